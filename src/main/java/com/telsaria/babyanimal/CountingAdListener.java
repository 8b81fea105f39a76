/*
 * Listener attached by AdManager.showInterstitial. Once the interstitial loads, it shows it at
 * once, increments AdManager.todayCount and commits "date_count" under nowdatecounts. The date is
 * the one captured when the request was made, so a late load counts against that day.
 */
package com.telsaria.babyanimal;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;

final class CountingAdListener extends AdListener {
    final String date;
    final SharedPreferences.Editor editor;

    CountingAdListener(SharedPreferences.Editor editor, String date) {
        this.editor = editor;
        this.date = date;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdManager.interstitialAd.show();
        AdManager.todayCount++;
        editor.putString("nowdatecounts", date + "_" + AdManager.todayCount);
        editor.commit();
    }
}
