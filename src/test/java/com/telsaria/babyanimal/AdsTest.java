/*
 * Tests the ad rules in AdManager through state that outlives a test: the static interstitialAd,
 * AppFlags.adsEnabled and the "SP" preferences. A request stores the day's count in
 * "nowdatecounts" as day, underscore, count, and is refused once the count reaches five. Screens
 * ask for an interstitial on some of their pauses, banners are filled only while ads are on, and
 * updateAdState counts launches in "openCounts" up to five.
 */
package com.telsaria.babyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdsTest extends AppTest {
    /**
     * The stored count is expected to start with the day in this same "yyyy/MM/dd" form.
     */
    private final String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void noAdYet() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("SP", 0);
        // These statics survive between tests, so each test resets them; otherwise an ad object
        // left by an earlier test would change what askForInterstitial reports.
        AdManager.interstitialAd = null;
        AppFlags.adsEnabled = true;
    }

    /** Asks for an interstitial and lets it load; true when a new one was shown. */
    private boolean askForInterstitial() {
        InterstitialAd before = AdManager.interstitialAd;
        AdManager.showInterstitial(app);
        shadowOf(Looper.getMainLooper()).idle();
        // A refused request leaves the field unchanged, so the first check is false and the second
        // is never evaluated; a field that stays null therefore gives false with no null
        // dereference.
        return AdManager.interstitialAd != before && !AdManager.interstitialAd.isLoaded();
    }

    @Test
    public void interstitialsAreCountedAndStopAtFiveADay() {
        assertTrue(askForInterstitial());
        assertEquals(today + "_1", prefs.getString("nowdatecounts", ""));

        prefs.edit().putString("nowdatecounts", today + "_5").commit();
        // With today's count already at 5, no new ad object is made.
        assertFalse(askForInterstitial());

        // a count kept from an earlier day starts again from 0
        prefs.edit().putString("nowdatecounts", "2001/01/01_5").commit();
        // Example: "2001/01/01_5" is from another day, so the first request writes today_1 and the
        // fifth writes today_5; the sixth is refused.
        for (int shown = 1; shown <= 5; shown++) {
            assertTrue(askForInterstitial());
            assertEquals(today + "_" + shown, prefs.getString("nowdatecounts", ""));
        }
        assertFalse(askForInterstitial());

        AppFlags.adsEnabled = false;
        prefs.edit().remove("nowdatecounts").commit();
        // With ads off, no ad is made even with no count stored.
        assertFalse(askForInterstitial());
    }

    @Test
    public void screensAskForAnInterstitialOnTheirPauseAndResumeCounts() {
        // This screen makes no ad on the pause after its first resume and makes one on the pause
        // after its second.
        ActivityController<MoreProdActivity> screen = Robolectric.buildActivity(MoreProdActivity.class).setup();
        screen.pause();
        assertNull(AdManager.interstitialAd);
        screen.resume().pause();
        assertNotNull(AdManager.interstitialAd);

        AdManager.interstitialAd = null;
        ActivityController<com.telsaria.babyanimal.activity.MoreProdActivity> other =
                Robolectric.buildActivity(com.telsaria.babyanimal.activity.MoreProdActivity.class).setup();
        // Setup gives resume 1 and the loop gives resumes 2 to 5; only the pause after the fifth
        // resume asks for an ad.
        for (int resume = 2; resume <= 5; resume++) other.pause().resume();
        assertNull(AdManager.interstitialAd);
        other.pause().resume();
        assertNotNull(AdManager.interstitialAd);
    }

    @Test
    public void bannersLoadOnlyWhenAdsAreOn() {
        ViewGroup banner = (ViewGroup) Robolectric.setupActivity(SameActivity.class).findViewById(R.id.adView);
        // The banner container holds one child when ads are on and none when they are off.
        assertEquals(1, banner.getChildCount());

        AppFlags.adsEnabled = false;
        banner = (ViewGroup) Robolectric.setupActivity(TestActivity.class).findViewById(R.id.adView);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void launchesAreCountedUpToFive() {
        prefs.edit().putInt("openCounts", 0).commit();
        for (int launch = 1; launch <= 7; launch++) {
            AdManager.updateAdState(app);
            // Math.min caps the expected value, so launches 6 and 7 leave openCounts at 5.
            assertEquals(Math.min(launch, 5), prefs.getInt("openCounts", 0));
        }
        // the allowed day is long past, so ads stay on
        assertTrue(AppFlags.adsEnabled);
    }
}
