/*
 * Adapts a list of strings to rows of one fixed layout. getView inflates the row but sets no text,
 * so every row looks the same whatever string it stands for.
 */
package com.pelvevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvevio.rasabook.R;

import java.util.List;

public class FactorAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Only its size and getFactor use it; getView never reads an entry.
     */
    private List<String> factors;
    public FactorAdapter(LayoutInflater inflater, List<String> factors) {
        this.factors = factors;

        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return factors.size();
    }

    @Override
    public Object getItem(int location) {
        return getFactor(location);
    }

    public String getFactor(int position) {
        return factors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        FactorViewHolder holder = new FactorViewHolder();
        try {
            // A new row is inflated on every call, so convertView is replaced rather than reused.
            vi = inflater.inflate(R.layout.row_factor_list, null);
        } catch (NullPointerException ignored) {
        } catch (Exception ignored) {
        }
        // The empty holder is stored as the tag, so there is nothing to take from it on a later
        // call.
        vi.setTag(holder);
        return vi;
    }
}
