/*
 * Measures each adapter row once to add up the heights, then adds the dividers between rows and
 * writes the sum into the list's layout params.
 */
package baseclass;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a list to the sum of its rows, so that a list inside a scrolling screen shows all of
 * them. Called right after the list's adapter is set.
 */
public class setListViewHeightBasedOnChildren {

	public void set(ListView listView) {
		// The adapter must already be set, because getCount is read without a null check.
		ListAdapter adapter = listView.getAdapter();
		// Before the first layout the list has no width, and rows are measured unbounded.
		int widthSpec = listView.getWidth() > 0
				? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers go only between rows: three rows of 50 with a divider of 2 give 150 + 2 * 2 =
		// 154, and an empty list gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
