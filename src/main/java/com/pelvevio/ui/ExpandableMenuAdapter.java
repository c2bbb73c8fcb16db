/*
 * Feeds a two-level menu to an ExpandableListView. Group titles come from a list, and each group's
 * child titles are looked up in a map keyed by that title. Child rows get a right-hand icon chosen
 * by group and child index. The first two entries of group 1 switch icons on
 * MainActivity.isLoggedIn. Group rows show only their title. Views are reused when convertView is
 * given, and otherwise inflated from list_item or list_group.
 */
package com.pelvevio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelvevio.rasabook.MainActivity;
import com.pelvevio.rasabook.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groups;
	/**
	 * Keys must match the strings in groups exactly. A group title with no key makes getChild and
	 * getChildrenCount throw a NullPointerException.
	 */
	private HashMap<String, List<String>> childrenByGroup;

	public ExpandableMenuAdapter(Context conetxt, List<String> lstTitles,
			HashMap<String, List<String>> lstChildData) {
		this.context = conetxt;
		this.groups = lstTitles;
		this.childrenByGroup = lstChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this.childrenByGroup.get(this.groups.get(groupPosition)).get(
				childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which fits hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);
		// A reused child view keeps its previous icon unless one of the index cases below matches.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.lblListItem);
		// Icons are tied to fixed indexes: group 0 children 0 to 3, group 1 children 0 and 1, and
		// group 2 children 0 to 3. Reordering the menu data changes which entry gets which icon.
		// The four arguments are the left, top, right and bottom slots, so each icon goes on the
		// right.
		if (groupPosition == 0 && childPosition == 0) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.menu_home, 0);
		}
		if (groupPosition == 0 && childPosition == 1) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.book_menu, 0);
		}
		if (groupPosition == 0 && childPosition == 2) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.menu_book, 0);
		}
		if (groupPosition == 0 && childPosition == 3) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.setting, 0);
		}
		// The first two entries of group 1 change icon with login state. isLoggedIn is read on
		// every bind, so the list must be redrawn after login or logout before the icon switches.
		if (groupPosition == 1 && childPosition == 0 && MainActivity.isLoggedIn() ) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.exit_menu, 0);
		}
		if (groupPosition == 1 && childPosition == 0 && !MainActivity.isLoggedIn() ) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.menu_login, 0);
		}
		if (groupPosition == 1 && childPosition == 1 && MainActivity.isLoggedIn() ) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arow_menu, 0);
		}
		if (groupPosition == 1 && childPosition == 1 && !MainActivity.isLoggedIn() ) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.register_menu, 0);
		}
		if (groupPosition == 2 && childPosition == 0) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.contact_menu, 0);
		}
		if (groupPosition == 2 && childPosition == 1) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.website_menu, 0);
		}
		if (groupPosition == 2 && childPosition == 2) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.shop_menu, 0);
		}
		// Group 2 child 3 uses the same icon as child 1.
		if (groupPosition == 2 && childPosition == 3) {
			txtListChild.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.website_menu, 0);
		}
		txtListChild.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Size of the child list mapped to this group's title; for example, a title whose list
		// holds four strings gives four rows.
		return this.childrenByGroup.get(this.groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so child clicks reach the list's child click listener.
		return true;
	}

}
