/*
 * Applies the typeface cached by TextViewFont.getFont, so buttons share the one loaded font with
 * the text views.
 */
package baseclass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that sets the app font on itself.
 */
public class ButtonFont extends Button {

	public ButtonFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TextViewFont.getFont(context));
	}
}
