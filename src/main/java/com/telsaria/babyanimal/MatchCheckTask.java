/*
 * Runs 500 ms after a second pick to settle the pair. Matching cards are passed to the activity's
 * resetHelper and counted. A mismatch plays an effect sound and turns both cards back to the
 * question mark. Reaching 8 pairs, which covers all 16 cards, stops the music, plays the win
 * effect, shows a toast, brings back the start button and stops the timer.
 */
package com.telsaria.babyanimal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class MatchCheckTask implements Runnable {
    final GridItemClickListener listener;

    MatchCheckTask(GridItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A pair matches only when two different cells hold the same page. Tapping the same card
        // twice gives equal picks, so it falls to the else branch and is flipped back.
        if (listener.activity.picks[0] != listener.activity.picks[1] &&
                SameActivity.pageOrder[listener.activity.picks[0]] == SameActivity.pageOrder[listener.activity.picks[1]]) {
            listener.activity.resetHelper.a(listener.activity.findViewById(listener.activity.picks[0]));
            listener.activity.resetHelper.a(listener.activity.findViewById(listener.activity.picks[1]));
            listener.activity.pairsFound++;

            Intent selectEffectIntent = new Intent(listener.activity, EffectService.class);
            selectEffectIntent.putExtra("what", "selected");
            listener.activity.startService(selectEffectIntent);

            // After the final pair, elapsedSeconds is reset and canClick is cleared. The board
            // stays locked until a restart's timer reaches timeLimit again.
            if (listener.activity.pairsFound == 8) {
                Intent stopIntent = new Intent(listener.activity, SoundService.class);
                // SoundService treats playing=false as a request to stop itself, which releases
                // its player.
                stopIntent.putExtra("playing", false);
                listener.activity.startService(stopIntent);

                Intent winIntent = new Intent(listener.activity, EffectService.class);
                winIntent.putExtra("what", "win");
                listener.activity.startService(winIntent);

                Toast.makeText(listener.activity.getApplicationContext(), "恭喜你赢得胜利", Toast.LENGTH_LONG).show();

                listener.activity.startButton.setVisibility(View.VISIBLE);
                listener.activity.handler.removeCallbacks(listener.activity.timerTask);
                listener.activity.elapsedSeconds = 0;
                listener.activity.canClick = false;
            }
        } else {
            Intent effectIntent = new Intent(listener.activity, EffectService.class);
            effectIntent.putExtra("what", "effect");
            listener.activity.startService(effectIntent);

            SameActivity.CardHolder viewHolder0 = (SameActivity.CardHolder) listener.activity.findViewById(listener.activity.picks[0]).getTag();
            viewHolder0.image.setImageResource(R.drawable.question_mark);

            SameActivity.CardHolder viewHolder1 = (SameActivity.CardHolder) listener.activity.findViewById(listener.activity.picks[1]).getTag();
            viewHolder1.image.setImageResource(R.drawable.question_mark);
        }

        // pickCount is cleared in both branches so GridItemClickListener accepts the next pair.
        listener.activity.pickCount = 0;
    }
}
