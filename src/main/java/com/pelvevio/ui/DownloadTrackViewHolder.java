/*
 * Caches the three text views of one download-queue row, stored as its tag.
 */
package com.pelvevio.ui;

import baseclass.TextViewFont;

public class DownloadTrackViewHolder {
	TextViewFont statusText;
	TextViewFont titleText;
	TextViewFont numberText;

}
