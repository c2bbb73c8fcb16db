/*
 * Customer-details step of the purchase flow: it shows name, family and mobile fields, pre-filled
 * from MainActivity.currentUser when one is held. Back returns to fragment 9, and Next needs all
 * three fields filled, stores them in MainActivity's customer fields and moves to fragment 11. The
 * edit fields are static so the static fillShop helper can write into them.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import baseclass.ButtonFont;
import baseclass.EditTextFont;
import baseclass.MyToast;
import baseclass.TextViewFont;

import com.pelvevio.model.UserProfile;

public class ShopInfoFragment extends Fragment implements View.OnClickListener {

    static EditTextFont nameField, familyField, mobileField;
    ButtonFont backButton, nextButton;
    TextViewFont titleView;
    MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.information_shop, container, false);
        // Sets the back-navigation target to the same fragment the Back button opens.
        MainActivity.backTarget = 9;
        mainActivity = (MainActivity) getActivity();


        nameField = (EditTextFont) v.findViewById(R.id.EditTextInformationShopName);
        familyField = (EditTextFont) v.findViewById(R.id.EditTextInformationShopFamily);
        mobileField = (EditTextFont) v.findViewById(R.id.EditTextInformationShopMobile);
        backButton = (ButtonFont) v.findViewById(R.id.btnBack);
        nextButton = (ButtonFont) v.findViewById(R.id.btnNext);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        titleView = (TextViewFont) v.findViewById(R.id.txtSubMenu);
        titleView.setText("تکمیل اطلاعات ");


        // The form is pre-filled only if a user is already held. Otherwise the fields stay empty.
        if (MainActivity.currentUser != null)
            fillShop(MainActivity.currentUser);

        return v;
    }

    /**
     * Requires onCreateView to have run so the static fields are assigned. It writes into the most
     * recently inflated form.
     */
    public static void fillShop(UserProfile user) {
        nameField.setText(user.getName());
        familyField.setText(user.getFamily());
        mobileField.setText(user.getMobile());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                mainActivity.showFragment(9);
                break;
            case R.id.btnNext:

                // The values are compared untrimmed, so a field holding only spaces passes as
                // filled.
                if(nameField.getText().toString().equals("") || familyField.getText().toString().equals("")|| mobileField.getText().toString().equals(""))
                    MyToast.show(mainActivity,"برای ادامه خرید اطلاعات خود را تکمیل کنید",false);
                else {

                    // The customer fields are set only when a user is held. With no user it still
                    // moves on, leaving the previous customer values in place.
                    if (MainActivity.currentUser != null) {
                        MainActivity.customerName = nameField.getText().toString();
                        MainActivity.customerFamily = familyField.getText().toString();
                        MainActivity.customerMobile = mobileField.getText().toString();
                    }
                    // Moves to the next step once all three fields are non-empty.
                    mainActivity.showFragment(11);
                }

                break;
            default:
                break;

        }
    }
}
