/*
 * Lists Episode entries as rows, each with a date and a text. Each call inflates a new row, and
 * the static holder fields are overwritten by each bind. Errors while binding are swallowed, and
 * the row is returned anyway.
 */
package com.pelvevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import baseclass.TextViewFont;

import com.pelvevio.model.Episode;
import com.pelvevio.rasabook.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List<Episode> messages;

    public MessageAdapter(LayoutInflater inflater, List<Episode> messages) {
        this.messages = messages;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int location) {
        return getMessage(location);
    }

    public Episode getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        MessageViewHolder holder = new MessageViewHolder();

        try {

            // convertView is never reused; each call inflates its own row.
            vi = inflater.inflate(R.layout.row_message_list, null);
            holder.date = (TextViewFont) vi.findViewById(R.id.date); // date
            holder.title = (TextViewFont) vi.findViewById(R.id.Title); // title

            // The date string is shown as getDatetime returns it, with no formatting here.
            holder.date.setText(messages.get(position).getDatetime());
            holder.title.setText(messages.get(position).getText());

        } catch (NullPointerException ignored) {
        } catch (Exception ignored) {
        }
        // Tagged even when binding failed and the exception was swallowed above.
        vi.setTag(holder);
        return vi;
    }
}
