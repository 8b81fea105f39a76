/*
 * Plays SameActivity's memory game on a 4x4 grid of 16 cards dealt as eight pairs of pages. Before
 * a game a tap does nothing. The new-game button hides itself, shows every face, counts seconds in
 * tv_timer and turns the cards face down after five seconds. A matched pair plays the page's clip
 * 3, fades one card and shrinks the other, and starts EffectService with "selected". The eighth
 * match also stops the music, plays "win", shows a toast and brings the button back. The helpers
 * read back service starts as "Service:extra".
 */
package com.telsaria.babyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameActivityTest extends AppTest {
    private SameActivity activity;
    private GridView grid;

    private void open() {
        activity = Robolectric.setupActivity(SameActivity.class);
        grid = (GridView) activity.findViewById(R.id.gridview);
        // 100 ms lets the grid's children be laid out before any test reads them.
        run(100);
    }

    /** Moves the clock a frame at a time, so that no task waits behind a frame that isn't drawn. */
    private void run(long millis) {
        // Steps are 10 ms, so the total rounds up to a multiple of 10: run(105) takes eleven steps
        // and moves 110 ms.
        for (long frame = 0; frame < millis; frame += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private void tap(int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private int face(int position) {
        ImageView card = (ImageView) grid.getChildAt(position).findViewById(R.id.iv_gridview_item);
        // Gives the resource id the card's drawable was made from, so a face-down card gives
        // question_mark.
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    /** The extras of the services started since the last call, as "Service:extra". */
    private List<String> servicesStarted() {
        ShadowApplication app = shadowOf(activity.getApplication());
        List<String> started = new ArrayList<>();
        // Each call drains the application's queue of started services, so it sees only the starts
        // since the previous call.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getShortClassName();
            // An intent with "what" reports that name; any other reports "playing", which counts
            // as false when absent.
            started.add(name.substring(name.lastIndexOf('.') + 1) + ":"
                    + (intent.hasExtra("what") ? intent.getStringExtra("what") : intent.getBooleanExtra("playing", false)));
        }
        return started;
    }

    private void startGame() {
        activity.findViewById(R.id.btn_newgame).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_newgame).getVisibility());
        run(100);
        // The timer reads 1 second after the first 100 ms and 5 seconds after 5000 ms, which is
        // when the faces turn down.
        assertEquals("1秒", ((TextView) activity.findViewById(R.id.tv_timer)).getText().toString());
        for (int position = 0; position < 16; position++) {
            assertTrue(face(position) != R.drawable.question_mark);
        }
        run(4900);
        assertEquals("5秒", ((TextView) activity.findViewById(R.id.tv_timer)).getText().toString());
        assertEquals(R.drawable.question_mark, face(0));
    }

    @Test
    public void aWholeGamePlaysToAWin() throws Exception {
        open();
        assertEquals(16, grid.getChildCount());
        assertEquals(R.drawable.question_mark, face(15));
        tap(0);
        run(600);
        assertTrue(played.isEmpty());

        startGame();
        // The queue hasn't been drained since open, so both music starts since then show here.
        assertEquals(Arrays.asList("SoundService:true", "SoundService:true"), servicesStarted());
        Map<Integer, Integer> firstOfPage = new HashMap<>();
        List<String> started = null;
        for (int position = 0; position < 16; position++) {
            // firstOfPage maps each page to the first position holding it, and put returns that
            // earlier position for the pair's second card. For example, with pages 7, 3, 7 the
            // cards at 0 and 2 are tapped when position 2 is reached.
            Integer first = firstOfPage.put(SameActivity.pageOrder[position], position);
            if (first == null) continue;
            tap(first);
            tap(position);
            assertEquals(clip("audios/page" + SameActivity.pageOrder[position] + "_3cn.ogg"), lastPlayed());
            // After one second the animations are done: the second card tapped is transparent and
            // the first has shrunk to zero width.
            run(1000);
            assertEquals(0f, grid.getChildAt(position).getAlpha(), 0f);
            assertEquals(0f, grid.getChildAt(first).getScaleX(), 0f);
            started = servicesStarted();
            // started keeps only the latest match's starts, and "selected" always comes first.
            assertEquals("EffectService:selected", started.get(0));
        }
        assertEquals(8, firstOfPage.size());
        // Only the eighth match adds the music stop and the win sound after "selected".
        assertEquals(Arrays.asList("EffectService:selected", "SoundService:false", "EffectService:win"), started);
        assertEquals("恭喜你赢得胜利", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_newgame).getVisibility());

        // the timer and the taps stop; a new game brings every card back
        CharSequence time = ((TextView) activity.findViewById(R.id.tv_timer)).getText();
        int clips = played.size();
        // After a win a tap plays no clip and the timer keeps its value through 3 s.
        tap(0);
        run(3000);
        assertEquals(time, ((TextView) activity.findViewById(R.id.tv_timer)).getText());
        assertEquals(clips, played.size());
        startGame();
        for (int position = 0; position < 16; position++) {
            assertEquals(1f, grid.getChildAt(position).getAlpha(), 0f);
            assertEquals(1f, grid.getChildAt(position).getScaleY(), 0f);
        }
    }

    @Test
    public void unequalOrRepeatedPicksTurnBackAndTheDeckHoldsEightPairs() {
        open();
        startGame();
        servicesStarted();
        // other is the first position whose page differs from position 0's.
        int other = 1;
        while (SameActivity.pageOrder[other] == SameActivity.pageOrder[0]) other++;
        tap(0);
        tap(other);
        assertTrue(face(other) != R.drawable.question_mark);
        // An unequal pair stays face up until 600 ms have passed, then both cards turn down, with
        // a single "effect" sound.
        run(600);
        assertEquals(R.drawable.question_mark, face(0));
        assertEquals(R.drawable.question_mark, face(other));
        assertEquals(Arrays.asList("EffectService:effect"), servicesStarted());

        tap(0);
        // Tapping the same card twice is not a match: it turns back, stays opaque and pairsFound
        // stays 0.
        tap(0);
        run(600);
        assertEquals(R.drawable.question_mark, face(0));
        assertEquals(1f, grid.getChildAt(0).getAlpha(), 0f);
        assertEquals(Arrays.asList("EffectService:effect"), servicesStarted());
        assertEquals(0, activity.pairsFound);

        // Each of 200 random deals must hold 16 cards from pages 1 to 44.
        for (int deal = 0; deal < 200; deal++) {
            int[] deck = PairShuffler.generatePairs();
            assertEquals(16, deck.length);
            Map<Integer, Integer> copies = new HashMap<>();
            for (int page : deck) {
                assertTrue(page >= 1 && page <= 44);
                copies.merge(page, 1, Integer::sum);
            }
            assertEquals(8, copies.size());
            // With eight pages in 16 cards and no page appearing only once, every page appears
            // exactly twice.
            assertFalse(copies.containsValue(1));
        }
    }

    @Test
    public void soundIconTogglesTheMusicAndHomeOrBackStopsEverything() {
        open();
        servicesStarted();
        ImageView icon = (ImageView) activity.findViewById(R.id.iv_sound);
        icon.performClick();
        // Each click swaps the icon and starts SoundService with "playing" false, then true.
        assertEquals(R.drawable.sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("SoundService:false"), servicesStarted());
        icon.performClick();
        assertEquals(R.drawable.sound_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("SoundService:true"), servicesStarted());

        activity.findViewById(R.id.btn_newgame).performClick();
        run(2000);
        servicesStarted();
        activity.findViewById(R.id.iv_home).performClick();
        assertTrue(activity.isFinishing());
        // Home finishes the screen, sends "quit" to the effects and stops the music.
        assertEquals(Arrays.asList("EffectService:quit", "SoundService:false"), servicesStarted());
        run(2000);
        // The timer still reads 2 seconds, from the run before home, so it does not advance after
        // home.
        assertEquals("2秒", ((TextView) activity.findViewById(R.id.tv_timer)).getText().toString());

        open();
        servicesStarted();
        // The back key has the same effect as home.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("EffectService:quit", "SoundService:false"), servicesStarted());
    }
}
