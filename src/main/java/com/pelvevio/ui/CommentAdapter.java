/*
 * Builds one row per Credit, with the name as the title and the text below it. Each call inflates
 * a fresh row and ignores convertView. The holder's fields are static although they are set
 * through an instance, so all holders share one title view and one description view. Any failure
 * while binding is swallowed, and the row is returned anyway.
 */
package com.pelvevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import baseclass.TextViewFont;

import com.pelvevio.model.Credit;
import com.pelvevio.rasabook.R;

import java.util.List;

/**
 * Lists comments with the name as title and the text as description.
 */
public class CommentAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Stored as given; getCount, getComment and getView all index this same list.
     */
    private List<Credit> comments;

    public CommentAdapter(LayoutInflater inflater, List<Credit> comments) {

        this.comments = comments;
        this.inflater = inflater;

    }

    @Override
    public int getCount() {

        return comments.size();
    }

    @Override
    public Object getItem(int location) {
        return getComment(location);
    }

    public Credit getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell comments apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        CommentViewHolder holder = new CommentViewHolder();

        try {
            // A new row is inflated on every call even when convertView is available, so no row
            // view is ever reused.
            vi = inflater.inflate(R.layout.row_comment_list, null);
            holder.title = (TextViewFont) vi.findViewById(R.id.txtRowTitleComment); // title
            holder.description = (TextViewFont) vi.findViewById(R.id.txtRowDescriptonComment); // description

            // An empty name gets a fallback label. A null name throws, and the exception is
            // swallowed, leaving the row without text.
            if (!comments.get(position).getName().equals("")) {
                holder.title.setText(comments.get(position).getName());
            } else {
                holder.title.setText("نا مشخص");
            }

            // The text is set with no check for empty, unlike the name above.
            holder.description.setText(comments.get(position).getText());

        } catch (NullPointerException ex) {

        } catch (Exception e){

        }
        // The tag is set whether or not binding succeeded, but it is never read back in this
        // adapter.
        vi.setTag(holder);
        return vi;
    }
}
