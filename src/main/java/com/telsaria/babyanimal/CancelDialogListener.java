/*
 * Dialog click listener that keeps a MainActivity reference but takes no action when clicked.
 */
package com.telsaria.babyanimal;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
