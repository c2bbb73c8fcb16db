/*
 * Turns the JSON array from the item-list request into Publisher objects, binds them to the
 * fragment's ListView through a new GroupAdapter, publishes the list to MainActivity and hides the
 * progress bar. Each element needs integer "ID", string "Picture" and string "Title".
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Publisher;
import com.pelvevio.ui.GroupAdapter;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ItemListResponseListener implements Response.Listener {
    final ItemListFragment fragment;

    ItemListResponseListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object val) {
        JSONArray response = (JSONArray) val;
        loadItems(response);
    }

    public void loadItems(JSONArray response) {
        Log.d(ItemListFragment.TAG, response.toString());
        // Items are appended to fragment.items and the list is not cleared here, so its earlier
        // contents stay in front of the new ones.
        for (int i = 0; i < response.length(); i++) {
            try {

                JSONObject obj = response.getJSONObject(i);
                Publisher item = new Publisher();
                item.setId(obj.getInt("ID"));
                item.setImageUrl(obj.getString("Picture"));
                item.setName(obj.getString("Title"));
                fragment.items.add(item);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        fragment.adapter = new GroupAdapter(fragment.getActivity(), fragment.items);
        fragment.listView.setAdapter(fragment.adapter);
        // MainActivity.publisherList now refers to the same list object, so later changes to
        // fragment.items show up there too.
        MainActivity.publisherList = fragment.items;

        fragment.adapter.notifyDataSetChanged();
        MainActivity.hideProgress(fragment.progressBar);
    }
}
