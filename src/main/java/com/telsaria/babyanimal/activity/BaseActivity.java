package com.telsaria.babyanimal.activity;

import android.app.Activity;

import com.telsaria.babyanimal.AdManager;

/**
 * Each resume bumps a counter; on the sixth resume (count 5) an interstitial is loaded and shown,
 * and after count 8 it wraps to 0.
 */
public class BaseActivity extends Activity {

	private int pauseCounts = 0;

	@Override
	protected void onResume() {
		super.onResume();
		if (pauseCounts < 8) {
			if (pauseCounts == 5) {
				AdManager.showInterstitial(this);
			}
			pauseCounts++;
		} else {
			pauseCounts = 0;
		}
	}
}
