/*
 * Lists MainActivity.currentTrackList through TrackListAdapter and passes row clicks to
 * TrackItemClickListener, which is given this activity so it can close it.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvevio.ui.TrackListAdapter;

/**
 * Tracks of the book in the player. Choosing a row or its play button plays that track and closes
 * the dialog.
 */
public class TrackDialog extends Activity {
	ListView trackListView;
	TrackListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_track);
		trackListView = (ListView) findViewById(R.id.listViewTrack);
		adapter = new TrackListAdapter(this, MainActivity.currentTrackList);
		trackListView.setAdapter(adapter);
		trackListView.setOnItemClickListener(new TrackItemClickListener(this));
	}
}
