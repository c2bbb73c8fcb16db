/*
 * Opens the detail page of a book tapped in the "also liked" list.
 */
package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

class LikedBookClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailFragment fragment;

    LikedBookClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fragment.likedBooks directly. This works because
        // LikedBooksResponseListener builds the adapter from that same list.
        MainActivity.currentProductId = fragment.likedBooks.get(position).getCode();
        // The id is stored before the switch, so it is in place when fragment 3 is shown.
        fragment.activity.showFragment(3);
    }
}
