/*
 * Row-tap handler for the item list: it asks the activity to show fragment 2, then stores the
 * tapped item's id in MainActivity.currentGroupId, using the row position as the index into
 * fragment.items.
 */
package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemListFragment fragment;

    ItemClickListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.mainActivity.showFragment(2);
        MainActivity.currentGroupId = fragment.items.get(position).getId();
    }
}
