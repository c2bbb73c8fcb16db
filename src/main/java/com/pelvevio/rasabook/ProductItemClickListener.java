/*
 * A tap picks an entry from the static ProductListFragment.products list by position, stores its
 * code as MainActivity.currentProductId, and then shows fragment 3.
 */
package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener
{
	final ProductListFragment owner;
	
	ProductItemClickListener(ProductListFragment listFragment)
	{
		this.owner = listFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		MainActivity.currentProductId = ProductListFragment.products.get(position).getCode();
		ProductListFragment.mainActivity.showFragment(3);	
	}
}
