/*
 * Shows the user's transactions. onCreateView stores the view, inflater and list view in static
 * fields and calls loadTransactions, which queues a Volley request. Its response listener refills
 * the static transactions list and calls refreshAdapter, and both listeners hide the progress bar.
 * The fields are static so that the listener classes can reach them without a fragment reference,
 * and each new view replaces them.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import baseclass.AppController;
import baseclass.TextViewFont;
import baseclass.setListViewHeightBasedOnChildren;

import com.pelvevio.model.Banner;
import com.pelvevio.ui.TransactionListAdapter;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

public class TransactionListFragment extends Fragment implements View.OnClickListener
{
	MainActivity mainActivity;
	static ListView transactionListView;
	static TransactionListAdapter transactionAdapter;
	static List<Banner> transactions = new ArrayList<Banner>();
	static View rootView;
	static ProgressBar progressBar;
	static LayoutInflater inflater;
	static setListViewHeightBasedOnChildren heightHelper = new setListViewHeightBasedOnChildren();
	@Override
	public View onCreateView(LayoutInflater inflateMain, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflateMain.inflate(R.layout.transaction_profile, container, false);
		MainActivity.backTarget = 14;
		TextViewFont titleText = (TextViewFont) rootView.findViewById(R.id.txtSubMenu);
		titleText.setText("تراکنش");
		mainActivity = (MainActivity) getActivity();
		// Kept for refreshAdapter, which is static and builds its adapter after the answer
		// arrives.
		inflater = inflateMain;
		transactionListView = (ListView) rootView.findViewById(R.id.listViewTransaction);
		
		// The request is sent each time the view is created.
		loadTransactions(MainActivity.getUserName());

		return rootView;
	}

	@Override
	public void onClick(View v)
	{

	}

	/**
	 * The username is encoded into the query. The progress bar is shown before the request is queued,
	 * and both listeners hide it.
	 */
	public static void loadTransactions(String username)
	{
		String url = MainActivity.wsUrl + "&key=transactionlist&username=" + Uri.encode(username);
        
        JsonArrayRequest request = new JsonArrayRequest(url,                
                new TransactionsResponseListener(),
                new TransactionsErrorListener());
        progressBar = (ProgressBar) rootView
				.findViewById(R.id.progress_bar);
        MainActivity.showProgress(progressBar);
        AppController.getInstance().addToRequestQueue(request);
	}

	/**
	 * Builds a new adapter over the shared list each time and passes the list view to
	 * heightHelper. It needs onCreateView to have set the list view and inflater.
	 */
	public static void refreshAdapter()
	{
		transactionAdapter = new TransactionListAdapter(inflater, transactions);
		transactionListView.setAdapter(transactionAdapter);
		heightHelper.set(transactionListView);
	}
}
