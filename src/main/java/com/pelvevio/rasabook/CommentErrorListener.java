/*
 * Volley error callback for the comment-list request: it only logs the error's message under
 * MainActivity.TAG and changes no list or view.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class CommentErrorListener implements Response.ErrorListener {
	final CommentFragment commentFragment;
	CommentErrorListener(CommentFragment commentFragment)
	{
		this.commentFragment=commentFragment;
		
		}
	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());

	}
}
