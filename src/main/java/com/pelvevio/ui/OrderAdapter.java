/*
 * Shows a list of strings, one per row, each in a single text view of a newly inflated row. Any
 * failure while binding is swallowed, and the row is returned as far as it got.
 */
package com.pelvevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import baseclass.TextViewFont;

import com.pelvevio.rasabook.R;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * The row position indexes this list directly in getOrder and getView.
     */
    private List<String> orders;

    public OrderAdapter(LayoutInflater inflater, List<String> orders) {
        this.orders = orders;

        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int location) {
        return getOrder(location);
    }

    public String getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row id is 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        OrderAdapterViewHolder holder = new OrderAdapterViewHolder();
        try {
            // A new row is inflated on every call; convertView is never reused.
            vi = inflater.inflate(R.layout.row_order_list, null);
            holder.text = (TextViewFont) vi.findViewById(R.id.txtRow);
            holder.text.setText(orders.get(position));
        } catch (NullPointerException ignored) {
        } catch (Exception ignored) {
        }
        // Tagged even if a swallowed exception left the row without text.
        vi.setTag(holder);
        return vi;
    }
}
