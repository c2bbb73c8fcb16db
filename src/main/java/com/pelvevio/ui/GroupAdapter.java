/*
 * Shows publishers as rows with an image and a name, loading each image through Picasso. The same
 * drawable serves as the placeholder and as the error image. The inflater is fetched from the
 * activity on the first getView call. Rows come back from convertView when one is given, and every
 * field is bound again on each call. The holder fields are static, so all holders share one image
 * view and one name view.
 */
package com.pelvevio.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import baseclass.TextViewFont;

import com.pelvevio.model.Publisher;
import com.pelvevio.rasabook.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists publishers, loading each row's image from the publisher's image URL.
 */
public class GroupAdapter extends BaseAdapter {
    /**
     * Null until the first getView, which gets it from the activity's layout inflater service.
     */
    LayoutInflater inflater;
    /**
     * Used both to get the inflater and as the context for Picasso.
     */
    Activity activity;
    private List<Publisher> groups;
    public GroupAdapter(Activity activity, List<Publisher> groups) {
        this.groups = groups;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int location) {
        return getGroup(location);
    }

    public Publisher getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        GroupViewHolder holder = new GroupViewHolder();
        try {
            if (inflater == null) {
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            if (convertView == null) {
                // A recycled row keeps its old view and old content, so both the image and the
                // name below are set on every call.
                vi = inflater.inflate(R.layout.row_group_list, null);
            }
            holder.image = (ImageView) vi.findViewById(R.id.imgRowGroupList); // thumb image
            holder.name = (TextViewFont) vi.findViewById(R.id.txtRowGroupList); // title
            // A position outside the list throws here, and the catch below swallows it.
            Publisher group = groups.get(position);
            // A null or empty image URL skips the image load, and the row shows the
            // placeholder.
            if (group.getImageUrl() != null && !group.getImageUrl().equals("")) {
                Picasso.with(activity)
                        .load(group.getImageUrl())
                        .error(R.drawable.product_image_home)
                        .placeholder(R.drawable.product_image_home)
                        .into(holder.image);
            } else {
                // Cancels any Picasso load still pending for this recycled ImageView, so a late
                // image for an earlier publisher cannot replace the placeholder.
                Picasso.with(activity).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.product_image_home);
            }
            holder.name.setText(group.getName());

        } catch (NullPointerException ignored) {

        } catch (Exception ignored) {
        }
        // If binding threw, the row is still returned, showing whatever it held before.
        vi.setTag(holder);
        return vi;
    }
}
