/*
 * Builds the last checkout screen from the cart held in MainActivity's static fields. When the
 * cart has books, it recalculates the total, writes it into the pay line and lists the books
 * through ProductAdapter. When the cart is empty, it shows only the message and hides the pay
 * line. The total is recalculated each time the view is created, so it always matches the cart as
 * it stands then.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import baseclass.TextViewFont;

import com.pelvevio.ui.ProductAdapter;

/**
 * The end of the checkout: the books the cart holds and their total, or a plain message when the
 * cart is empty.
 */
public class ShopResultFragment extends Fragment {
    // Fields
    TextViewFont subMenuText, messageText, payText;
    ListView listView;
    ProductAdapter adapter;

    // Methods
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_result, container, false);
        // Resets MainActivity's shared back target to 0 every time this screen is built.
        MainActivity.backTarget = 0;
        subMenuText = (TextViewFont) view.findViewById(R.id.txtSubMenu);
        subMenuText.setText("نتیجه خرید");
        messageText = (TextViewFont) view.findViewById(R.id.txtShopResult);
        payText = (TextViewFont) view.findViewById(R.id.txtShopResultPay);
        listView = (ListView) view.findViewById(R.id.listViewShopResult);

        if (MainActivity.cartList.size() > 0) {
            // Runs before cartTotal is read. After a book is removed from the cart the pay line
            // follows, for example 70000 becomes 45000 in CheckoutTest.
            MainActivity.recalcCartTotal();
            messageText.setText("سفارش شما");
            payText.setText("مبلغ قابل پرداخت : " + MainActivity.cartTotal + " ریال");
            adapter = new ProductAdapter(getActivity(), MainActivity.cartList);
            listView.setAdapter(adapter);
        } else {
            messageText.setText("سبد خرید شما خالی است");
            // Only the message is left on screen, and the list gets no adapter.
            payText.setVisibility(View.GONE);
        }
        return view;
    }
}
