/*
 * One-second tick for SameActivity. It reposts itself first, then counts and displays elapsed
 * seconds. At exactly timeLimit it shows the question marks and enables taps.
 */
package com.telsaria.babyanimal;

class TimerTask implements Runnable {
    final SameActivity activity;

    TimerTask(SameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Because it reposts itself, the tick keeps running until removeCallbacks is called, as
        // the close and win paths do.
        activity.handler.postDelayed(this, 1000);
        activity.elapsedSeconds++;
        activity.timerView.setText(Integer.toString(activity.elapsedSeconds) + "秒");

        if (activity.elapsedSeconds == activity.timeLimit) {
            activity.showQuestionMarks();
            activity.canClick = true;
        }
    }
}
