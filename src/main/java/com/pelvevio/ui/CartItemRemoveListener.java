/*
 * Click handler for a cart row's remove button. It passes the adapter's list view and the code of
 * the book at its captured position to MainActivity.removeFromCart. It then calls recalcCartTotal
 * and ShoppingCartFragment.updatePriceTexts, in that order.
 */
package com.pelvevio.ui;

import android.view.View;

import com.pelvevio.rasabook.MainActivity;
import com.pelvevio.rasabook.ShoppingCartFragment;

class CartItemRemoveListener implements View.OnClickListener {

	CartListAdapter adapter;

	private final int position;

	CartItemRemoveListener(CartListAdapter adapter, int position) {
		this.adapter = adapter;

		this.position = position;
	}

	@Override
	public void onClick(View view) {
		MainActivity.removeFromCart(adapter.listView,
				adapter.items.get(position).getCode());
		MainActivity.recalcCartTotal();
		ShoppingCartFragment.updatePriceTexts();
	}
}
