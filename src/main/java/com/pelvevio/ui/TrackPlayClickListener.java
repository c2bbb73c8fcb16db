/*
 * Play-button handler for one track row. If its position differs from MainActivity.trackIndex, it
 * stores that index, clears isBookPlayback and calls startPlayback(true). In either case it then
 * finishes the adapter's activity.
 */
package com.pelvevio.ui;

import android.view.View;

import com.pelvevio.rasabook.MainActivity;

class TrackPlayClickListener implements View.OnClickListener {

	TrackListAdapter adapter;

	private final int position;

	TrackPlayClickListener(TrackListAdapter adapter, int position) {
		this.adapter = adapter;

		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		if (MainActivity.trackIndex != position) {
			MainActivity.trackIndex = position;
			MainActivity.isBookPlayback = false;
			MainActivity.startPlayback(true);
		}

		adapter.activity.finish();
	}
}
