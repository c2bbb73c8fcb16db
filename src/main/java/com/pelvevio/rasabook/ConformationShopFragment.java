/*
 * Shows a read-only confirmation page before checkout. It displays the customer's name, family
 * name and mobile number, the cart lines and three totals, all read from static MainActivity
 * fields. The Back button moves to fragment 10 and the Next button to fragment 12, and nothing on
 * this page changes the cart. The values are read once in onCreateView, so later changes to the
 * cart appear only when the view is created again.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import baseclass.ButtonFont;
import baseclass.TextViewFont;
import baseclass.setListViewHeightBasedOnChildren;

import com.pelvevio.ui.ProductAdapter;

public class ConformationShopFragment extends Fragment implements
        View.OnClickListener {
    // Fields
    setListViewHeightBasedOnChildren listHeightHelper = new setListViewHeightBasedOnChildren();
    TextViewFont subMenuText;
    ButtonFont backButton, nextButton;
    TextViewFont nameText, familyText, mobileText;
    TextViewFont priceText, taxText, payText;
    ListView listView;
    ProductAdapter adapter;
    MainActivity activity;

    // Methods
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conformation_shop, container,
                false);
        activity = ((MainActivity) getActivity());
        // This is the same fragment index the Back button opens in onClick.
        MainActivity.backTarget = 10;
        subMenuText = (TextViewFont) view.findViewById(R.id.txtSubMenu);
        subMenuText.setText("تایید اطلاعات ");
        // Called before cartSubtotal, cartDiscount and cartTotal are read below, so whatever it
        // updates is current when the labels are filled. It must stay ahead of those setText
        // calls.
        MainActivity.recalcCartTotal();

        nameText = (TextViewFont) view
                .findViewById(R.id.txtConformationNameDes);
        familyText = (TextViewFont) view
                .findViewById(R.id.txtConformationFamilyDes);
        mobileText = (TextViewFont) view
                .findViewById(R.id.txtConformationMobileDes);
        nameText.setText(MainActivity.customerName);
        familyText.setText(MainActivity.customerFamily);
        mobileText.setText(MainActivity.customerMobile);

        priceText = (TextViewFont) view.findViewById(R.id.txtShoppingPriceDes);
        taxText = (TextViewFont) view.findViewById(R.id.txtShoppingTaxationDes);
        payText = (TextViewFont) view.findViewById(R.id.txtShoppingPayDes);
        // Each total is shown as its String.valueOf form, with no currency or grouping added.
        priceText.setText(String.valueOf(MainActivity.cartSubtotal));
        taxText.setText(String.valueOf(MainActivity.cartDiscount));
        payText.setText(String.valueOf(MainActivity.cartTotal));

        backButton = (ButtonFont) view.findViewById(R.id.btnBack);
        nextButton = (ButtonFont) view.findViewById(R.id.btnNext);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.listViewConformationShop);
        // Built over MainActivity.cartList, the same cart whose totals are shown above.
        adapter = new ProductAdapter(this.getActivity(),
                MainActivity.cartList);
        listView.setAdapter(adapter);
        // Called after setAdapter, so the helper gets the list with its cart rows already
        // attached.
        listHeightHelper.set(listView);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                activity.showFragment(10);
                break;
            case R.id.btnNext:
                activity.showFragment(12);
                break;
            default:
                break;
        }
    }
}
