/*
 * Logs each sliding-panel event under MainActivity.TAG; expanding is the only event with a further
 * effect, hiding the soft keyboard through MainActivity.hideKeyboard.
 */
package com.pelvevio.rasabook;

import android.util.Log;
import android.view.View;

class PanelSlideListener implements com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener {
    final MainActivity activity;

    PanelSlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onPanelSlide(View panel, float slideOffset) {
        // Called repeatedly during a drag, so one line is logged for each offset change.
        Log.i(MainActivity.TAG, new StringBuilder().append("onPanelSlide, offset ").append(slideOffset).toString());
    }

    @Override 
    public void onPanelExpanded(View panel) {
        Log.i(MainActivity.TAG, "onPanelExpanded");
        MainActivity.hideKeyboard(activity);
    }

    @Override 
    public void onPanelCollapsed(View panel) {
        Log.i(MainActivity.TAG, "onPanelCollapsed");
    }

    @Override 
    public void onPanelAnchored(View panel) {
        Log.i(MainActivity.TAG, "onPanelAnchored");
    }

    @Override 
    public void onPanelHidden(View panel) {
        Log.i(MainActivity.TAG, "onPanelHidden");
    }
}
