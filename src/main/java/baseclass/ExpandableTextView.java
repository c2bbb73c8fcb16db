/*
 * Adds no behaviour of its own, and the font comes from the TextViewFont constructor it calls.
 */
package baseclass;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The book description on the detail page, in the app font. It is given HTML spans, which
 * setText keeps.
 */
public class ExpandableTextView extends TextViewFont {

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
