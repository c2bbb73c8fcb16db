/*
 * Activity that reads a search phrase and reloads the shared product list with it, then closes.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import baseclass.ButtonFont;
import baseclass.EditTextFont;

/**
 * Search box of the product list. loadProducts appends its argument as it is, so the text is
 * encoded here.
 */
public class DialogShearch extends Activity implements View.OnClickListener {
	EditTextFont searchInput;
	ButtonFont searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_search);
		searchInput = (EditTextFont) findViewById(R.id.EditTextSearch);
		searchButton = (ButtonFont) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed before encoding. Blank input becomes an empty argument, the same
		// call FilterDialog makes to reload with no search text.
		ProductListFragment.loadProducts(Uri.encode(searchInput.getText().toString().trim()));
		finish();
	}
}
