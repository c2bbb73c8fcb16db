/*
 * Receives the comment-list JSON array from Volley and turns each object's Name and Text into a
 * Credit appended to CommentFragment.comments. It then builds a new CommentAdapter over that list,
 * attaches it to the fragment's commentList and has the fragment's heightHelper size the list.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Credit;
import com.pelvevio.ui.CommentAdapter;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListResponseListener implements Response.Listener<JSONArray> {
	
	final CommentFragment commentFragment;
	
	 CommentListResponseListener(CommentFragment commentFragment) {
		 this.commentFragment = commentFragment;
	 }

	@Override
	public void onResponse(JSONArray response) {
		parseComments(response);
	}
	
	public void parseComments(JSONArray jsonArray){
		Credit c;
		Log.d(MainActivity.TAG, jsonArray.toString());		
		
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				c = new Credit();
				c.setName(jsonObject.getString("Name"));
				c.setText(jsonObject.getString("Text"));
				CommentFragment.comments.add(c);
			} catch (JSONException ex) {
				// A malformed entry is logged and skipped; the other entries still load.
				ex.printStackTrace();
			}
		}

		CommentFragment.commentAdapter = new CommentAdapter(commentFragment.inflater, CommentFragment.comments);
		CommentFragment.commentList.setAdapter(CommentFragment.commentAdapter);
		commentFragment.heightHelper.set(CommentFragment.commentList);
	}
}
