/*
 * Checks MainActivity on start, on its four menu buttons and on back. A first run stores
 * versionCode 14 in "SP" and broadcasts one install-shortcut intent. With AppFlags.versionFirstRun
 * cleared, a later start broadcasts nothing new. The last four children of the balloon's parent
 * are taken as the buttons, opening the learning, test, same and more-products screens in that
 * order. Back opens a confirm dialog whose negative button closes it and leaves the activity
 * running.
 */
package com.telsaria.babyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsMainScreenAndFirstRunStoresVersion() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // An animation is still attached because, as AppTest sets up, frames come only when the
        // clock moves and these animations never end.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_flower2)).getAnimation());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_balloon1)).getAnimation());
        SharedPreferences sp = activity.getSharedPreferences("SP", 0);
        assertEquals(14, sp.getInt("versionCode", 0));
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());

        // a later run of the same version sends no second shortcut
        AppFlags.versionFirstRun = false;
        Robolectric.setupActivity(MainActivity.class);
        // The broadcast list belongs to the shared application and covers both starts, so a second
        // shortcut would make it 2.
        assertEquals(1, shadowOf(activity.getApplication()).getBroadcastIntents().size());
        // The second start finds versionCode 14 already stored and does not count as a first run.
        assertFalse(AppFlags.versionFirstRun);
    }

    @Test
    public void menuButtonsOpenTheFourScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.iv_balloon1).getParent();
        Class<?>[] screens = {LearningActivity.class, TestActivity.class, SameActivity.class, MoreProdActivity.class};
        // The index counts back from the end, so i from 0 to 3 takes children count-4 to count-1.
        for (int i = 0; i < screens.length; i++) {
            ((Button) root.getChildAt(root.getChildCount() - 4 + i)).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The settings item is handled, so the call returns true.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
    }

    @Test
    public void backAsksBeforeQuittingAndReturnKeepsTheApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any posted dismissal before isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
