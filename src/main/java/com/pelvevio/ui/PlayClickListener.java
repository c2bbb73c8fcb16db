/*
 * Expands the sliding player panel, then runs PlaybackStarter for the book at the row position 500
 * ms later on the current thread's handler.
 */
package com.pelvevio.ui;

import android.os.Handler;
import android.view.View;

import com.pelvevio.rasabook.MainActivity;

class PlayClickListener implements View.OnClickListener {


    final BookAdapter adapter;
    private final int position;

    PlayClickListener(BookAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {

        MainActivity.slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);

        Handler handler = new Handler();

        // Playback setup is posted to run 500 ms after the expand request rather than during the
        // click itself.
        handler.postDelayed(new PlaybackStarter(this, position), 500);

    }


}
