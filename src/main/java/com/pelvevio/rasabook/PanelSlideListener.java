package com.pelvevio.rasabook;

import android.util.Log;
import android.view.View;

/**
 * Sliding panel callbacks. Only expansion does anything beyond logging.
 */
class PanelSlideListener implements com.sothree.slidinguppanel.d {
    final MainActivity activity;

    PanelSlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void a(View panel, float slideOffset) {
        Log.i(MainActivity.TAG, new StringBuilder().append("onPanelSlide, offset ").append(slideOffset).toString());
    }

    /**
     * Expanding the panel closes the soft keyboard. The other panel states leave it as it is.
     */
    @Override 
    public void a(View panel) {
        Log.i(MainActivity.TAG, "onPanelExpanded");
        MainActivity.hideKeyboard(activity);
    }

    @Override 
    public void b(View panel) {
        Log.i(MainActivity.TAG, "onPanelCollapsed");
    }

    @Override 
    public void c(View panel) {
        Log.i(MainActivity.TAG, "onPanelAnchored");
    }

    @Override 
    public void d(View panel) {
        Log.i(MainActivity.TAG, "onPanelHidden");
    }
}
