/*
 * Both constructors apply the typeface from getFont, which loads it from the assets on first use
 * and keeps it in a static field.
 */
package baseclass;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that sets the app font (Droid.ttf from the assets) on itself.
 */
public class TextViewFont extends TextView {
	/**
	 * Null until the first view of this package is built.
	 */
	static Typeface typeface;

	public TextViewFont(Context context) {
		super(context);
		setTypeface(getFont(context));
	}

	public TextViewFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(getFont(context));
	}

	/**
	 * The font is read from the assets once and shared by every view of this package.
	 */
	static Typeface getFont(Context context) {
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), "Droid.ttf");
		return typeface;
	}
}
