/*
 * Activity that lists the tracks of one book with their download state. The DAO is queried once in
 * onCreate, so changes made while the dialog is open are not shown.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvevio.ui.DownloadTrackAdapter;

/**
 * Download state of one book's tracks, as the database has it when the dialog opens.
 */
public class DownloadTrackDialog extends Activity {
	ListView trackListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download_track);
		// "id" is the book code as a string (DownloadClickListener).
		String bookId = getIntent().getStringExtra("id");
		trackListView = (ListView) findViewById(R.id.listViewDownloadTrack);
		// The adapter gets the list the DAO returns at this moment. Nothing refreshes it later.
		trackListView.setAdapter(new DownloadTrackAdapter(this, MainActivity.trackDao.getTracksByAudiobookId(bookId)));
	}
}
