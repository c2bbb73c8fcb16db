/*
 * Click handler from LoginFragment that asks its MainActivity to show fragment 7.
 */
package com.pelvevio.rasabook;

import android.view.View;

class OpenPageClickListener implements View.OnClickListener {

    final LoginFragment parent;

    OpenPageClickListener(LoginFragment loginFragment) {
        parent = loginFragment;
    }

    @Override
    public void onClick(View v) {
        parent.mainActivity.showFragment(7);

    }
}
