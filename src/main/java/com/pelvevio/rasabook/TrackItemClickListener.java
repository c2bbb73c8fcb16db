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
		// Order matters: set the position and clear the pause flag, then call playTrack(true),
		// then close the dialog.
		MainActivity.trackPosition = position;
		MainActivity.trackPaused = false;
		MainActivity.playTrack(true);
		dialog.finish();
	}

}
