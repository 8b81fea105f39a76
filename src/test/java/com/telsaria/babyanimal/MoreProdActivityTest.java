/*
 * Checks MoreProdActivity's grid of five products. A tap starts a market details link for that
 * product as a new task and sets the screen's title. When no activity can handle the link and
 * AppFlags.testMode is on, a notice that can't be cancelled appears, closes itself about two
 * seconds later and clears testMode.
 */
package com.telsaria.babyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;

public class MoreProdActivityTest extends AppTest {

    @Test
    public void productTapOpensItsMarketPage() {
        MoreProdActivity activity = Robolectric.setupActivity(MoreProdActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(5, grid.getCount());
        // Each grid item is a map; the item at position 4 holds drawable more5 under "ItemImage".
        assertEquals(R.drawable.more5, ((Map<?, ?>) grid.getItemAtPosition(4)).get("ItemImage"));

        // Position 0 maps to the babyenglish link and also sets the title checked below; no view
        // is needed for the click.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.babyenglish", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("幼儿学英语", activity.getTitle().toString());

        grid.performItemClick(null, 4, 4);
        assertEquals("market://details?id=com.example.learningalphabet", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNoStoreANoticeClosesItselfAfterTwoSeconds() {
        MoreProdActivity activity = Robolectric.setupActivity(MoreProdActivity.class);
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, which
        // stands in for a device with no store.
        shadowOf(activity.getApplication()).checkActivities(true);
        AppFlags.testMode = true;
        ((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 2, 2);

        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(shadowOf(notice).isCancelable());
        // the window's frames may hold the posted task back by a frame
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At 1900 ms the notice is still up and by 2100 ms it is gone, which leaves room for the
        // delay plus a held frame.
        looper.idleFor(Duration.ofMillis(1900));
        assertTrue(notice.isShowing());
        looper.idleFor(Duration.ofMillis(200));
        assertFalse(notice.isShowing());
        assertFalse(AppFlags.testMode);
    }
}
