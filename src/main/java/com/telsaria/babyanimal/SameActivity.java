/*
 * Runs a 16-card matching game in a 4-column grid. The code looks up cards by view ids 0 to 15,
 * and each card carries a CardHolder tag whose image shows either a question mark or a picture
 * chosen through pageOrder. A main-thread Handler schedules timerTask, one MediaPlayer plays page
 * clips, and SoundService receives the music setting. Back cancels the timer and tells both
 * services to stop.
 */
package com.telsaria.babyanimal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;

/**
 * Most fields are package-private, and the helper listeners and TimerTask are given this activity.
 */
public class SameActivity extends Activity
{
	int columns;
	Boolean locked;
	int pickCount = 0;
	int elapsedSeconds = 0;
	int timeLimit = 5;
	boolean canClick = false;
	int pairsFound = 0;
	int gameCount = 0;
	boolean musicOn = true;
	private MediaPlayer player = new MediaPlayer();

	/**
	 * Created while the activity is constructed on the main thread, so posted timer runs execute
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	Runnable timerTask = new TimerTask(this);
	
	/**
	 * The index is used as given, with no +1: index 3 plays audios/page3_3cn.ogg. Failures are
	 * only logged.
	 */
	void playPageAudio(int index) {
		try {
			String music = "audios/page" + (index) + "_3cn.ogg";
			AssetFileDescriptor fd = getAssets().openFd(music);
			player.reset();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.prepare();
			player.start();
		}
		catch (Exception ex) {
			Log.w("========播放音频时发生异常", ex.getMessage());
		}
	}
	
	Button startButton;
	
	TextView timerView;
	game.view.helper.CardHider resetHelper;
	
	/**
	 * Walks the view tree depth-first, resetting scale and alpha on leaf views.
	 * resetHelper.hideAll() runs at every visited node, group or leaf.
	 */
	void resetViewState(final View view) {
		resetHelper.hideAll();
		if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); ++i) {
				this.resetViewState(group.getChildAt(i));
			}
		}
		else {
			view.setScaleX(1.0f);
			view.setScaleY(1.0f);
			view.setAlpha(1.0f);
		}
	}
	
	/**
	 * Static, so every instance shares it. Entry i is the image number shown on card i and must be
	 * valid before loadCardImages runs.
	 */
	static int[] pageOrder = new int[16];
	
	
	private int screenHeight = 0;
	int screenWidth = 0;

	/**
	 * Needs views with ids 0 to 15, each tagged with a CardHolder, or the lookup or cast fails.
	 */
	final void showQuestionMarks() {
		for (int i = 0; i < 16; ++i) {
			final CardHolder cardHolder = (CardHolder)this.findViewById(i).getTag();
			cardHolder.image.setImageResource(R.drawable.question_mark);
		}
	}
	
	int picks[] = new int[2];
	int pendingCount = 0;
	int flipIndex = 0;
	int secondIndex = 0;
	
	/**
	 * The whole loop sits in one try, so a failure on card i leaves cards i to 15 without new
	 * images. Each card's scale and alpha are reset first.
	 */
	final void loadCardImages() {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		try {
			for (int i = 0; i < 16; ++i) {
				final View cardView = this.findViewById(i);
				cardView.setScaleX(1.0f);
				cardView.setScaleY(1.0f);
				cardView.setAlpha(1.0f);
				final CardHolder holder = (CardHolder)cardView.getTag();
				// Card image names come from pageOrder: an entry of 7 loads images/ipage_7.png.
				final InputStream in = getApplicationContext().getAssets().open("images/ipage_" + SameActivity.pageOrder[i] + ".png");
				final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				holder.image.setImageBitmap(bitmap);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Starts SoundService with "playing" set to musicOn, which is true unless the toggle changed
	 * it.
	 */
	void setupGrid() {
		final GridView gridView = (GridView)this.findViewById(R.id.gridview);
		gridView.setAdapter(new GridAdapter(this, this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		final Intent intent = new Intent(this, SoundService.class);
		intent.putExtra("playing", this.musicOn);
		this.startService(intent);
	}
	
	final class CardHolder
	{
		ImageView image;
	}
	
	@Override
	protected void onCreate(final Bundle bundle) {
		// Resets the per-game counters and the lock before the layout and listeners are set up.
		this.pendingCount = 0;
		this.flipIndex = 0;
		this.secondIndex = 0;
		this.columns = 4;
		this.screenHeight = 0;
		this.locked = false;
		super.onCreate(bundle);
		this.setContentView(R.layout.same);

		if (AppFlags.adsEnabled) {
			if (AdsUtil.isAdsAllowed(this.getApplicationContext())) {
				final AdView adView = (AdView)this.findViewById(R.id.adView);
				final AdRequest.Builder builder = new AdRequest.Builder();
				builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
				adView.loadAd(builder.build());
			}
		}

		// Stores the display size in pixels when the screen is created.
		final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
		this.screenHeight = defaultDisplay.getHeight();
		this.screenWidth = defaultDisplay.getWidth();

		this.timerView = (TextView)this.findViewById(R.id.tv_timer);
		this.resetHelper = game.view.helper.CardHider.create(this);
		this.setupGrid();


		final ImageView view = (ImageView)this.findViewById(R.id.iv_sound);
		view.setOnClickListener(new SoundToggleListener(this, view));
		((ImageView)this.findViewById(R.id.iv_home)).setOnClickListener(new CloseClickListener(this));
		(this.startButton = (Button)this.findViewById(R.id.btn_newgame)).setOnClickListener(new RestartClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		this.player.release();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		// For back, removes the pending timer callbacks so timerTask cannot fire after finish.
		// False is returned for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.handler.removeCallbacks(this.timerTask);
			this.stopServices();
			this.finish();
		}
		return false;
	}
	
	/**
	 * The "quit" request reaches EffectService's default branch, which stops that service;
	 * SoundService is sent "playing" set to false.
	 */
	void stopServices() {
		final Intent intent = new Intent(this, EffectService.class);
		intent.putExtra("what", "quit");
		this.startService(intent);
		final Intent intent2 = new Intent(this, SoundService.class);
		intent2.putExtra("playing", false);
		this.startService(intent2);
	}
}
