/*
 * Handles a tap on a memory card while canClick is set. It plays the card's page audio, records up
 * to two picks and turns the card face up from an asset image. After the second pick it schedules
 * MatchCheckTask 500 ms later.
 */
package com.telsaria.babyanimal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import java.io.InputStream;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final SameActivity activity;

    GridItemClickListener(SameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        SameActivity.CardHolder holder = (SameActivity.CardHolder) view.getTag();

        if (activity.canClick) {
            activity.playPageAudio(SameActivity.pageOrder[position]);

            // pickCount goes back to 0 only in MatchCheckTask. A third tap during the 500 ms wait
            // is clamped to 2 and is neither recorded nor flipped, though its audio has already
            // played.
            activity.pickCount++;

            if (activity.pickCount > 2) {
                activity.pickCount = 2;
            } else {
                // Stores the view id, which GridAdapter set to the position, as picks[0] or
                // picks[1].
                activity.picks[activity.pickCount - 1] = view.getId();

                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;

                try {
                    // pageOrder holds page numbers from 1 to 44, which go straight into the asset
                    // name images/ipage_N.png.
                    InputStream in = activity.getApplicationContext().getAssets().open("images/ipage_" + SameActivity.pageOrder[position] + ".png");
                    Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
                    in.close();
                    holder.image.setImageBitmap(bitmap);
                } catch (Exception e) {
                    // If decoding fails, the card keeps its question-mark image but still counts
                    // as a pick.
                    e.printStackTrace();
                }

                if (activity.pickCount == 2) {
                    new Handler().postDelayed(new MatchCheckTask(this), 500);
                }
            }
        }
    }
}
