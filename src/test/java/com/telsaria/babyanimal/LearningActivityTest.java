/*
 * Drives LearningActivity through its pager and thumbnail strip, which both hold 44 pages, and
 * checks each clip through AppTest's played list. A thumbnail's tag is its zero-based page index.
 * Clicking it moves the pager to that page and plays the page's clip 4, and the three sound
 * buttons play clips 3, 1 and 2. Pausing stops the soundPlayer field and destroying releases it.
 */
package com.telsaria.babyanimal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class LearningActivityTest extends AppTest {

    @Test
    public void thumbnailOpensItsPageAndEachSoundPlaysThatPagesClip() throws Exception {
        ActivityController<LearningActivity> controller = Robolectric.buildActivity(LearningActivity.class).setup();
        LearningActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.contentpager);
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.hsv_content);
        assertEquals(44, pager.getAdapter().getCount());
        assertEquals(44, strip.getChildCount());

        View thumbnail = strip.getChildAt(10).findViewById(R.id.iv_small_item);
        // Index 10 is the eleventh page, so its files are named page11, because clip files are
        // numbered from 1.
        assertEquals(10, thumbnail.getTag());
        thumbnail.performClick();
        assertEquals(10, pager.getCurrentItem());
        assertEquals(clip("audios/page11_4cn.ogg"), lastPlayed());

        String[] files = {"_3cn", "_1cn", "_2cn"};
        int[] buttons = {R.id.sound_btn1, R.id.sound_btn2, R.id.sound_btn3};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(clip("audios/page11" + files[i] + ".ogg"), lastPlayed());
        }

        // a touch on a page replays that page's clip 4 (pages are laid out on the next frames)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The page with tag 9 has index 9, so a touch on it plays page10_4cn.
        View page = pager.findViewWithTag(9);
        page.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(clip("audios/page10_4cn.ogg"), lastPlayed());

        controller.pause();
        // The player is read by reflection under its field name, so renaming that field breaks
        // this test.
        MediaPlayer player = ReflectionHelpers.getField(activity, "soundPlayer");
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        controller.destroy();
        // END is the state after release, and it follows the STOPPED state reached on pause.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
