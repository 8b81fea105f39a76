/*
 * Forwards every touch event on its view to the LearningActivity pager and returns whether the
 * pager handled it.
 */
package com.telsaria.babyanimal;

import android.view.MotionEvent;
import android.view.View;

class LearningTouchListener implements View.OnTouchListener {
    final LearningActivity activity;

    LearningTouchListener(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.pager.dispatchTouchEvent(event);
    }
}
