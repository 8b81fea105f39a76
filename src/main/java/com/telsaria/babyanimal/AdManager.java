/*
 * Decides whether and how often AdMob ads appear, using static state and the "SP" preferences.
 * updateAdState counts launches and sets AppFlags.adsEnabled from that count and from the day gap
 * to a date read from resources. showInterstitial and loadBannerAd return early unless both that
 * flag and AdsUtil.isAdsAllowed agree. Interstitials are capped per day through the
 * "nowdatecounts" string, and todayCount is shared with CountingAdListener, which shows the ad and
 * commits the new count once loading finishes.
 */
package com.telsaria.babyanimal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdManager {
    /**
     * Today's number of shown interstitials. showInterstitial parses it from preferences, and
     * CountingAdListener increments it after a successful load.
     */
    static int todayCount;
    /**
     * Static so that CountingAdListener can reach the ad it was attached to. showInterstitial
     * replaces it with a new instance whenever the current one is not loaded.
     */
    public static InterstitialAd interstitialAd;

    public static void initAds(Context context) {
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));
    }

    public static void showInterstitial(Context context) {
        if (!AppFlags.adsEnabled || !AdsUtil.isAdsAllowed(context)) return;
        if (interstitialAd != null && interstitialAd.isLoaded()) return;

        SharedPreferences prefs = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is the local calendar date, so the daily cap starts over as soon as the
        // formatted date changes.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // stored as "date_count"; at most five interstitials are shown
        String stored = prefs.getString("nowdatecounts", date + "_0");

        if (stored.equals(date + "_5")) return;

        // Only the last character is parsed, so the count must stay one digit, 0 to 5; a stored
        // value from an earlier day counts from 0.
        todayCount = stored.startsWith(date + "_") ? Integer.parseInt(stored.substring(stored.length() - 1)) : 0;

        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            // A fresh interstitial is requested each time. The listener shows it and records the
            // count only after onAdLoaded, so a request that never loads is not counted toward the
            // cap.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id1));
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = builder.build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new CountingAdListener(editor, date));
        } else {
            interstitialAd.show();
            todayCount++;
            editor.putString("nowdatecounts", date + "_" + todayCount);
            editor.commit();
        }
    }

    /**
     * Puts a banner into the container, under the same check the screens make before theirs.
     */
    public static void loadBannerAd(Activity activity, FrameLayout container) {
        // Same gate as showInterstitial. The banner unit id comes from BuildConfig, while the
        // interstitial id comes from string resources.
        if (!AppFlags.adsEnabled || !AdsUtil.isAdsAllowed(activity)) return;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BuildConfig.banner_ad_unit_id);
        container.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adView.loadAd(builder.build());
    }

    public static void updateAdState(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        int launches = prefs.getInt("openCounts", 0);

        // The launch counter is incremented only while it is 4 or less. It goes 0, 1, 2, 3, 4, 5
        // and then stays at 5 on every later launch.
        if (launches <= 4) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("openCounts", launches + 1);
            editor.commit();
        }

        String allowedDate = context.getResources().getString(R.string.adOrComment_allowed_date);
        String todayDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // daysBetween returns an absolute whole-day gap. On a parse failure it returns 9999, which
        // takes the else branch below and enables ads.
        long daysDiff = DateUtil.daysBetween(allowedDate, todayDate, "yyyy/MM/dd");

        // ads stay off for the first launches close to the allowed date
        if (daysDiff <= 1 && launches <= 4) {
            // launches holds the value read before the increment, so only the first five launches
            // (read as 0 to 4) qualify. With the allowed date at most 1 day away, those run
            // without ads. A gap of 2 days or more enables ads from the first launch.
            AppFlags.adsEnabled = false;
        } else {
            AppFlags.adsEnabled = true;
        }
    }
}
