/*
 * Shows the logged-in user's messages. onCreateView reads the username from MainActivity's session
 * and calls loadMessages, which shows the progress bar and queues a Volley request. It then binds
 * the list view with an item-click listener. MessageListResponseListener later refills the static
 * messages list and calls showMessages, which wraps it in a new adapter. The state is static so
 * the listeners can reach it without an instance.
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
import baseclass.SessionManager;
import baseclass.TextViewFont;
import baseclass.setListViewHeightBasedOnChildren;

import com.pelvevio.model.Episode;
import com.pelvevio.ui.MessageAdapter;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageFragment extends Fragment implements View.OnClickListener {
	
	static LayoutInflater inflater;
	static ListView listView;
	/**
	 * Each response replaces this list's contents.
	 */
	static List<Episode> messages = new ArrayList<Episode>();
	static MessageAdapter adapter;
	static ProgressBar progressBar;
	static setListViewHeightBasedOnChildren heightHelper = new setListViewHeightBasedOnChildren();
	static MainActivity activity;
	static View rootView;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView must be set before loadMessages, because that method finds the progress bar
		// inside it.
		rootView = inflater.inflate(R.layout.message_profile, container, false);
		MainActivity.backTarget = 14;
		activity = (MainActivity) getActivity();
		
		TextViewFont txtSubMenu = (TextViewFont) rootView.findViewById(R.id.txtSubMenu);
		txtSubMenu.setText("پیام");
		new SessionManager(activity.getApplicationContext());
		HashMap<String, String> user = MainActivity.sessionManager.getUserDetails();
		String username = user.get("name");
		
		// The list view and inflater are assigned after the request is queued; only showMessages
		// uses them, and it runs when the response arrives.
		loadMessages(username);
		
		listView = (ListView)rootView.findViewById(R.id.listViewMessage);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		
		// Writes the static field through this; showMessages reads it to build the adapter.
		this.inflater = inflater;
		
		return rootView;
	}
	
@Override
public void onClick(View v) {
}
	
	public static void loadMessages(String username){

		// The username is URI-encoded, so a name with a space is sent with %20.
		String url = MainActivity.wsUrl+"&key=messagelist&username="+Uri.encode(username);
		
		JsonArrayRequest request = new JsonArrayRequest(url, new MessageListResponseListener(), new MessageErrorListener());
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		MainActivity.showProgress(progressBar);
		
		AppController.getInstance().addToRequestQueue(request);
	}

	public static void showMessages(){

		adapter = new MessageAdapter(inflater, messages);
		listView.setAdapter(adapter);
		heightHelper.set(listView);
		
	}
}
