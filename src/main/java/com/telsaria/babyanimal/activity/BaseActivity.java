/*
 * Counts resumes per activity instance and shows an interstitial on the sixth resume of every
 * nine-resume cycle.
 */
package com.telsaria.babyanimal.activity;

import android.app.Activity;

import com.telsaria.babyanimal.AdManager;

public class BaseActivity extends Activity {

	private int resumeCounts = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Counts 0 to 7 are incremented, and the ad shows when the count is 5; at 8 the count
		// resets without incrementing, so ads fall on resumes 6, 15, 24 and so on.
		if (resumeCounts < 8) {
			if (resumeCounts == 5) {
				AdManager.showInterstitial(this);
			}
			resumeCounts++;
		} else {
			resumeCounts = 0;
		}
	}
}
