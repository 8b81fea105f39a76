package com.telsaria.babyanimal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Runs 500 ms after the second pick: matched cards are handed to resetHelper, others turn back
 * face down.
 */
class MatchCheckTask implements Runnable {
    final GridItemClickListener holder;

    MatchCheckTask(GridItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Both picks must be different positions with the same page; one card picked twice never
        // matches.
        if (holder.activity.firstPick[0] != holder.activity.firstPick[1] &&
                SameActivity.pageOrder[holder.activity.firstPick[0]] == SameActivity.pageOrder[holder.activity.firstPick[1]]) {
            holder.activity.resetHelper.a(holder.activity.findViewById(holder.activity.firstPick[0]));
            holder.activity.resetHelper.a(holder.activity.findViewById(holder.activity.firstPick[1]));
            holder.activity.pairsFound++;

            Intent selectEffectIntent = new Intent(holder.activity, EffectService.class);
            selectEffectIntent.putExtra("what", "selected");
            holder.activity.startService(selectEffectIntent);

            // Eight pairs means all 16 cards: stop music, play the win sound, show the start
            // button.
            if (holder.activity.pairsFound == 8) {
                Intent stopIntent = new Intent(holder.activity, SoundService.class);
                stopIntent.putExtra("playing", false);
                holder.activity.startService(stopIntent);

                Intent winIntent = new Intent(holder.activity, EffectService.class);
                winIntent.putExtra("what", "win");
                holder.activity.startService(winIntent);

                Toast.makeText(holder.activity.getApplicationContext(), "恭喜你赢得胜利", Toast.LENGTH_LONG).show();

                holder.activity.startButton.setVisibility(View.VISIBLE);
                // Stops the timer and bars clicks until restart.
                holder.activity.handler.removeCallbacks(holder.activity.hideRunnable);
                holder.activity.elapsedSeconds = 0;
                holder.activity.canClick = false;
            }
        } else {
            Intent effectIntent = new Intent(holder.activity, EffectService.class);
            effectIntent.putExtra("what", "effect");
            holder.activity.startService(effectIntent);

            SameActivity.CardHolder viewHolder0 = (SameActivity.CardHolder) holder.activity.findViewById(holder.activity.firstPick[0]).getTag();
            viewHolder0.image.setImageResource(R.drawable.question_mark);

            SameActivity.CardHolder viewHolder1 = (SameActivity.CardHolder) holder.activity.findViewById(holder.activity.firstPick[1]).getTag();
            viewHolder1.image.setImageResource(R.drawable.question_mark);
        }

        // Reset here, so later clicks count toward a new pair.
        holder.activity.matchCount = 0;
    }
}
