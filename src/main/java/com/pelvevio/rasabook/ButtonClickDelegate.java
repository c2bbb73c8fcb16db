/*
 * Forwards every click on the view it is attached to straight to its ActionHost by calling
 * activate().
 */
package com.pelvevio.rasabook;

import android.view.View;

class ButtonClickDelegate implements View.OnClickListener {
    final ActionHost owner;

    ButtonClickDelegate(ActionHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activate();
    }
}
