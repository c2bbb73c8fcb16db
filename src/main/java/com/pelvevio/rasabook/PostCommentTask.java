/*
 * Sends the comment request prepared by PostCommentFragment. In the background it fetches
 * requestUrl into the fragment's response when a connection is detected. On the main thread,
 * onPostExecute copies result and message from the array, then clears the comment field and shows
 * a success toast on "True", or a failure toast otherwise. It then cancels the progress dialog.
 */
package com.pelvevio.rasabook;

import android.os.AsyncTask;

import baseclass.JSONParser;
import baseclass.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

class PostCommentTask extends AsyncTask<String, Void, Boolean> {

	final PostCommentFragment postCommentFragment;

	PostCommentTask(PostCommentFragment postCommentFragment) {
		this.postCommentFragment = postCommentFragment;
	}

	protected void onPostExecute(final Boolean success) {

		// With several objects in the response, the last one wins. A null response leaves
		// resultCode empty, which reports a failure.
		if (postCommentFragment.response!=null){
			for(int i=0;i<postCommentFragment.response.length();i++){
				try {
					JSONObject object = postCommentFragment.response.getJSONObject(i);
					postCommentFragment.resultCode = object.getString("result");
					postCommentFragment.message = object.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Compared exactly, so "true" in lower case counts as a failure.
		if (postCommentFragment.resultCode.equals("True")){
			PostCommentFragment.commentInput.setText("");
			MyToast.show(postCommentFragment.getActivity().getApplicationContext(), 
					"با موفقیت ارسال شد.", false);
		}
		else{
			MyToast.show(postCommentFragment.getActivity().getApplicationContext(), 
					"ارسال نا موفق دوباره امتحان کنید.", false);
		}

		if (PostCommentFragment.progressDialog.isShowing()) { PostCommentFragment.progressDialog.cancel(); }
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return sendComment(params);
	}

	protected Boolean sendComment(String... params) {
		if(postCommentFragment.connectionDetector.isConnectingToInternet()) {

			JSONParser jParser = new JSONParser();
			postCommentFragment.response = jParser.getJSONFromUrl(postCommentFragment.requestUrl);

		}else {
			MyToast.show(postCommentFragment.activity, "ارتباط اینترنتی خود را چک کنید", false);
		}
		// The return value is always true; the outcome travels through the fragment's response
		// instead.
		return true;
	}
}
