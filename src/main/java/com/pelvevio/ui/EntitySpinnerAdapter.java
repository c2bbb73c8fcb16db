/*
 * Spinner adapter over a list of Genre objects that shows each genre's name. The closed spinner
 * shows a plain TextView built on every call. The drop-down inflates spinner_layout for every row
 * and writes the name into its font text view.
 */
package com.pelvevio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import baseclass.TextViewFont;

import com.pelvevio.model.Genre;
import com.pelvevio.rasabook.R;

import java.util.ArrayList;
import java.util.List;

public class EntitySpinnerAdapter extends ArrayAdapter {

	private List<Genre> entities = new ArrayList<Genre>();
	LayoutInflater inflater;
	public int selectedPosition = 0;
	private Context context;

	@Override
	public Object getItem(int arg0) {
		return getEntityAt(arg0);
	}

	public EntitySpinnerAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		// getCount, getItem and both view methods read this field directly.
		this.entities = objects;
		this.context = context;

	}

	@Override
	public int getCount() {
		return entities.size();
	}

	public Genre getEntityAt(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Every genre reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new unstyled TextView is built on each call, and convertView is ignored.
		TextView label = new TextView(context);
		label.setText(entities.get(position).getName());
		return label;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (inflater == null) {
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		EntitySpinnerViewHolder holder = new EntitySpinnerViewHolder();
		// convertView is never reused; each drop-down bind inflates a fresh row.
		convertView = inflater.inflate(R.layout.spinner_layout, null);
		holder.label = (TextViewFont) convertView.findViewById(R.id.txt);

		holder.label.setText(entities.get(position).getName());
		convertView.setTag(holder);
		return convertView;
	}

}
