/*
 * Sends every rating change on the post-comment screen to MainActivity.submitRating, rounded to
 * the nearest integer, without checking login state.
 */
package com.pelvevio.rasabook;

import android.widget.RatingBar;

class PostRatingListener implements RatingBar.OnRatingBarChangeListener {
	
	final PostCommentFragment postCommentFragment;

	PostRatingListener(PostCommentFragment postCommentFragment) {
		this.postCommentFragment=postCommentFragment;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		MainActivity.submitRating(Math.round(rating));
	}

}
