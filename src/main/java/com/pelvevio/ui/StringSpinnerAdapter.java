/*
 * Spinner adapter over a fixed String array. Each getView call inflates spinner_layout with the
 * caller's inflater and shows the string at that position. selectedPosition is public and is not
 * read by this class.
 */
package com.pelvevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import baseclass.TextViewFont;

import com.pelvevio.rasabook.R;

public class StringSpinnerAdapter extends BaseAdapter {

	private String[] items;
	LayoutInflater inflater;
	public int selectedPosition = 0;

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	public StringSpinnerAdapter(LayoutInflater inflater,
			String[] items) {
		this.items = items;
		this.inflater = inflater;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// An empty array gives an empty spinner.
		return items.length;
	}

	public String getItemAt(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringSpinnerViewHolder holder = new StringSpinnerViewHolder();
		// No view reuse: a new row is inflated on each call.
		convertView = inflater.inflate(R.layout.spinner_layout, null);
		holder.label = (TextViewFont) convertView.findViewById(R.id.txt);

		holder.label.setText(items[position]);
		convertView.setTag(holder);
		return convertView;
	}
}
