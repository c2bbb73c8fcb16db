/*
 * Holds the number, title, time and play views of a track row.
 */
package com.pelvevio.ui;

import android.widget.ImageView;

import baseclass.TextViewFont;

public class TrackViewHolder {
	TextViewFont timeText;
	TextViewFont titleText;
	TextViewFont numberText;
	ImageView playButton;

}
