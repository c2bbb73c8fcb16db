/*
 * The folder getters return fixed relative paths, the Base64 helpers turn file names into one-line
 * text and back, and styleDialog restyles a dialog that is already showing.
 */
package com.pelvevio.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

/**
 * The download folders under external storage, the Base64 form of the stored file names, and the
 * app font for alert dialogs.
 */
public class AppUtils {

	/** Folder of the downloaded cover images; starts and ends with a separator. */
	public String getImageDir() {
		return "/AudioBooks/images/";
	}

	/** Folder of the downloaded audio files. */
	public String getFileDir() {
		return "/AudioBooks/files/";
	}

	/** Folder of temporary files. */
	public String getTempDir() {
		return "/AudioBooks/temp/";
	}

	/** Folder of other data. */
	public String getDataDir() {
		return "/AudioBooks/data/";
	}

	/** Encodes a file name on one line; null or "" (nothing downloaded) gives "". */
	public static String encodeBase64(String text) {
		if (text == null || text.equals(""))
			return "";
		// NO_WRAP leaves out line breaks so the result fits on one line; getBytes uses the
		// platform default charset, and decodeBase64 uses it again.
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}

	/** Decodes a name stored by encodeBase64; null, "" or bad input gives "". */
	public static String decodeBase64(String text) {
		if (text == null || text.equals(""))
			return "";
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP));
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/**
	 * Sets the typeface on the title, message and buttons of a dialog and centres the title and
	 * message. Call it after show(): the views do not exist before that.
	 */
	public static void styleDialog(AlertDialog alert, Typeface typeface, Activity activity) {
		TextView message = (TextView) alert.findViewById(android.R.id.message);
		if (message != null) {
			message.setTypeface(typeface);
			message.setGravity(Gravity.CENTER);
		}
		// alertTitle is looked up by name because it is not a public android.R id, and
		// getIdentifier gives 0 when the name is missing.
		int titleId = activity.getResources().getIdentifier("alertTitle", "id", "android");
		TextView title = (TextView) alert.findViewById(titleId);
		if (title != null) {
			title.setTypeface(typeface);
			title.setGravity(Gravity.CENTER);
		}
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		for (int which : buttons) {
			// getButton returns null for a button the dialog was built without, so only the
			// existing buttons are styled.
			Button button = alert.getButton(which);
			if (button != null)
				button.setTypeface(typeface);
		}
	}
}
