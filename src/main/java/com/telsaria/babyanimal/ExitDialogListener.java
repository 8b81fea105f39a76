/*
 * Exit button listener for MainActivity. It calls c.c.a.b_2.a, finishes the activity and then ends
 * the whole process with System.exit(0).
 */
package com.telsaria.babyanimal;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        c.c.a.b_2.a(activity);
        activity.finish();
        System.exit(0);
    }
}
