/*
 * Opens DownloadTrackDialog for the book at one row position, passing that book's code as the
 * string extra named id.
 */
package com.pelvevio.ui;

import android.content.Intent;
import android.view.View;

import com.pelvevio.rasabook.DownloadTrackDialog;

class DownloadClickListener implements View.OnClickListener {

    final BookAdapter adapter;
    private final int position;

    DownloadClickListener(BookAdapter adapter, int position) {

        this.adapter = adapter;
        this.position=position;

    }

    @Override
    public void onClick(View _v) {

        Intent intent = new Intent(adapter.inflater.getContext(), DownloadTrackDialog.class);

        // The numeric code is sent as a String, so the receiving activity must read a String extra
        // under the key id.
        intent.putExtra("id", String.valueOf(adapter.books.get(position).getCode()));

        adapter.inflater.getContext().startActivity(intent);

    }
}
