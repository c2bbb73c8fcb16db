package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped item's code in MainActivity.currentProductId and shows fragment 3. Position
 * indexes newProducts directly.
 */
class NewProductItemClickListener implements AdapterView.OnItemClickListener
{
    final HomeFragment home;

    NewProductItemClickListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        MainActivity.currentProductId = home.newProducts.get(position).getCode();
        home.activity.showFragment(3);
    }
}
