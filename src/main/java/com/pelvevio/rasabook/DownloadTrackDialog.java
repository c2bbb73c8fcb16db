package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvevio.model.ItemDetail;
import com.pelvevio.ui.DownloadTrackAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Download state of one book's tracks, as the database has it when the dialog opens.
 */
public class DownloadTrackDialog extends Activity {
	ListView trackListView;
	DownloadTrackAdapter adapter;
	List<ItemDetail> tracks = new ArrayList<ItemDetail>();
	String bookId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download_track);
		// "id" is the book code as a string (DownloadClickListener).
		bookId = getIntent().getStringExtra("id");
		trackListView = (ListView) findViewById(R.id.listViewDownloadTrack);
		tracks.addAll(MainActivity.trackDao.getTracksByAudiobookId(bookId));
		adapter = new DownloadTrackAdapter(this, tracks);
		trackListView.setAdapter(adapter);
	}
}
