/*
 * Lists the tracks of a download queue, one row per ItemDetail, with a status text, a title and a
 * 1-based number. Rows follow the holder pattern. A new row is inflated and its holder is stored
 * as the tag. A recycled row's holder is read back from that tag. Status values come from the
 * track and from MainActivity fields read at bind time, so the list must be redrawn for new
 * progress to appear.
 */
package com.pelvevio.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import baseclass.TextViewFont;

import com.pelvevio.model.ItemDetail;
import com.pelvevio.rasabook.MainActivity;
import com.pelvevio.rasabook.R;

import java.util.List;

public class DownloadTrackAdapter extends ArrayAdapter {
	LayoutInflater inflater;

	@Override
	public Object getItem(int arg0) {
		return getTrackAt(arg0);
	}

	private List<ItemDetail> tracks;
	Activity activity;

	public DownloadTrackAdapter(Activity activity, List<ItemDetail> tracks) {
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
		// The id is the position itself, so it changes whenever tracks shift in the list.
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DownloadTrackViewHolder holder;

		if (convertView == null) {
			holder=new DownloadTrackViewHolder();
			if (inflater == null) {
				inflater = (LayoutInflater) activity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.row_track_list_download,
					null);
			
		
		holder.statusText = (TextViewFont) convertView
				.findViewById(R.id.txtRowDownloadTrack);
		holder.titleText = (TextViewFont) convertView
				.findViewById(R.id.txtRowTitleTrack);
		holder.numberText = (TextViewFont) convertView
				.findViewById(R.id.imgRowTrack);
		
		convertView.setTag(holder);
		}
		else
		{
			// A recycled view is expected to carry the holder stored by the branch above.
			holder=(DownloadTrackViewHolder) convertView.getTag();
		}
		
		try{
			// The status text is set from isComplete first.
			if(tracks.get(position).isComplete()==true){
				holder.statusText.setText("دانلود کامل شد");
			}
			else{
				holder.statusText.setText("در صف دانلود");
			}
			
			// This check runs after the isComplete check, so the track whose id equals
			// downloadingTrackOrder shows the percentage instead.
			if(tracks.get(position).getId()==MainActivity.downloadingTrackOrder){
				// downloadPercent is read when the row is bound; for example, 42 becomes 42, a
				// space and the fixed suffix.
				holder.statusText.setText(MainActivity.downloadPercent + " درصد");
			}
			holder.titleText.setText((tracks.get(position).getTitle()));
			// The number is 1-based: position 0 displays 1.
			holder.numberText.setText(String.valueOf(position + 1));
		} catch (NullPointerException e) {

		} catch (Exception e) {

		}
		return convertView;
	}

}
