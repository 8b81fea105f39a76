// Stand-in for a card effect library: a(View) makes a card vanish by animating its scale and
// alpha to 0; hideAll() ends the hiding animations it started.
package game.view.helper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CardHider {
    private final List<ObjectAnimator> running = new ArrayList<ObjectAnimator>();

    public static CardHider create(Activity activity) {
        return new CardHider();
    }

    public void a(View card) {
        ObjectAnimator hide = ObjectAnimator.ofPropertyValuesHolder(card,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
        hide.setDuration(300);
        running.add(hide);
        hide.start();
    }

    public void hideAll() {
        for (ObjectAnimator hide : new ArrayList<ObjectAnimator>(running)) {
            hide.end();
        }
        running.clear();
    }
}
