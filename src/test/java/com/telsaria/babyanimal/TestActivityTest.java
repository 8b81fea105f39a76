/*
 * Plays TestActivity's quiz. Each question shows four answer views tagged with distinct zero-based
 * page indexes, one of them the asked page. It plays a prompt and, after a delay, the page's clip
 * 3. A choice plays a yes or wrong sound and opens a popup with a right or wrong title. The
 * popup's next, prev and replay buttons go to the next page, go back one page, or stay. img_prev
 * and img_next also move between pages and wrap between pages 1 and 44. The right and wrong counts
 * are drawn as digit images.
 */
package com.telsaria.babyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class TestActivityTest extends AppTest {
    private static final int[] ANSWERS = {R.id.select_answer1, R.id.select_answer2, R.id.select_answer3, R.id.select_answer4};
    private TestActivity activity;
    /**
     * Zero-based index of the asked page: assertAsked sets it and answer reads it, so assertAsked
     * must run before each answer.
     */
    private int askedIndex;

    @Test
    public void answersAreScoredAndThePopupMovesThroughThePages() throws Exception {
        activity = Robolectric.setupActivity(TestActivity.class);
        assertAsked(1);

        answer(true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(clip("common/yes.mp3"), lastPlayed());
        assertEquals(R.drawable.result_right, shown((ImageView) popup.getContentView().findViewById(R.id.dialog_title)));
        // The popup's background is a ColorDrawable in the popupwin_mask color.
        assertEquals(activity.getResources().getColor(R.color.popupwin_mask), ((ColorDrawable) popup.getBackground()).getColor());
        popup.getContentView().findViewById(R.id.test_next).performClick();
        assertFalse(popup.isShowing());
        assertAsked(2);
        // the scores show as the next question is drawn
        assertEquals(R.drawable.img_1, shown((ImageView) activity.findViewById(R.id.right_num4)));

        answer(false);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(clip("common/wrong.mp3"), lastPlayed());
        assertEquals(R.drawable.result_wrong, shown((ImageView) popup.getContentView().findViewById(R.id.dialog_title)));
        popup.getContentView().findViewById(R.id.test_prev).performClick();
        assertAsked(1);
        // The wrong count of 1 shows in the rightmost digit view once the previous question is
        // drawn.
        assertEquals(R.drawable.img_1, shown((ImageView) activity.findViewById(R.id.wrong_num4)));

        activity.findViewById(R.id.img_prev).performClick();
        // From page 1, img_prev wraps around to page 44.
        assertAsked(44);
        answer(true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.test_replay).performClick();
        assertAsked(44);
        // Replay keeps page 44, and the right count is now 2.
        assertEquals(R.drawable.img_2, shown((ImageView) activity.findViewById(R.id.right_num4)));
        activity.findViewById(R.id.img_next).performClick();
        // From page 44, img_next wraps around to page 1.
        assertAsked(1);

        // a two-digit score reads left to right: 10 shows 1 then 0
        for (int right = 3; right <= 10; right++) {
            answer(true);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.test_replay).performClick();
        }
        assertEquals(R.drawable.img_1, shown((ImageView) activity.findViewById(R.id.right_num3)));
        assertEquals(R.drawable.img_0, shown((ImageView) activity.findViewById(R.id.right_num4)));
    }

    /** The four answers are four pages, one of them the asked one; the prompt is followed by its clip. */
    private void assertAsked(int page) throws Exception {
        Set<Object> tags = new HashSet<>();
        for (int id : ANSWERS) tags.add(activity.findViewById(id).getTag());
        assertEquals(4, tags.size());
        assertTrue(tags.contains(page - 1));
        askedIndex = page - 1;
        // The prompt is the last clip before idling; the page's clip is added within the next 300
        // ms.
        DataSource prompt = lastPlayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(clip("common/askani3.mp3"), prompt);
        assertEquals(clip("audios/page" + page + "_3cn.ogg"), lastPlayed());
    }

    private void answer(boolean right) {
        for (int id : ANSWERS) {
            View choice = activity.findViewById(id);
            // Tags are boxed integers, so equals compares them with the boxed askedIndex. If right
            // is true this picks the asked page; if false it picks the first other page.
            if (choice.getTag().equals(askedIndex) == right) {
                choice.performClick();
                return;
            }
        }
    }

    private static int shown(ImageView view) {
        // Gives the resource id the view's drawable was made from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
