/*
 * Lets a user write a comment on the current book and rate it. onCreateView binds the views, fills
 * them from MainActivity.currentBook, hides one header layout by login state and routes rating
 * changes to PostRatingListener. The post button calls submitComment, which checks the text,
 * prepares a spinner dialog, builds the savecomment URL and starts a fresh PostCommentTask. That
 * task reads requestUrl and connectionDetector from this fragment, writes response, resultCode and
 * message back into it, and closes the static progressDialog.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import baseclass.ButtonFont;
import baseclass.ConnectionDetector;
import baseclass.EditTextFont;
import baseclass.MyToast;
import baseclass.TextViewFont;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;

public class PostCommentFragment extends Fragment implements View.OnClickListener {

	TextViewFont nameView, publisherView, authorView;
	ButtonFont postButton;
	RatingBar ratingBar;
	LayoutInflater inflater;
	MainActivity activity;
	ImageView coverImage;
	public static LinearLayout loginLayout, notLoginLayout;
	/**
	 * Static so PostCommentTask can clear it after a successful post.
	 */
	public static EditTextFont commentInput;
	/**
	 * Shared with PostCommentTask: requestUrl is read by it, while resultCode and message are
	 * written by it.
	 */
	String requestUrl = "", resultCode = "", commentText, username, message;
	/**
	 * Static; PostCommentTask cancels it once the reply is handled.
	 */
	static ProgressDialog progressDialog;
	/**
	 * Filled by PostCommentTask in the background and read on the main thread afterwards;
	 * submitComment resets it to null.
	 */
	JSONArray response;
	/**
	 * Replaced on each submit, because an AsyncTask instance can be executed only once.
	 */
	PostCommentTask task = new PostCommentTask(this);
	ConnectionDetector connectionDetector;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.post_comment, container, false);

		MainActivity.backTarget = 4;

		// context and activity refer to the same host activity; context is used to build the
		// progress dialog.
		context = getActivity();
		activity = (MainActivity) getActivity();
		this.inflater = inflater;
		// PostCommentTask checks this before sending the request.
		connectionDetector = new ConnectionDetector(getActivity());
		commentInput = (EditTextFont) rootView.findViewById(R.id.EditTextComment);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.subHeaderLeftLogin);
		notLoginLayout = (LinearLayout) rootView.findViewById(R.id.subHeaderLeftNotLogin);
		nameView = (TextViewFont) rootView.findViewById(R.id.txtNameComment);
		publisherView = (TextViewFont) rootView.findViewById(R.id.txtPubComment);
		authorView = (TextViewFont) rootView.findViewById(R.id.txtAuthorComment);
		postButton = (ButtonFont) rootView.findViewById(R.id.btnPostComment);
		postButton.setOnClickListener(this);
		ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBarRowProductList);
		coverImage = (ImageView) rootView.findViewById(R.id.imgComment);

		// Exceptions while filling the views are caught and ignored, so the rest of the block is
		// skipped and the view is still returned.
		try {
			if (MainActivity.currentBook.getImageUrl()!=null && !MainActivity.currentBook.getImageUrl().equals("")){
				Picasso.with(this.activity)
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
			// Tints the progress, secondary progress and background layers, at indexes 2, 1 and 0,
			// as on the comment screen.
			LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
			stars.getDrawable(2).setColorFilter(this.activity.getResources().getColor(R.color.header), PorterDuff.Mode.SRC_ATOP);
			stars.getDrawable(1).setColorFilter(this.activity.getResources().getColor(R.color.headerOpcity), PorterDuff.Mode.SRC_ATOP);
			stars.getDrawable(0).setColorFilter(Color.parseColor("#a4a4a4"), PorterDuff.Mode.SRC_ATOP);

			if (MainActivity.sessionManager.isLoggedIn()){
				loginLayout.setVisibility(View.GONE);
			}
			else{
				notLoginLayout.setVisibility(View.GONE);
			}

		}
		catch (Exception e) 
		{

		}	

		// Registered after setRating above, so setting the initial rating does not submit it.
		ratingBar.setOnRatingBarChangeListener(new PostRatingListener(this));

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPostComment:
			submitComment();
			break;
		}
	}

	public void submitComment(){

		// An empty field, or one of only spaces, is rejected.
		if (commentInput.getText().toString().trim().equals("")){
			MyToast.show(getActivity().getApplicationContext(), "لطفا نظر خود را وارد کنید", false);
		}
		else{

			// A new dialog is built for each submit; setCanceledOnTouchOutside(false) keeps a tap
			// outside from dismissing it while the request runs.
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("");
			progressDialog.setMessage("صبر کنید ...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.setCanceledOnTouchOutside(false);

			username = MainActivity.getUserName();
			// Trimmed, then each newline becomes a space, so " nice\nbook " turns into "nice book"
			// before encoding.
			commentText = commentInput.getText().toString().trim().replaceAll("\n", " ");
			// encode the text as a query value; spaces become %20
			commentText = Uri.encode(commentText);
			// name is sent empty, and id is the current book's MainActivity.currentProductId.
			requestUrl = MainActivity.wsUrl+"&key=savecomment&username="+Uri.encode(username)+
					"&text="+commentText+"&name="+
					"&id="+MainActivity.currentProductId;

			// The dialog is shown before the task starts, so onPostExecute can find it showing and
			// cancel it.
			progressDialog.show();
			// The answer of an earlier comment must not stand for this one.
			response = null;
			resultCode = "";
			task = new PostCommentTask(this);
			task.execute();
		}
	}



}
