/*
 * Start button handler that readies SameActivity for a new round. It clears the pair count, deals
 * a fresh pageOrder, resets and reloads the grid, hides the button, restarts the timer, sets music
 * from musicOn and counts the game.
 */
package com.telsaria.babyanimal;

import android.content.Intent;
import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final SameActivity activity;

    RestartClickListener(SameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pairsFound = 0;
        // Taps stay locked until TimerTask reaches timeLimit and shows the question marks.
        activity.canClick = false;
        SameActivity.pageOrder = PairShuffler.generatePairs();

        activity.resetViewState(activity.findViewById(R.id.gridview));
        activity.startButton.setVisibility(View.GONE);
        activity.loadCardImages();

        activity.handler.post(activity.timerTask);

        Intent intent = new Intent(activity, SoundService.class);
        intent.putExtra("playing", activity.musicOn);
        activity.startService(intent);

        activity.gameCount++;
    }
}
