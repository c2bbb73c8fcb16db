/*
 * Positive-button handler of the autosave dialog built in ExpandableChildClickListener: stores 1
 * under autosavelaststat, then calls refreshMenu(true).
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

class AutoSaveEnableListener implements DialogInterface.OnClickListener {
    final ExpandableChildClickListener parent;

    AutoSaveEnableListener(ExpandableChildClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit() writes synchronously, so the 1 is stored before refreshMenu runs.
        MainActivity.prefs.edit().putInt("autosavelaststat", 1).commit();
        MainActivity.refreshMenu(true);
    }
}
