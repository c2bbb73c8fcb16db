/*
 * Shows the cart items and three amounts, cartSubtotal, cartDiscount and cartTotal, read from
 * MainActivity after recalcCartTotal. The three labels are static, so the static updatePriceTexts
 * can refresh them without a fragment reference. The checkout button opens fragment 10 when the
 * cart has items and shows a toast otherwise.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import baseclass.ButtonFont;
import baseclass.MyToast;
import baseclass.TextViewFont;
import baseclass.setListViewHeightBasedOnChildren;

import com.pelvevio.ui.CartListAdapter;

public class ShoppingCartFragment extends Fragment implements View.OnClickListener
{
	ListView cartListView;
	CartListAdapter cartAdapter;
	TextViewFont titleText;
	static TextViewFont priceText;
	static TextViewFont taxationText;
	static TextViewFont payText;
	ButtonFont cartButton;
	setListViewHeightBasedOnChildren heightHelper = new setListViewHeightBasedOnChildren();
	MainActivity mainActivity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.shopping_cart, container, false);	
		mainActivity = (MainActivity)getActivity();
		// The totals are recomputed before the labels read cartSubtotal, cartDiscount and cartTotal.
		MainActivity.recalcCartTotal();
		cartButton = (ButtonFont)view.findViewById(R.id.btnShoppingCart);
		priceText = (TextViewFont)view.findViewById(R.id.txtShoppingPriceDes);
		taxationText = (TextViewFont)view.findViewById(R.id.txtShoppingTaxationDes);
		payText = (TextViewFont)view.findViewById(R.id.txtShoppingPayDes);
		cartButton.setOnClickListener(this);
		priceText.setText(String.valueOf(MainActivity.cartSubtotal));
		taxationText.setText(String.valueOf(MainActivity.cartDiscount));
		payText.setText(String.valueOf(MainActivity.cartTotal));
		// This screen writes 0.
		MainActivity.backTarget = 0;
		titleText = (TextViewFont)view.findViewById(R.id.txtSubMenu);
		titleText.setText("سبد خرید");

		cartListView = (ListView)view.findViewById(R.id.listViewShoppngCart);
		// The adapter works directly on the shared MainActivity.cartList list.
		cartAdapter = new CartListAdapter(getActivity(), MainActivity.cartList, cartListView);
		cartListView.setAdapter(cartAdapter);
		heightHelper.set(cartListView);
		return view;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnShoppingCart:
				// Emptiness is checked at tap time against the shared cartList, so items removed
				// through the adapter are taken into account.
				if(MainActivity.cartList.size()>0)
					mainActivity.showFragment(10);
				else
					MyToast.show(mainActivity, "سبد خرید خالی است", false);
				break;

		}
	}
	/**
	 * Reads the stored totals without recomputing them, so recalcCartTotal must run first whenever
	 * the cart changes. It also needs onCreateView to have set the three labels.
	 */
	public static void updatePriceTexts()
	{
		priceText.setText(String.valueOf(MainActivity.cartSubtotal));
		taxationText.setText(String.valueOf(MainActivity.cartDiscount));
		payText.setText(String.valueOf(MainActivity.cartTotal));
	}
}
