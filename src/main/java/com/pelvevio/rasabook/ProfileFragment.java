/*
 * Shows a profile menu in which each button opens another screen through showFragment with a fixed
 * number, or starts the sharing dialog. onCreateView finds the six buttons, registers this
 * fragment as the click listener for all of them, and labels the share button with the user's
 * score when a user is loaded. onClick routes each tap by view id. The share button starts its
 * dialog only when MainActivity.connectionDetector reports a connection.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import baseclass.ButtonFont;
import baseclass.TextViewFont;

public class ProfileFragment extends Fragment  implements View.OnClickListener
{
	TextViewFont titleText;
	ButtonFont infoButton;
	ButtonFont transactionButton;
	ButtonFont messageButton;
	ButtonFont bookButton;
	ButtonFont changePasswordButton;
	ButtonFont shareScoreButton;
	MainActivity mainActivity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		
		View view = inflater.inflate(R.layout.profile, container, false); 
		
		// backTarget is a shared static. Each fragment writes its own value when its view is created.
		MainActivity.backTarget = 0;
		// Kept so that onClick can call showFragment and startActivity after creation.
		mainActivity = (MainActivity) getActivity();
		titleText = (TextViewFont)view.findViewById(R.id.txtSubMenu);
		titleText.setText("پروفایل");
		infoButton = (ButtonFont)view.findViewById(R.id.btnInformationProfile);
		transactionButton = (ButtonFont)view.findViewById(R.id.btnTrnasactionProfile);
		messageButton = (ButtonFont)view.findViewById(R.id.btnMessageProfile);
		bookButton = (ButtonFont)view.findViewById(R.id.btnBookProfile);
		changePasswordButton = (ButtonFont)view.findViewById(R.id.btnChangePasswoardProfile);
		shareScoreButton = (ButtonFont)view.findViewById(R.id.btnShareScoreProfile);
		// Registering this fragment on every button routes all six taps to the single onClick
		// below.
		infoButton.setOnClickListener(this);
		transactionButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		bookButton.setOnClickListener(this);
		changePasswordButton.setOnClickListener(this);
		shareScoreButton.setOnClickListener(this);
		// The score label is set only when currentUser is loaded. Otherwise the button keeps its
		// layout text.
		if(MainActivity.currentUser !=null)
			shareScoreButton.setText("دریافت رایگان کتاب صوتی (امتیاز شما "+MainActivity.currentUser.score+")");
		return view;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnInformationProfile:
				mainActivity.showFragment(15);
				break;
			case R.id.btnTrnasactionProfile:
				mainActivity.showFragment(17);
				break;
			case R.id.btnMessageProfile:
				mainActivity.showFragment(18);
				break;
			case R.id.btnBookProfile:
				mainActivity.showFragment(8);
				break;
			case R.id.btnChangePasswoardProfile:
				mainActivity.showFragment(16);
				break;
			case R.id.btnShareScoreProfile:
				// When offline, the tap is ignored and no message is shown.
				if (MainActivity.connectionDetector.isConnectingToInternet()) {
				Intent intent = new Intent(mainActivity, DialogSharingContent.class);
				mainActivity.startActivity(intent);
				}
				break;
		}
	}
}
