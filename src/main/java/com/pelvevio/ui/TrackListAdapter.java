/*
 * Lists the tracks of an item. Each row shows a 1-based number, the title, the length in
 * parentheses and a play button. getView gets the inflater from the activity once and reuses
 * convertView when given. It attaches a TrackPlayClickListener that carries this adapter and the
 * row's position, which the listener uses for playback and to close the activity.
 */
package com.pelvevio.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import baseclass.TextViewFont;

import com.pelvevio.model.ItemDetail;
import com.pelvevio.rasabook.R;

import java.util.List;

public class TrackListAdapter extends ArrayAdapter {
	LayoutInflater inflater;

	@Override
	public Object getItem(int arg0) {
		return getTrackAt(arg0);
	}

	private List<ItemDetail> tracks;
	Activity activity;

	public TrackListAdapter(Activity activity, List<ItemDetail> tracks) {
		super(activity, 0);
		this.tracks = tracks;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return tracks.size();
	}

	public ItemDetail getTrackAt(int position) {
		return tracks.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Ids equal positions, and the play listener also identifies tracks by position.
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TrackViewHolder holder = new TrackViewHolder();

		try {
			if (inflater == null) {
				inflater = (LayoutInflater) activity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			}

			// Views are looked up again on every bind, even for a recycled row, because the holder
			// is new each time.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_track_list, null);
			}
			holder.timeText = (TextViewFont) convertView
					.findViewById(R.id.txtRowTimeTrack);
			holder.titleText = (TextViewFont) convertView
					.findViewById(R.id.txtRowTitleTrack);
			holder.numberText = (TextViewFont) convertView
					.findViewById(R.id.imgRowTrack);
			holder.playButton = (ImageView) convertView
					.findViewById(R.id.btnRowPlayTrack);
			// The length is shown in parentheses as the time.
			holder.timeText.setText("(" + tracks.get(position).getLength() + ")");
			holder.titleText.setText((tracks.get(position).getTitle()));
			// The number is 1-based: position 0 displays 1.
			holder.numberText.setText(String.valueOf(position + 1));

			// A fresh listener on each bind keeps the position current when a row is recycled.
			holder.playButton
					.setOnClickListener(new TrackPlayClickListener(this, position));
		} catch (NullPointerException e) {

		} catch (Exception e) {

		}

		convertView.setTag(holder);
		
		return convertView;
	}

}
