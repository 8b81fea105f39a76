/*
 * Home screen. It starts decorative animations, refreshes ad state, records the installed version,
 * may show an interstitial, and opens the other screens from its click handlers. Order matters in
 * onCreate: the version check sets versionFirstRun, which then decides whether the interstitial is
 * allowed. Back asks for confirmation instead of closing at once.
 */
package com.telsaria.babyanimal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import java.util.Random;

public class MainActivity extends BaseActivity
{
	/**
	 * If the stored version code differs from the installed one (first run or an update), this
	 * marks this version's first run and adds a shortcut, then saves the current version.
	 */
	private void checkVersionUpdate() {
		// The default of 0 makes a fresh install count as a version change whenever the installed
		// version code is nonzero.
		final SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("SP", Context.MODE_PRIVATE);
		final int savedVersionCode = sharedPreferences.getInt("versionCode", 0);
		PackageInfo packageInfo;
		try {
			packageInfo = this.getPackageManager().getPackageInfo(this.getApplication().getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException ex) {
			Log.e("mytag", ex.getMessage());
			packageInfo = null;
		}
		final int versionCode = packageInfo.versionCode;
		if (savedVersionCode != versionCode) {
			AppFlags.versionFirstRun = true;
			this.createShortcut();
		}
		// The current version is written even when unchanged; commit writes synchronously, so the
		// next launch sees it.
		final SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("versionCode", versionCode);
		edit.commit();
	}
	
	public void startBalloonAnimation() {
		// With fill-after off, the balloon returns to its layout position when the animation ends.
		final AnimationSet set = new AnimationSet(true);
		set.addAnimation(AnimationUtils.loadAnimation(this, R.anim.balloon_translate));
		set.setFillAfter(false);
		this.findViewById(R.id.iv_balloon1).startAnimation(set);
	}
	
	public void createShortcut() {
		// Sends the launcher's install-shortcut broadcast. The "duplicate" extra asks for no
		// second copy, and the shortcut relaunches MainActivity.
		final Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this.getApplicationContext(), R.drawable.ic_launcher));
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(this.getApplicationContext(), MainActivity.class));
		this.sendBroadcast(intent);
	}
	
	public void startFlowerAnimation() {
		final AnimationSet set = new AnimationSet(true);
		set.addAnimation(AnimationUtils.loadAnimation(this, R.anim.flower_rotate));
		set.setFillAfter(false);
		this.findViewById(R.id.iv_flower2).startAnimation(set);
		// One AnimationSet instance drives all three flowers, so they rotate in step.
		this.findViewById(R.id.iv_flower3).startAnimation(set);
		this.findViewById(R.id.iv_flower4).startAnimation(set);
	}
	
	public void clickLearning(final View view) {
		this.startActivity(new Intent(this, LearningActivity.class));
	}
	
	public void clickMore(final View view) {
		this.startActivity(new Intent(this, MoreProdActivity.class));
	}
	
	public void clickRid(final View view) {
		this.startActivity(new Intent(this, SameActivity.class));
	}
	
	public void clickTesting(final View view) {
		this.startActivity(new Intent(this, TestActivity.class));
	}
	
	@Override
	public void onBackPressed() {
		// Back does not call super, so the activity stays open until a dialog button's listener
		// acts.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确认退出吗？").setIcon(android.R.drawable.ic_dialog_info).setNegativeButton("返回", new CancelDialogListener(this)).setPositiveButton("确定", new ExitDialogListener(this)).show();
	}
	
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.main);
		
		this.startFlowerAnimation();
		this.startBalloonAnimation();
		
		// Ad state is refreshed before the version check, which may set versionFirstRun.
		AdManager.updateAdState(this.getApplicationContext());
		
		this.checkVersionUpdate();
		
		// Except on this version's first run, an interstitial shows on about one launch in three
		// (nextInt(3) gives 0, 1 or 2).
		if (!AppFlags.versionFirstRun && new Random(System.currentTimeMillis()).nextInt(3) == 1) {
			AdManager.showInterstitial(this.getApplicationContext());
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		// The settings item is consumed but does nothing.
		if (menuItem.getItemId() == R.id.action_settings) {
            return true;
        }
		return super.onOptionsItemSelected(menuItem);
	}
}
