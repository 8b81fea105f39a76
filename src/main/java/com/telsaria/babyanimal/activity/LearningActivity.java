/*
 * Shows 44 picture pages in a ViewPager, with a strip of 44 thumbnails that jump to a page when
 * clicked. Selecting a page or touching its picture plays that page's fourth clip, and the sound
 * buttons pick clips 1 to 4 for the current page. All playback goes through the single player mp,
 * which is reset for each clip and stopped on page change and pause. Page bitmaps are decoded when
 * the pager instantiates a page and recycled when it destroys one.
 */
package com.telsaria.babyanimal.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.telsaria.babyanimal.R;
import com.telsaria.babyanimal.AdManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LearningActivity
 * @Description: 页面浏览
 * 
 */
public class LearningActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnTouchListener, View.OnClickListener {

	private ViewPager viewPager;
	private TextView tvTitle;
	private LayoutInflater inflater;
	private LinearLayout container;
	/**
	 * Holds one pre-inflated page view per position; the adapter returns these same objects, so
	 * the list index is the page index.
	 */
	private List<View> views = new ArrayList<View>();

	private MediaPlayer mp1 = new MediaPlayer();
	private MediaPlayer mp2 = new MediaPlayer();
	/**
	 * Every clip is played through this player; it is reset before each new data source, so a new
	 * clip can start after a previous one finished or was stopped.
	 */
	private MediaPlayer mp = new MediaPlayer();
	private AssetManager assetManager = null;
	private AssetFileDescriptor fileDescriptor = null;
	/**
	 * Only the most recently decoded thumbnail and page bitmaps are kept here, so onDestroy can
	 * reach only those two.
	 */
	Bitmap bmp1 = null;
	Bitmap bmp2 = null;

