/*
 * Toggles the discount-code field when the offer checkbox changes, keeping the fragment's offer
 * flag in step and, on uncheck, restoring the undiscounted cart total in the price view.
 */
package com.pelvevio.rasabook;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

class OfferCheckListener implements CompoundButton.OnCheckedChangeListener {
	  final PayShopFragment owner;
   OfferCheckListener(PayShopFragment owner)
  {
    this.owner = owner;
  }

public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
{
	owner.offerEnabled = isChecked;
	if (isChecked)
	{
		owner.offerEdit.setEnabled(true);
		owner.offerEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager)owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(owner.offerEdit, InputMethodManager.SHOW_IMPLICIT);
	}
	else
	{
		owner.offerEdit.setEnabled(false);
		// With the field cleared, a later submitOrder sends an empty offer parameter.
		owner.offerEdit.setText("");
		PayShopFragment.priceView.setText(String.valueOf(MainActivity.cartTotal));
		MainActivity.hideKeyboard(owner.getActivity());
	}
}
}
