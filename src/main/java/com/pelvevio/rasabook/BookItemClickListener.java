package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped item's code in MainActivity.currentProductId and shows fragment 3. Position
 * indexes bookProducts directly.
 */
class BookItemClickListener implements AdapterView.OnItemClickListener
{
    final HomeFragment home;

    BookItemClickListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        MainActivity.currentProductId = home.bookProducts.get(position).getCode();
        home.activity.showFragment(3);
    }
}
