/*
 * Shows the current book from MainActivity.currentBook with its cover, title, author, publisher
 * and rating, and the comments posted on it. onCreateView binds the views, fills them from
 * MainActivity's static state and hides one of the two header layouts by login state. It then
 * starts loadComments, which clears the shared static comments list and queues a Volley request;
 * CommentListResponseListener later fills that list and binds it to commentList. The post button
 * opens fragment 5 for a logged-in user and an information dialog otherwise, while rating changes
 * go to CommentRatingListener.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.TextViewFont;
import baseclass.setListViewHeightBasedOnChildren;

import com.pelvevio.model.Credit;
import com.pelvevio.ui.CommentAdapter;
import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment implements View.OnClickListener {

	TextViewFont nameView, publisherView, authorView;
	ButtonFont postButton;
	RatingBar ratingBar;
	LayoutInflater inflater;
	MainActivity activity;
	ImageView coverImage;
	public static LinearLayout loginLayout, notLoginLayout;
	/**
	 * Read by CommentListResponseListener to size the list after the adapter is bound.
	 */
	setListViewHeightBasedOnChildren heightHelper = new setListViewHeightBasedOnChildren();
	/**
	 * Static so the response listener can reach the adapter and list view through the class; the
	 * adapter is built there, not here.
	 */
	static CommentAdapter commentAdapter;
	static ListView commentList;
	/**
	 * Shared by every instance; loadComments empties it and the response listener appends to it.
	 */
	static List<Credit> comments = new ArrayList<Credit>();
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.comment, container, false);
		
		activity = (MainActivity) getActivity();
		this.inflater = inflater;
		
		
		loginLayout = (LinearLayout) rootView.findViewById(R.id.subHeaderLeftLogin);
		notLoginLayout = (LinearLayout) rootView.findViewById(R.id.subHeaderLeftNotLogin);
		nameView = (TextViewFont) rootView.findViewById(R.id.txtNameComment);
		publisherView = (TextViewFont) rootView.findViewById(R.id.txtPubComment);
		authorView = (TextViewFont) rootView.findViewById(R.id.txtAuthorComment);
		postButton = (ButtonFont) rootView.findViewById(R.id.btnPostComment);
		postButton.setOnClickListener(this);
		ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBarRowProductList);
		coverImage = (ImageView) rootView.findViewById(R.id.imgComment);
		
		// Any exception here is caught and ignored, so the remaining steps of the block are
		// skipped, but the rating listener below is still set and the view is returned.
		try {
		if (MainActivity.currentBook.getImageUrl()!=null && !MainActivity.currentBook.getImageUrl().equals("")){
			Picasso.with(activity)
		    .load(MainActivity.currentBook.getImageUrl())
		    .error(R.drawable.product_image_home)
		    .placeholder(R.drawable.product_image_home)
		    .into(coverImage);
		}

		nameView.setText(MainActivity.currentBook.getTitle());
		authorView.setText("نویسنده : "+MainActivity.currentBook.getAuthor());
		// If no publisher id matches, publisherName stays empty and the label shows with no name.
		String publisherName = "";
		
		// look up the publisher name of the current book
		for (int i=0 ; i<MainActivity.publishers.size() ; i++){
			if (MainActivity.publishers.get(i).getId()==MainActivity.currentBook.getPublisherId()){
				publisherName = MainActivity.publishers.get(i).getName();
				break;
			}
		}
		
		publisherView.setText("ناشر : "+publisherName);
		
		ratingBar.setRating(MainActivity.currentBook.getRating());
		// In the RatingBar's layer list, index 0 is the background, 1 the secondary progress and 2
		// the progress, and each is tinted on its own.
		LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(activity.getResources().getColor(R.color.header), PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(1).setColorFilter(activity.getResources().getColor(R.color.headerOpcity), PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(0).setColorFilter(Color.parseColor("#a4a4a4"), PorterDuff.Mode.SRC_ATOP);
		
		// When logged in, loginLayout is hidden; otherwise notLoginLayout is hidden, so only one
		// of the two stays visible.
		if (MainActivity.sessionManager.isLoggedIn()){
			loginLayout.setVisibility(View.GONE);
		}
		else{
			notLoginLayout.setVisibility(View.GONE);
		}
		
		// The request is only queued here, so commentList can be looked up afterwards; it is first
		// used when the response arrives after this method returns.
		loadComments();
		
		MainActivity.backTarget = 3;
		
		commentList = (ListView) rootView.findViewById(R.id.listViewComment);
		
		}
		catch (Exception e) 
		{

		}	
		
		// Set outside the try, so rating changes are still handled if filling the views failed.
		ratingBar.setOnRatingBarChangeListener(new CommentRatingListener(this));
		
		
		return rootView;
	}
	
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btnPostComment:
	// Only a logged-in user reaches the post screen, fragment 5; others get the information
	// dialog.
	if (MainActivity.isLoggedIn()){
		activity.showFragment(5);
	}
	else{
		Intent info = new Intent(activity, InformationDialog.class);
		activity.startActivity(info);
	}
	break;
	}
}
	


public void loadComments(){

	// Clearing first keeps a reload from appending to the previous book's comments.
	if (comments.size()>0) comments.clear();

	// For an id of 42 the query ends with &key=commentlist&id=42.
	String url = MainActivity.wsUrl+"&key=commentlist&id="+MainActivity.currentProductId;
	
	JsonArrayRequest request = new JsonArrayRequest(url, new CommentListResponseListener(this), new CommentErrorListener(this));
	
	// Queued on the app-wide Volley queue; the listener runs later, on the main thread.
	AppController.getInstance().addToRequestQueue(request);
}


}
