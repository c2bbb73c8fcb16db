/*
 * Negative-button handler of the autosave dialog built in ExpandableChildClickListener: stores 0
 * under autosavelaststat, then calls refreshMenu(true).
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class AutoSaveDisableListener implements DialogInterface.OnClickListener {
    final ExpandableChildClickListener parent;

    AutoSaveDisableListener(ExpandableChildClickListener parent) {
        this.parent = parent;
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        // commit() writes synchronously, so the 0 is stored before refreshMenu runs.
        MainActivity.prefs.edit().putInt("autosavelaststat", 0).commit();
        MainActivity.refreshMenu(true);
    }
}
