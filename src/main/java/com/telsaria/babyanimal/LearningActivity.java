/*
 * Shows a 44-page swipeable picture book with a row of thumbnails that jumps to a page. The pager
 * builds each page from a pre-inflated view, decodes its image when the page is created and
 * recycles that image when the page is destroyed. Selecting a page, touching its picture and
 * pressing a sound button all go through playPageSound, which reuses one MediaPlayer, so a new
 * clip replaces the one playing. Sounds stop on pause and on page change, and a banner ad loads
 * only when both ad checks pass.
 */
package com.telsaria.babyanimal;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LearningActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener, View.OnClickListener
{
	/**
	 * Zero-based index of the selected page, starting at 0; the sound buttons read it so they play
	 * clips for the visible page.
	 */
	private int currentPage;
	private LinearLayout container;
	private LayoutInflater inflater;
	/**
	 * One cached view per page, reused by the adapter; its size is the page count the pager
	 * reports.
	 */
	private List<View> pageViews;
	ViewPager pager;
	/**
	 * Each decode overwrites these, so each field holds only the most recently decoded bitmap of
	 * its kind, which onDestroy recycles.
	 */
	Bitmap pageBitmap;
	Bitmap thumbBitmap;
	private MediaPlayer tapPlayer;
	private MediaPlayer soundPlayer;
	private MediaPlayer hintPlayer;
	private AssetManager assetManager;
	private AssetFileDescriptor afd;
	
	public LearningActivity() {
		this.pageViews = new ArrayList<View>();
		this.tapPlayer = new MediaPlayer();
		this.hintPlayer = new MediaPlayer();
		this.soundPlayer = new MediaPlayer();
		this.assetManager = null;
		this.afd = null;
		this.thumbBitmap = null;
		this.pageBitmap = null;
		this.currentPage = 0;
	}
	
	/**
	 * Stops whichever players exist. It runs before a new clip starts on page change or touch, and
	 * on pause, so audio does not outlast the visible page.
	 */
	private void stopAllSounds() {
		if (this.soundPlayer != null) {
            this.soundPlayer.stop();
        }
		if (this.tapPlayer != null) {
            this.tapPlayer.stop();
        }
		if (this.hintPlayer != null) {
            this.hintPlayer.stop();
        }
	}
	
	@Override
	public void onPageScrollStateChanged(final int state) {
	}
	
	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		if (this.pager != null) {
			this.pager.invalidate();
		}
	}
	
	@Override
	public void onPageSelected(final int currentPage) {
		this.stopAllSounds();
		this.currentPage = currentPage;
		this.playPageSound(currentPage, 4);
	}
	
	/**
	 * Maps the pressed button to a clip kind (btn1 to 1, btn2 to 2, btn3 to 3, any other id to 4),
	 * pulses the button and plays that kind for the current page.
	 */
	public void clickSoundButton(final View view) {
		final int id = view.getId();
		int soundIndex;
		switch (id) {
		case R.id.sound_btn1:
			soundIndex = 1;
			break;
		case R.id.sound_btn2:
			soundIndex = 2;
			break;
		case R.id.sound_btn3:
			soundIndex = 3;
			break;
		default:
			soundIndex = 4;
			break;
		}
		final Button button = (Button)this.findViewById(id);
		// Grows the button from 1.0 to 1.1 in both axes around its own centre (pivot 0.5 of
		// itself) over 600 ms; without fill-after it returns to normal size.
		final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(600L);
		button.startAnimation(scaleAnimation);
		this.playPageSound(this.currentPage, soundIndex);
	}
	
	@Override
	public void onClick(final View view) {
		// The tag is the zero-based index set on the thumbnail in onCreate, read back through its
		// string form; a thumbnail tagged 5 shows the sixth page.
		this.pager.setCurrentItem(Integer.parseInt(view.getTag() + ""));
	}
	
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.contentpage);
		
		// The banner loads only when the global flag and AdsUtil both allow ads; otherwise the
		// view stays empty.
		if (AppFlags.adsEnabled) {
			if (AdsUtil.isAdsAllowed(this.getApplicationContext())) {
				final AdView adView = (AdView)this.findViewById(R.id.adView);
				final AdRequest.Builder builder = new AdRequest.Builder();
				builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
				adView.loadAd(builder.build());
			}
		}
		
		this.inflater = this.getLayoutInflater();
		this.container = (LinearLayout)this.findViewById(R.id.container);
		this.pager = (ViewPager)this.findViewById(R.id.contentpager);
		this.pageViews = new ArrayList<View>();
		// All page views must exist before the adapter is set, because getCount returns the size
		// of this list.
		for (int i = 0; i < 44; ++i) {
			this.pageViews.add(this.inflater.inflate(R.layout.item, null));
		}
		// Keeps three pages on each side of the current one alive, so up to seven page bitmaps are
		// decoded at once; pages further away go through destroyItem.
		this.pager.setOffscreenPageLimit(3);
		this.pager.setPageMargin(0);
		this.container.setOnTouchListener(new LearningTouchListener(this));
		this.pager.setAdapter(new PageAdapter());
		this.pager.setOnPageChangeListener(this);
		final LinearLayout hsvContent = (LinearLayout)this.findViewById(R.id.hsv_content);
		for (int j = 0; j < 44; ++j) {
			final View item = this.inflater.inflate(R.layout.small_item, null);
			item.setPadding(2, 2, 2, 2);
			final ImageView imageView = (ImageView)item.findViewById(R.id.iv_small_item);
			// The zero-based page index that onClick reads back.
			imageView.setTag(j);
			imageView.setOnClickListener(this);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inInputShareable = true;
			// Full-quality ARGB_8888 thumbnails with no downsampling (sample size 1).
			options.inSampleSize = 1;
			
			try {
				// Thumbnail names are 1-based with an underscore: j = 0 loads images/ipage_1.png.
				// If the asset is missing, the error is printed and the item is still added,
				// without an image.
				final InputStream in = this.getApplicationContext().getAssets().open("images/ipage_" + (j + 1) + ".png");
				this.thumbBitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				imageView.setImageBitmap(this.thumbBitmap);
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
			
			hsvContent.addView(item);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Recycles the tracked bitmaps and releases the three players before the superclass
		// teardown.
		if (this.thumbBitmap != null && !this.thumbBitmap.isRecycled()) {
			this.thumbBitmap.recycle();
			this.thumbBitmap = null;
		}
		if (this.pageBitmap != null && !this.pageBitmap.isRecycled()) {
			this.pageBitmap.recycle();
			this.pageBitmap = null;
		}
		System.gc();
		this.soundPlayer.release();
		this.tapPlayer.release();
		this.hintPlayer.release();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.stopAllSounds();
	}
	
	@Override
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		// The tag is the page position set in instantiateItem; the touch restarts that page's
		// kind-4 clip, and the return value comes from the activity's own touch handling.
		final int page = Integer.parseInt(view.getTag() + "");
		this.stopAllSounds();
		this.playPageSound(page, 4);
		return super.onTouchEvent(motionEvent);
	}
	
	/**
	 * Builds the file name from the 1-based page number and a suffix chosen by kind: 1 gives _3cn,
	 * 2 gives _1cn, 3 gives _2cn and 4 gives _4cn. Page 0 with kind 2 plays audios/page1_1cn.ogg,
	 * and kinds outside 1 to 4 map to no clip.
	 */
	public void playPageSound(final int page, final int kind) {
		final String normalFilename = "audios/page" + (page + 1) + "_3cn.ogg";
		final String singleFilename = "audios/page" + (page + 1) + "_1cn.ogg";
		final String doubleFilename = "audios/page" + (page + 1) + "_2cn.ogg";
		final String tailFilename = "audios/page" + (page + 1) + "_4cn.ogg";
		final String filename = (kind != 1) ? ((kind != 2) ? ((kind != 3) ? ((kind != 4) ? "" : tailFilename) : doubleFilename) : singleFilename) : normalFilename;
		try {
			this.assetManager = this.getAssets();
			this.afd = this.assetManager.openFd(filename);
			// Reset returns the reused player to idle, so a new data source can be set even while
			// a previous clip plays.
			this.soundPlayer.reset();
			this.soundPlayer.setDataSource(this.afd.getFileDescriptor(), this.afd.getStartOffset(), this.afd.getLength());
			// Closing the descriptor as soon as setDataSource returns is allowed; the player then
			// prepares synchronously and starts.
			this.afd.close();
			this.soundPlayer.prepare();
			this.soundPlayer.start();
		}
		catch (Exception e) {
			Log.w("========播放音频时发生异常", e.getMessage());
		}
		
	}
	
	/**
	 * Serves the cached page views. Decoding on instantiate and recycling on destroy limits memory
	 * to the pages the pager keeps alive.
	 */
	class PageAdapter extends PagerAdapter
	{
		@Override
		public int getCount() {
			return LearningActivity.this.pageViews.size();
		}
		
		@Override
		public Object instantiateItem(final ViewGroup viewGroup, final int position) {
			final View view = LearningActivity.this.pageViews.get(position);
			final ImageView imageView = (ImageView)view.findViewById(R.id.icon);
			imageView.setTag(position);
			imageView.setOnTouchListener(LearningActivity.this);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory each
			// full-page image needs.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			try {
				// Page images use 1-based names without an underscore: position 0 loads
				// images/ipage1.jpg.
				final InputStream in = LearningActivity.this.getApplicationContext().getAssets().open("images/ipage" + (position + 1) + ".jpg");
				LearningActivity.this.pageBitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				imageView.setImageBitmap(LearningActivity.this.pageBitmap);
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
			// The cached view itself is the page key, which is why isViewFromObject compares
			// identity.
			viewGroup.addView(LearningActivity.this.pageViews.get(position));
			return LearningActivity.this.pageViews.get(position);
		}
		
		@Override
		public void destroyItem(final ViewGroup viewGroup, final int position, final Object o) {
			final View view = (View)o;
			if (view == null) {
                return;
            }
			final BitmapDrawable bitmapDrawable = (BitmapDrawable)((ImageView)view.findViewById(R.id.icon)).getDrawable();
			if (bitmapDrawable != null) {
				final Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					Log.d("...desimg..", "被回收了" + bitmap.getByteCount());
					((ImageView)view.findViewById(R.id.icon)).setImageResource(0);
					bitmap.recycle();
				}
			}
			System.gc();
			viewGroup.removeView(view);
		}
		
		@Override
		public boolean isViewFromObject(final View view, final Object o) {
			return view == o;
		}
	}
}
