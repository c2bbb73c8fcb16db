/*
 * Shows a list of order strings, one per row, through an inflater supplied by the caller. getView
 * inflates row_order_list on every call and sets the string at that position as the row's text.
 */
package com.pelvevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import baseclass.TextViewFont;

import com.pelvevio.rasabook.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private List<String> orders;
	LayoutInflater inflater;

	@Override
	public Object getItem(int arg0) {
		return getOrderAt(arg0);
	}

	public OrderListAdapter(LayoutInflater inflater, List<String> orders) {
		this.orders = orders;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	public String getOrderAt(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = new OrderViewHolder();
		try {
			// Each bind inflates a new row; convertView is never reused.
			convertView = inflater.inflate(R.layout.row_order_list, null);
			holder.textView = (TextViewFont) convertView
					.findViewById(R.id.txtRow);

			holder.textView.setText(orders.get(position));
		} catch (NullPointerException e) {

		} catch (Exception e) {
			;
		}
		// The tag is set after the try block, so it runs even when setting the text threw.
		convertView.setTag(holder);

		return convertView;
	}

}
