/*
 * Close button for SameActivity. It first removes pending timer ticks so none run afterwards, then
 * stops the services and finishes the activity.
 */
package com.telsaria.babyanimal;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SameActivity activity;

    CloseClickListener(SameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeCallbacks(activity.timerTask);
        activity.stopServices();
        activity.finish();
    }
}
