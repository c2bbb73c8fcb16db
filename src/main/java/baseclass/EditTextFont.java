/*
 * Uses TextViewFont.getFont, so text fields share the one cached typeface that the text views
 * load.
 */
package baseclass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A EditText that sets the app font on itself.
 */
public class EditTextFont extends EditText {

	public EditTextFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TextViewFont.getFont(context));
	}
}
