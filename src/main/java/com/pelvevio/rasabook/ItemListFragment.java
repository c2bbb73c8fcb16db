/*
 * Fragment that shows the list of groups. On creating its view it sets MainActivity.backTarget to
 * 0, wires item clicks to ItemClickListener and sends a Volley request for the group list.
 * ItemListResponseListener and ItemListErrorListener receive the result. The progress bar shown
 * before the request is for those listeners to hide.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import baseclass.AppController;
import baseclass.TextViewFont;

import com.pelvevio.model.Publisher;
import com.pelvevio.ui.GroupAdapter;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of groups. Choosing one opens the product list of that group.
 */
public class ItemListFragment extends Fragment {
    // Fields
    MainActivity mainActivity;
    /**
     * Holds the groups as Publisher objects. It is created empty and is not filled in this class.
     */
    List<Publisher> items = new ArrayList<Publisher>();
    GroupAdapter adapter;
    ListView listView;
    ProgressBar progressBar;
    /**
     * Takes MainActivity's simple class name, so log lines from here carry that activity's tag.
     */
    protected static final String TAG = MainActivity.class.getSimpleName();

    // Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_list, container, false);
        // Sets MainActivity.backTarget to 0 each time the view is created.
        MainActivity.backTarget = 0;
        mainActivity = (MainActivity) getActivity();
        TextViewFont subMenuText = (TextViewFont) view.findViewById(R.id.txtSubMenu);
        subMenuText.setText("محصولات");

        listView = (ListView) view.findViewById(R.id.listViewGroup);
        listView.setOnItemClickListener(new ItemClickListener(this));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Asks the service for the group list.
        String url = MainActivity.wsUrl + "&key=grouplist";
        JsonArrayRequest req = new JsonArrayRequest(url, new ItemListResponseListener(this), new ItemListErrorListener(this));

        // We first start to show progress
        MainActivity.showProgress(progressBar);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);

        return view;
    }
}
