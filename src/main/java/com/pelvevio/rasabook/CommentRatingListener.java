/*
 * Handles rating changes on the comment screen. A logged-in user's rating goes to
 * MainActivity.submitRating rounded to an integer (3.5 becomes 4); otherwise the information
 * dialog opens.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.widget.RatingBar;

class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {
		
		final CommentFragment commentFragment;

		CommentRatingListener(CommentFragment commentFragment) {
			this.commentFragment = commentFragment;
		}

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			if (MainActivity.isLoggedIn())
				MainActivity.submitRating(Math.round(rating));
			else
			{
				Intent info = new Intent(commentFragment.activity, InformationDialog.class);
				commentFragment.activity.startActivity(info);
			}
			
		}

	}
