package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

class TrackItemClickListener implements AdapterView.OnItemClickListener
{
	final TrackDialog dialog;
	
	TrackItemClickListener(TrackDialog trackDialog)
	{
		this.dialog = trackDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Order matters: set the position and clear the book flag, then call startPlayback(true),
		// then close the dialog.
		MainActivity.trackIndex = position;
		MainActivity.isBookPlayback = false;
		MainActivity.startPlayback(true);
		dialog.finish();
	}

}
