/*
 * Shows a product list and opens search, filter and order dialogs from its three buttons. The
 * list, adapter, view, progress bar and connection checker are static, so ProductLoadTask and
 * callers of the static loadProducts can reach them without a fragment reference. loadProducts
 * empties the list, builds MainActivity.requestUrl from the current group, sort field, sort order,
 * publisher, language and search text, and starts a fresh ProductLoadTask. That task fetches the
 * URL in the background and refills products.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import baseclass.ButtonFont;
import baseclass.ConnectionDetector;

import com.pelvevio.model.Book;
import com.pelvevio.ui.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProductListFragment extends Fragment implements View.OnClickListener {
	Intent intent;
	static JSONArray productsJson;

	static MainActivity mainActivity;
	ButtonFont orderButton;
	ButtonFont searchButton;
	ButtonFont filterButton;

	static ProductLoadTask loadTask = null;
	protected static final String TAG = MainActivity.class.getSimpleName();

	static ListView productListView;
	static ProductListAdapter productAdapter;
	static List<Book> products = new ArrayList<Book>();
	static View rootView;
	static ProgressBar progressBar;
	static ConnectionDetector connectionDetector;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.product_list, container, false);
		connectionDetector = new ConnectionDetector(getActivity());
		// A task exists from the start, so the first loadProducts call can cancel it without a
		// null check.
		loadTask = new ProductLoadTask();

		MainActivity.backTarget = 1;

		mainActivity = (MainActivity) getActivity();
		orderButton = (ButtonFont) rootView.findViewById(R.id.order);
		orderButton.setOnClickListener(this);
		searchButton = (ButtonFont) rootView.findViewById(R.id.searchSubMenu);
		searchButton.setOnClickListener(this);
		filterButton = (ButtonFont) rootView.findViewById(R.id.filterSubMenu);
		filterButton.setOnClickListener(this);
		productListView = (ListView) rootView
				.findViewById(R.id.listViewProduct);
		
		productListView.setOnItemClickListener(new ProductItemClickListener(this));

		// Each new view starts a load with an empty search string.
		loadProducts("");

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchSubMenu:
			intent = new Intent(getActivity(), DialogShearch.class);
			startActivity(intent);
			break;
		case R.id.filterSubMenu:
			intent = new Intent(getActivity(), FilterDialog.class);
			startActivity(intent);
			break;
		case R.id.order:
			intent = new Intent(getActivity(), OrderDialog.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Needs onCreateView to have run, because connectionDetector and rootView are set there.
	 */
	public static void loadProducts(String search) {

		// products only gains items in ProductLoadTask, which sets productAdapter right after
		// adding them. So the adapter exists whenever this branch runs.
		if (products.size() > 0) {
			products.clear();
			productAdapter.notifyDataSetChanged();
		}

		// When offline, the list stays empty and no request or progress bar is shown.
		if (connectionDetector.isConnectingToInternet()) {
			progressBar = (ProgressBar) rootView
					.findViewById(R.id.progress_bar);
			MainActivity.showProgress(progressBar);

			// The URL goes through the shared static field because ProductLoadTask reads it from
			// there, not from its arguments.
			MainActivity.requestUrl = MainActivity.wsUrl + "&key=audiobooklistparam" + "&groupid=" + MainActivity.currentGroupId + "&sortby="
					+ MainActivity.sortBy + "&sortorder=" + MainActivity.sortOrder + "&pubid=" + MainActivity.publisherId + "&lan=" + MainActivity.language + "&search=" + search;
			// An AsyncTask instance can run only once, so each load needs a new one. A load still
			// running is cancelled, so that its answer does not mix into this one.
			loadTask.cancel(true);
			loadTask = new ProductLoadTask();
			loadTask.execute(new String[0]);
		}
		
	}
}
