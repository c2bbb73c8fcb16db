/*
 * Turns a tap in BookListFragment's buy list into a product view. The position picks a book from
 * fragment.buyBooks, and its code goes into MainActivity.currentProductId before fragment 3 is
 * shown.
 */
package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

class BookBuyItemClickListener implements AdapterView.OnItemClickListener
{
    final BookListFragment fragment;

    BookBuyItemClickListener(BookListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        MainActivity.currentProductId = fragment.buyBooks.get(position).getCode();
        BookListFragment.mainActivity.showFragment(3);
    }
}
