/*
 * Home screen that starts flower and balloon animations, checks whether this is the first launch
 * of the installed version, and otherwise shows an interstitial one time in three. On a first
 * launch of a version it sets AppFlags.versionFirstRun and asks the launcher for a home-screen
 * shortcut. Buttons open the learning, test, SameActivity and more-products screens, and Back asks
 * for confirmation before exiting the process.
 */
package com.telsaria.babyanimal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telsaria.babyanimal.R;
import com.telsaria.babyanimal.AdManager;
import com.telsaria.babyanimal.AppFlags;
import com.telsaria.babyanimal.SameActivity;
import com.telsaria.babyanimal.TestActivity;

import java.util.Random;

/**
 * 程序入口和首页
 */
public class MainActivity extends BaseActivity {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private int today_counts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 花朵转动
		flowersRotation();
		// 热气球移动
		balloonTranslation();
		// Must run before the check below, because it is what sets AppFlags.versionFirstRun for
		// this launch.
		setIsAppFstRun();
		if (!AppFlags.versionFirstRun) {// 非本版本第一次运行时，三分之一概率展示插屏广告
			Random random = new Random(System.currentTimeMillis());
			// nextInt(3) returns 0, 1 or 2, and only 1 shows the ad, giving one chance in three.
			int ran = random.nextInt(3);
			if (ran == 1) {
				AdManager.showInterstitial(this);
			}
		}
	}

	/**
	 * <h2>flowersRotation</h2>
	 * <p>
	 * 花朵转动
	 * </p>
	 */
	public void flowersRotation() {
		Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.flower_rotate);// 花2
		// The same set is started on three flowers so they rotate together; with fill-after off,
		// each returns to its starting pose when the animation ends.
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(animation2);
		as.setFillAfter(false);
		ImageView flower2 = (ImageView) findViewById(R.id.iv_flower2);
		flower2.startAnimation(as);

		ImageView flower3 = (ImageView) findViewById(R.id.iv_flower3);
		flower3.startAnimation(as);

		ImageView flower4 = (ImageView) findViewById(R.id.iv_flower4);
		flower4.startAnimation(as);
	}

	public void balloonTranslation() {
		Animation animation_balloon = AnimationUtils.loadAnimation(this, R.anim.balloon_translate);// 动画
		// The balloon uses a set like the flowers' one, so it returns to its layout position after
		// the translation ends.
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(animation_balloon);
		as.setFillAfter(false);
		ImageView balloon1 = (ImageView) findViewById(R.id.iv_balloon1);
		balloon1.startAnimation(as);

	}

	/**
	 * <h2>clickLearning</h2>
	 * <p>
	 * 点击第一个开始学习按钮
	 * </p>
	 */
	public void clickLearning(View view) {
		// 1.打开新的Activity 浏览各页面
		Intent intent = new Intent(MainActivity.this, LearningActivity.class);
		startActivity(intent);
	}

	/**
	 * <h2>clickTesting</h2>
	 * <p>
	 * 点击第2个考试按钮
	 * </p>
	 */
	public void clickTesting(View view) {
		Intent intent = new Intent(MainActivity.this, TestActivity.class);
		startActivity(intent);
	}

	/**
	 * <h2>clickRid</h2>
	 * <p>
	 * 点击按钮打开 SameActivity
	 * </p>
	 */
	public void clickRid(View view) {
		Intent intent = new Intent(MainActivity.this, SameActivity.class);
		startActivity(intent);
	}

	/**
	 * <h2>clickMore</h2>
	 * <p>
	 * 点击更多产品按钮
	 * </p>
	 */

	public void clickMore(View view) {
		Intent intent = new Intent(MainActivity.this, MoreProdActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed here without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back does not leave directly: Cancel only closes the dialog, while OK finishes the
		// activity and ends the whole process with System.exit.
		new AlertDialog.Builder(this)
				.setTitle("提示").setMessage("确认退出吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.this.finish();
						System.exit(0);
					}
				}).show();

	}

	/**
	 * @Method setIsAppFstRun
	 * @description 检测app版本信息，看是否第一次运行
	 * 
	 */
	private void setIsAppFstRun() {
		// A stored value of 0 means no version was ever saved, so a fresh install counts as a
		// first run.
		SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("SP", Context.MODE_PRIVATE);
		int savedVersionCode = sharedPreferences.getInt("versionCode", 0);

		PackageInfo pi = null;
		try {
			pi = this.getPackageManager().getPackageInfo(this.getApplication().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("mytag", e.getMessage());
		}
		int realVersionCode = pi.versionCode;
		// For example, saved 13 and installed 14 marks a first run and creates the shortcut; the
		// flag is only set to true here, never cleared.
		if (savedVersionCode != realVersionCode) {
			AppFlags.versionFirstRun = true;
			createShortCut();
		}
		// Saves the installed version code on every launch, so the next launch compares equal
		// unless the app is updated.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("versionCode", realVersionCode);
		editor.commit();
	}

	/**
	 * 在桌面创建快捷方式
	 */
	public void createShortCut() {
		// Uses the launcher shortcut broadcast; duplicate=false asks the launcher not to add a
		// second copy, and tapping the shortcut opens MainActivity.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式的名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		// 快捷方式的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// 快捷方式的动作
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
