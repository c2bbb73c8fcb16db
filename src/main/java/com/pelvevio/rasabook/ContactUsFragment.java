/*
 * Shows a static customer-service page. It inflates the layout, sets the sub-menu title and sets
 * backTarget to 0. The click handler is empty, and no view here registers it.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import baseclass.TextViewFont;

public class ContactUsFragment extends Fragment implements View.OnClickListener {

    // Methods
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactus, container, false);


        MainActivity.backTarget = 0;
        TextViewFont subMenuText = (TextViewFont) view.findViewById(R.id.txtSubMenu);
        subMenuText.setText("سرویس مشتریان");
        return view;
    }

    @Override
    public void onClick(View v) {
    }
}
