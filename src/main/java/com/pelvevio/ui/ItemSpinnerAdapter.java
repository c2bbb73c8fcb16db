/*
 * Spinner adapter over Bookmark objects that uses an inflater supplied by the caller. Each getView
 * call inflates spinner_layout anew, writes the bookmark's name into its font text view and tags
 * the row with a holder. selectedPosition is a public field that this class only assigns and never
 * reads.
 */
package com.pelvevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import baseclass.TextViewFont;

import com.pelvevio.model.Bookmark;
import com.pelvevio.rasabook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over bookmarks that shows each bookmark's name.
 */
public class ItemSpinnerAdapter extends BaseAdapter {

	private List<Bookmark> items = new ArrayList<Bookmark>();
	LayoutInflater inflater;
	public int selectedPosition = 0;

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	public ItemSpinnerAdapter(LayoutInflater inflater, List<Bookmark> items) {
		this.items = items;
		this.inflater = inflater;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public Bookmark getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Every bookmark reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemSpinnerViewHolder holder = new ItemSpinnerViewHolder();
		// convertView is replaced, not reused, so each bind inflates a new row.
		convertView = inflater.inflate(R.layout.spinner_layout, null);
		holder.label = (TextViewFont) convertView.findViewById(R.id.txt);

		holder.label.setText(items.get(position).getName());
		convertView.setTag(holder);
		return convertView;
	}
}
