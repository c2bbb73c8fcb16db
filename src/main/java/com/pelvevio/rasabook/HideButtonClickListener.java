package com.pelvevio.rasabook;

import android.view.View;

class HideButtonClickListener implements View.OnClickListener {
    final ActionHost parent;

    HideButtonClickListener(ActionHost actionHost) {
        parent = actionHost;

    }
    @Override
    public void onClick(View v) {
        parent.hideButton.setEnabled(false);
        parent.hideButton.setClickable(false);
        parent.hideButton.setVisibility(View.GONE);

        // Refreshes only when no actions are pending. The button stays hidden either way.
        if (ActionHost.pendingActions <= 0) {
            parent.refresh();
        }
    }
}
