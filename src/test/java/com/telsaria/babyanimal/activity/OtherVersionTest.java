/*
 * Runs MainActivity and LearningActivity from the activity package. A start with
 * AppFlags.versionFirstRun false sets it to true and stores versionCode 14. The four buttons,
 * clicked from last to first, start the four screens. The learning screen's intent then opens a
 * LearningActivity with 44 thumbnails and a single AdView inside bannerContainer.
 */
package com.telsaria.babyanimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.telsaria.babyanimal.AppFlags;
import com.telsaria.babyanimal.AppTest;
import com.telsaria.babyanimal.R;
import com.telsaria.babyanimal.SameActivity;
import com.telsaria.babyanimal.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OtherVersionTest extends AppTest {

    @Test
    public void otherMainOpensItsBookWithTheBannerInItsContainer() {
        AppFlags.versionFirstRun = false;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(AppFlags.versionFirstRun);
        assertEquals(14, main.getSharedPreferences("SP", 0).getInt("versionCode", 0));

        ViewGroup root = (ViewGroup) main.findViewById(R.id.iv_balloon1).getParent();
        Class<?>[] screens = {LearningActivity.class, TestActivity.class, SameActivity.class, MoreProdActivity.class};
        Intent book = null;
        // Counting down from 3 to 0 leaves book holding the learning screen's intent, which opens
        // the LearningActivity below.
        for (int i = 3; i >= 0; i--) {
            root.getChildAt(root.getChildCount() - 4 + i).performClick();
            book = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), book.getComponent().getClassName());
        }

        LearningActivity learning = Robolectric.buildActivity(LearningActivity.class, book).setup().get();
        assertEquals(44, ((LinearLayout) learning.findViewById(R.id.hsv_content)).getChildCount());
        FrameLayout container = (FrameLayout) learning.findViewById(R.id.bannerContainer);
        // The banner is added into bannerContainer as its only child.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
