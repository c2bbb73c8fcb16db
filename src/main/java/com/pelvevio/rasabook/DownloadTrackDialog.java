package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.pelvevio.model.ItemDetail;
import com.pelvevio.ui.DownloadTrackAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Download state of one book's tracks. The list is read again from the database every second
 * while the dialog is in front, so finished tracks and the current percent show up.
 */
public class DownloadTrackDialog extends Activity implements Runnable {
	ListView trackListView;
	DownloadTrackAdapter adapter;
	List<ItemDetail> tracks = new ArrayList<ItemDetail>();
	String bookId;
	Handler handler = new Handler();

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

	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(this, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(this);
	}

	public void run() {
		tracks.clear();
		tracks.addAll(MainActivity.trackDao.getTracksByAudiobookId(bookId));
		adapter.notifyDataSetChanged();
		handler.postDelayed(this, 1000);
	}
}
