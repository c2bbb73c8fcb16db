package baseclass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A EditText that sets the app font on itself.
 */
public class EditTextFont extends EditText {

	public EditTextFont(Context context) {
		super(context);
		setTypeface(TextViewFont.getFont(context));
	}

	public EditTextFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TextViewFont.getFont(context));
	}

	public EditTextFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(TextViewFont.getFont(context));
	}
}
