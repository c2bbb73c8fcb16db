/*
 * Applies the sort choice tapped in OrderDialog's list. It sets MainActivity.sortBy and sortOrder,
 * reloads products through ProductListFragment.loadProducts("") and closes the dialog.
 */
package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

class SortOptionClickListener implements AdapterView.OnItemClickListener {
		final OrderDialog orderDialog;

		SortOptionClickListener(OrderDialog orderDialog) {
			this.orderDialog=orderDialog;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Positions map to: 0 price ascending, 1 price descending, 2 author ascending, 3 pub
			// ascending, 4 rate descending, 5 name ascending; any other position changes nothing
			// and leaves the dialog open.
			switch (position) {
			case 0:
				MainActivity.sortBy = "price";
				MainActivity.sortOrder = "asc";
				ProductListFragment.loadProducts("");
				orderDialog.finish();
				break;
			case 1:
				MainActivity.sortBy = "price";
				MainActivity.sortOrder = "desc";
				ProductListFragment.loadProducts("");
				orderDialog.finish();
				break;
			case 2:
				MainActivity.sortBy = "author";
				MainActivity.sortOrder = "asc";
				ProductListFragment.loadProducts("");
				orderDialog.finish();
				break;
			case 3:
				MainActivity.sortBy = "pub";
				MainActivity.sortOrder = "asc";
				ProductListFragment.loadProducts("");
				orderDialog.finish();
				break;
			case 4:
				MainActivity.sortBy = "rate";
				MainActivity.sortOrder = "desc";
				ProductListFragment.loadProducts("");
				orderDialog.finish();
				break;
			case 5:
				MainActivity.sortBy = "name";
				MainActivity.sortOrder = "asc";
				ProductListFragment.loadProducts("");
				orderDialog.finish();
				break;	
			}
		}

	}
