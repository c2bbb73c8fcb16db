/*
 * Item-selection listener for the city spinner of a ProfileInfoFragment, which it keeps a
 * reference to; neither callback acts on the event.
 */
package com.pelvevio.rasabook;

import android.view.View;
import android.widget.AdapterView;

class CitySelectionListener implements AdapterView.OnItemSelectedListener {
    final ProfileInfoFragment fragment;

    CitySelectionListener(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
