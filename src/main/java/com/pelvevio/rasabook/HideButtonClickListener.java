package com.pelvevio.rasabook;

import android.view.View;

class HideButtonClickListener implements View.OnClickListener {
    final ActionHost parent;

    HideButtonClickListener(ActionHost actionHost) {
        parent = actionHost;

    }
    @Override
    public void onClick(View v) {
        parent.resendButton.setEnabled(false);
        parent.resendButton.setClickable(false);
        parent.resendButton.setVisibility(View.GONE);

        // Resends the code only when no actions are pending. The button stays hidden either way.
        if (ActionHost.pendingActions <= 0) {
            parent.resendCode();
        }
    }
}
