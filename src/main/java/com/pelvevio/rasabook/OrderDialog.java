/*
 * Activity listing sort choices for the product list. SortOptionClickListener reacts to the choice
 * and maps the row position to a sort order.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvevio.ui.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort choices of the product list. The rows must stay in the order SortOptionClickListener
 * expects: price asc, price desc, author, publisher, rate, name.
 */
public class OrderDialog extends Activity {
	ListView orderListView;
	OrderListAdapter adapter;
	List<String> orders = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_order);
		// Rows are added in the fixed index order 0 to 5 that the click listener relies on.
		orders.add("قیمت: کم به زیاد");
		orders.add("قیمت: زیاد به کم");
		orders.add("نویسنده");
		orders.add("ناشر");
		orders.add("بیشترین امتیاز");
		orders.add("نام کتاب");
		orderListView = (ListView) findViewById(R.id.listViewOrder);
		adapter = new OrderListAdapter(getLayoutInflater(), orders);
		orderListView.setAdapter(adapter);
		// The listener receives this activity so it can act on the choice.
		orderListView.setOnItemClickListener(new SortOptionClickListener(this));
	}
}
