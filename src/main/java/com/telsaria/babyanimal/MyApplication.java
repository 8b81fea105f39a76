/*
 * At process start, initializes ads and then refreshes ad state, before any activity is created.
 */
package com.telsaria.babyanimal;

import android.app.Application;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		AdManager.initAds(getApplicationContext());
		AdManager.updateAdState(this);
	}
}