	/**
	 * Set by onPageSelected and read by clickSoundButton, so the sound buttons play clips of the
	 * page on screen.
	 */
	private int curPosition = 0;

	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Drives both loops; asset names are 1-based, so position 0 reads images/ipage_1.png for
		// its thumbnail and images/ipage1.jpg for its page.
		int total_pages = 44;
		setContentView(R.layout.contentpage);
		FrameLayout adContainerView = (FrameLayout) findViewById(R.id.bannerContainer);
		AdManager.loadBannerAd(this,adContainerView);
		inflater = getLayoutInflater();
		container = (LinearLayout) findViewById(R.id.container);
		viewPager = (ViewPager) findViewById(R.id.contentpager);
		views = new ArrayList<View>();
		for (int i = 0; i < total_pages; i++) {
			View view = inflater.inflate(R.layout.item, null);
			views.add(view);
		}
		// Keeps up to three pages on each side of the current one attached, so destroyItem and its
		// bitmap recycling only run for pages farther away.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(0);
		// Forwards touches on the surrounding container to the pager, so swipes that start outside
		// the pager still turn pages.
		container.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);

		LinearLayout hsv_contentpage = (LinearLayout) findViewById(R.id.hsv_content);
		for (int i = 0; i < total_pages; i++) {
			View item = inflater.inflate(R.layout.small_item, null);
			item.setPadding(2, 2, 2, 2);
			ImageView iv_small_item = (ImageView) item.findViewById(R.id.iv_small_item);
			// The tag stores the page index, which onClick parses back to choose the page.
			iv_small_item.setTag(i);
			iv_small_item.setOnClickListener(this);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Thumbnails are decoded at full size in ARGB_8888, while full pages use RGB_565 in
			// instantiateItem.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inInputShareable = true;
			options.inSampleSize = 1;
			try {
				InputStream is = this.getApplicationContext().getAssets()
						.open("images/ipage_" + (i + 1) + ".png");
				bmp1 = BitmapFactory.decodeStream(is, null, options);
				is.close();
				iv_small_item.setImageBitmap(bmp1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			hsv_contentpage.addView(item);
		}

	}

	/**
	 * @method: onPageSelected
	 * @description: 有新的页面被选中
	 * 
	 */
	@Override
	public void onPageSelected(int position) {
		stopAudios();
		curPosition = position;
		// Page changes always play clip 4, the _4cn file.
		clickItemExam(curPosition, 4);
	}

	/**
	 * @method: clickItemExam
	 * @description: 根据页面item索引和声音按钮索引播放 assets/audios 中对应的ogg文件
	 * 
	 */
	public void clickItemExam(int itemIndex, int pinYinIndex) {
		// Converts the 0-based page index to the 1-based asset number; for example, page 2 with
		// pinYinIndex 1 plays audios/page3_3cn.ogg.
		itemIndex += 1;
		String singleFilename = "audios/page" + itemIndex + "_1cn.ogg";
		String doubleFilename = "audios/page" + itemIndex + "_2cn.ogg";
		String normalFilename = "audios/page" + itemIndex + "_3cn.ogg";
		String tailFilename = "audios/page" + itemIndex + "_4cn.ogg";
		String PinYinFilename = "";
		// Button order and file suffix differ: 1 plays _3cn, 2 plays _1cn, 3 plays _2cn, and 4
		// plays _4cn.
		switch (pinYinIndex) {
		case 1:
			PinYinFilename = normalFilename;
			break;
		case 2:
			PinYinFilename = singleFilename;
			break;
		case 3:
			PinYinFilename = doubleFilename;
			break;
		case 4:
			PinYinFilename = tailFilename;
			break;
		default:
			PinYinFilename = "";
		}

		try {
			assetManager = getAssets();
			fileDescriptor = assetManager.openFd(PinYinFilename);
			mp.reset();
			mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
					fileDescriptor.getLength());
			// The player has taken the offset and length it needs once setDataSource returns, so
			// the descriptor is closed before prepare.
			fileDescriptor.close();
			mp.prepare();
			mp.start();
		} catch (Exception ioe) {
			Log.w("========播放音频时发生异常", ioe.getMessage());
		}
	}

	/**
	 * @method: clickSoundButton
	 * @description: 点击喇叭按钮
	 * 
	 */
	public void clickSoundButton(View view) {
		// The three named sound buttons select clips 1 to 3; any other view id selects clip 4.
		int pinYinIndex = 4;
		switch (view.getId()) {
		case R.id.sound_btn1:
			pinYinIndex = 1;
			break;
		case R.id.sound_btn2:
			pinYinIndex = 2;
			break;
		case R.id.sound_btn3:
			pinYinIndex = 3;
			break;
		default:
			pinYinIndex = 4;
			break;
		}

		Button button = (Button) findViewById(view.getId());
		// Grows the button to 110% around its centre over 600 ms; with no fill-after, it snaps
		// back when the animation ends.
		ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		myAnimation_Scale.setDuration(600);
		button.startAnimation(myAnimation_Scale);
		clickItemExam(curPosition, pinYinIndex);
	}

	/**
	 * Serves the pre-inflated views from the views list, and decodes each page image again every
	 * time a page is instantiated.
	 */
	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			if (view == null) {
				return;
			}
			ImageView iv = (ImageView) view.findViewById(R.id.icon);
			BitmapDrawable bmpDrawable = (BitmapDrawable) iv.getDrawable();
			if (bmpDrawable != null) {
				Bitmap bmp = bmpDrawable.getBitmap();

				if (bmp != null && !bmp.isRecycled()) {
					Log.d("...desimg..", "被回收了" + bmp.getByteCount());
					// Clears the image first so the view no longer refers to the bitmap that is
					// about to be recycled.
					iv.setImageResource(0);
					bmp.recycle();// bmp.isRecycled()=true
				}
			}
			System.gc();
			container.removeView(view);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View newV = views.get(position);
			ImageView iv = (ImageView) newV.findViewById(R.id.icon);
			// The tag stores the position, so onTouch knows which page's clip to play.
			iv.setTag(position);
			iv.setOnTouchListener(LearningActivity.this);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			try {
				InputStream is = LearningActivity.this.getApplicationContext().getAssets()
						.open("images/ipage" + (position + 1) + ".jpg");
				bmp2 = BitmapFactory.decodeStream(is, null, options);
				is.close();
				iv.setImageBitmap(bmp2);
			} catch (IOException e) {
				e.printStackTrace();
			}
			container.addView(newV);
			// The view itself is the page key, which isViewFromObject matches by identity.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;// object 是 view

		}

	}

	public boolean onTouch(View view, MotionEvent event) {
		// Runs for every touch event on a page image, so each down, move and up restarts that
		// page's clip.
		int currentPage = Integer.parseInt("" + view.getTag());
		stopAudios();
		clickItemExam(currentPage, 4);
		return super.onTouchEvent(event);
	}

	public void onClick(View v) {
		int currentPage = Integer.parseInt("" + v.getTag());
		// When the page actually changes, the pager calls onPageSelected, which plays the new
		// page's clip.
		viewPager.setCurrentItem(currentPage);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAudios();
	}

	@Override
	protected void onDestroy() {
		// Only the last decoded thumbnail and page bitmaps are tracked; they are recycled and all
		// three players released before super.onDestroy.
		if (bmp1 != null && !bmp1.isRecycled()) {
			bmp1.recycle();// bmp.isRecycled()=true
			bmp1 = null;
		}
		if (bmp2 != null && !bmp2.isRecycled()) {
			bmp2.recycle();// bmp.isRecycled()=true
			bmp2 = null;
		}
		System.gc();
		mp.release();
		mp1.release();
		mp2.release();
		super.onDestroy();
	}

	/**
	 * @method stopAudios
	 * @description 停止所有播放的音频
	 * 
	 */
	private void stopAudios() {
		// The null checks cover each player before it is stopped; mp1 and mp2 are never given a
		// data source here.
		if (mp != null)
			mp.stop();
		if (mp1 != null)
			mp1.stop();
		if (mp2 != null)
			mp2.stop();
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 翻页滑动的过程中，当前页面和左右页面都会调用
		if (viewPager != null) {
			// Redraws the pager on each scroll step while pages are moving.
			viewPager.invalidate();
		}
	}
}
