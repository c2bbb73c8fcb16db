/*
 * Edits the two static filter values in MainActivity, publisherId and language, then reloads the
 * product list. The spinners are first set to the filter in force. On confirm, the selected
 * positions are turned back into an id and a code.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import baseclass.ButtonFont;

import com.pelvevio.ui.ItemSpinnerAdapter;
import com.pelvevio.ui.StringSpinnerAdapter;

/**
 * Publisher and language filter of the product list. The first publisher (id 0, "ناشر") and the
 * first language ("") mean no filter.
 */
public class FilterDialog extends Activity implements View.OnClickListener {
	Spinner publisherSpinner;
	Spinner languageSpinner;
	ButtonFont filterButton;
	/**
	 * Display names, index-aligned with languageCodes. Reordering one array requires the same
	 * change to the other.
	 */
	String[] languages = { "همه زبان ها", "فارسی", "انگلیسی", "عربی" };
	// Values of &lan= in the same order as languages.
	String[] languageCodes = { "", "1", "2", "3" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_filter);
		publisherSpinner = (Spinner) findViewById(R.id.spinnerPublisher);
		publisherSpinner.setAdapter(new ItemSpinnerAdapter(getLayoutInflater(), MainActivity.publishers));
		languageSpinner = (Spinner) findViewById(R.id.spinnerLanguage);
		languageSpinner.setAdapter(new StringSpinnerAdapter(getLayoutInflater(), languages));
		// The spinners open on the filter that is in force.
		for (int i = 0; i < MainActivity.publishers.size(); i++) {
			// If no publisher matches, the spinner stays at position 0. If several match, the last
			// one is selected.
			if (MainActivity.publishers.get(i).getId() == MainActivity.publisherId)
				publisherSpinner.setSelection(i);
		}
		// An empty current language matches index 0, "all languages".
		for (int i = 0; i < languageCodes.length; i++) {
			if (languageCodes[i].equals(MainActivity.language))
				languageSpinner.setSelection(i);
		}
		filterButton = (ButtonFont) findViewById(R.id.btnFilter);
		filterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Spinner position indexes MainActivity.publishers directly, so the adapter must show that
		// list in the same order.
		MainActivity.publisherId = MainActivity.publishers.get(publisherSpinner.getSelectedItemPosition()).getId();
		MainActivity.language = languageCodes[languageSpinner.getSelectedItemPosition()];
		// Reloads with no search text, so only the new filter applies.
		ProductListFragment.loadProducts("");
		finish();
	}
}
