/*
 * Picture quiz over 44 pages, indices 0 to 43. Each question shows four answer images in shuffled
 * order: the current page and three distinct random others. It plays a common prompt and hands the
 * page's own audio to PageAudioListener. Tapping an image compares its tag with currentIndex,
 * updates the right and wrong tallies, plays a yes or wrong sound and opens a full-screen result
 * popup whose buttons call clickChoice. The four decoded bitmaps are recycled before each new
 * question and in onDestroy, and the three players are stopped on pause and released on destroy.
 */
package com.telsaria.babyanimal;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class TestActivity extends BaseActivity implements View.OnClickListener{

	private MediaPlayer narrationPlayer = new MediaPlayer();
	MediaPlayer audioPlayer = new MediaPlayer();
	private MediaPlayer feedbackPlayer = new MediaPlayer();

	/**
	 * Scratch fields reused by every openFd call. Each descriptor is closed right after
	 * setDataSource has taken its region.
	 */
	AssetManager assets = null;
	AssetFileDescriptor assetFd = null;

	private int currentIndex = 0; //记录当前播放的索引
	/**
	 * Null until the first showResult, and each answer replaces it with a new popup. clickChoice's
	 * test_next, test_prev and test_replay branches dismiss it, so they rely on a popup having
	 * been shown.
	 */
	private PopupWindow resultPopup;
	private int rightCount = 0; //正确的次数
	private int wrongCount = 0; //错误的次数

    /**
     * Decoded images for the four answer slots. They are kept so they can be recycled before the
     * next question and in onDestroy.
     */
    Bitmap firstBitmap = null;
    Bitmap secondBitmap = null;
    Bitmap thirdBitmap = null;
    Bitmap fourthBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.test);
		
		loadQuestion(currentIndex);
		playPageAudio(currentIndex);

		//banner 广告初始
		if(AppFlags.adsEnabled){
			if(AdsUtil.isAdsAllowed(this.getApplicationContext())){
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
			adView.loadAd(builder.build());
			}
		}
		
	}

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled only if present and not yet recycled, then set to null.
        if(firstBitmap!=null && !firstBitmap.isRecycled()){
            firstBitmap.recycle();
            firstBitmap = null;
        }
        if(secondBitmap!=null && !secondBitmap.isRecycled()){
            secondBitmap.recycle();
            secondBitmap = null;
        }
        if(thirdBitmap!=null && !thirdBitmap.isRecycled()){
            thirdBitmap.recycle();
            thirdBitmap = null;
        }
        if(fourthBitmap!=null && !fourthBitmap.isRecycled()){
            fourthBitmap.recycle();
            fourthBitmap = null;
        }
        System.gc();
        // Releasing frees each MediaPlayer for good, so it must not be started again after this
        // point.
        narrationPlayer.release();
        audioPlayer.release();
        feedbackPlayer.release();
        super.onDestroy();
    }

    @Override
	protected void onPause(){
		// super.onPause runs BaseActivity's pause counting, and possibly an interstitial request,
		// before the sounds are stopped.
		super.onPause();
		
		stopAllSounds();
	}
	
	/**
	 * Stopping leaves each player needing a reset. playPageAudio and showResult call reset before
	 * setDataSource, so the same players can be reused afterwards.
	 */
	private void stopAllSounds(){
		if (feedbackPlayer != null){
			feedbackPlayer.stop();	
		}
		if (narrationPlayer != null){
			narrationPlayer.stop();	
		}
		
		if (audioPlayer != null){
			audioPlayer.stop();
		}
		
	}
	
    /**
     * 显示进度
     *
     */
    public void showScores() {
    	// Digit images indexed by digit value, 0 to 9.
    	int[] id = new int[]{R.drawable.img_0,R.drawable.img_1,R.drawable.img_2,
    						R.drawable.img_3,R.drawable.img_4,R.drawable.img_5
    						,R.drawable.img_6,R.drawable.img_7,R.drawable.img_8
    						,R.drawable.img_9};
    	int[] rightNums = new int[]{R.id.right_num1
    			,R.id.right_num2
    			,R.id.right_num3
    			,R.id.right_num4
    	};
    	int[] wrongNums = new int[]{R.id.wrong_num1
    			,R.id.wrong_num2
    			,R.id.wrong_num3
    			,R.id.wrong_num4
    	};
    	
    	ImageView iv;
    	String strRight = ""+rightCount;
    	// Each digit of the count is drawn right-aligned into four slots. For rightCount 37 the
    	// string length is 2, so '3' goes to slot 4-2+0=2 (right_num3) and '7' to slot 3
    	// (right_num4). Slots further left keep whatever image they already had.
    	for(int i=0; i<strRight.length();i++){
    		int index = Integer.parseInt(""+strRight.charAt(i));
    		iv = (ImageView)this.findViewById(rightNums[4-strRight.length()+i]);
    		iv.setImageResource(id[index]);
    	}
    	String strWrong = ""+wrongCount;
    	// Same right-aligned layout for wrongCount.
    	for(int i=0; i<strWrong.length();i++){
    		int index = Integer.parseInt(""+strWrong.charAt(i));
    		iv = (ImageView)this.findViewById(wrongNums[4-strWrong.length()+i]);
    		iv.setImageResource(id[index]);
    	}
    }
    
    /**
     * 播放当前页面的音频
     */
    public void playPageAudio(int index){
		// index is 0-based while the page audio files are numbered from 1, so index 0 gives
		// audios/page1_3cn.ogg.
		String audioPath = "audios/page"+(index+1)+"_3cn.ogg";
    	try {
			assets = getAssets();
			assetFd = assets.openFd("common/askani3.mp3");
			// reset returns the player to idle, so setDataSource can be called whatever state the
			// previous playback left it in.
			narrationPlayer.reset();
			narrationPlayer.setDataSource(assetFd.getFileDescriptor(),
					assetFd.getStartOffset(), assetFd.getLength());
			assetFd.close();
			narrationPlayer.prepare();
			narrationPlayer.start();
			// The listener is attached after start and gets the page path. The prompt therefore
			// always plays before anything the listener does with that path.
			narrationPlayer.setOnCompletionListener(new PageAudioListener(this,audioPath));
		} catch (Exception e) {
			// Any failure here is only logged, and the question stays silent.
			Log.w("========播放音频时发生异常",e.getMessage());
		}
    }
	
	public void clickChoice(View v){
		// Indices wrap at both ends: next from 43 gives 0, and prev from 0 gives 43.
		switch(v.getId()){
		// test_next, test_prev and test_replay break out to the popup dismissal below. img_next,
		// img_prev and any other id load and play directly, then return without touching the
		// popup.
		case R.id.test_next:
			if (currentIndex != 43) currentIndex = currentIndex + 1;
			else currentIndex = 0;
			break;
		case R.id.test_prev:
			if (currentIndex != 0) currentIndex = currentIndex - 1;
			else currentIndex = 43;
			break;
		case R.id.img_next:
			if (currentIndex != 43) currentIndex = currentIndex + 1;
			else currentIndex = 0;
			
			loadQuestion(currentIndex);
			playPageAudio(currentIndex);
			return;
		case R.id.img_prev:
			if (currentIndex != 0) currentIndex = currentIndex - 1;
			else currentIndex = 43;
			
			loadQuestion(currentIndex);
			playPageAudio(currentIndex);
			return;
		// Replay keeps currentIndex, so the same page is asked again, but loadQuestion draws new
		// wrong choices.
		case R.id.test_replay:
			break;
		default:
			loadQuestion(currentIndex);
			playPageAudio(currentIndex);
			return;
		}
		
		resultPopup.setAnimationStyle(R.style.mystyle);
		resultPopup.dismiss();
		loadQuestion(currentIndex);
		playPageAudio(currentIndex);
	}

    public void loadQuestion(int index){


        // The previous question's bitmaps are recycled before the new ones are decoded into the
        // same fields.
        if(firstBitmap!=null && !firstBitmap.isRecycled()){
            firstBitmap.recycle();
            firstBitmap = null;
        }
        if(secondBitmap!=null && !secondBitmap.isRecycled()){
            secondBitmap.recycle();
            secondBitmap = null;
        }
        if(thirdBitmap!=null && !thirdBitmap.isRecycled()){
            thirdBitmap.recycle();
            thirdBitmap = null;
        }
        if(fourthBitmap!=null && !fourthBitmap.isRecycled()){
            fourthBitmap.recycle();
            fourthBitmap = null;
        }
        System.gc();

		// The tallies are redrawn with every question, so they reflect the answers given so far.
		showScores();
        // the current index plus three random other pages as answer choices
        Set<Integer> set = new HashSet<Integer>();
        // The correct index goes in first, then random pages 0 to 43 are added until four distinct
        // values exist. The parameter index is overwritten here, so afterwards the correct page
        // survives only as a set member and as currentIndex.
        while (true) {
            set.add(index);
            if (set.size() >= 4) {
                break;
            }

            index = new Random().nextInt(44);
        }

        List<Integer> srcIndexList = new ArrayList<Integer>();
        srcIndexList.addAll(set);
        // Shuffling, not the set's iteration order, decides which slot gets the right answer.
        Collections.shuffle(srcIndexList);

        //选择的答案区
        ImageView answer1 = (ImageView) this.findViewById(R.id.select_answer1);
        ImageView answer2 = (ImageView) this.findViewById(R.id.select_answer2);
        ImageView answer3 = (ImageView) this.findViewById(R.id.select_answer3);
        ImageView answer4 = (ImageView) this.findViewById(R.id.select_answer4);


        // Each tag is a 0-based page index. onClick reads it back and showResult compares it with
        // currentIndex.
        answer1.setTag(srcIndexList.get(0));
        answer2.setTag(srcIndexList.get(1));
        answer3.setTag(srcIndexList.get(2));
        answer4.setTag(srcIndexList.get(3));

        answer1.setOnClickListener(this);
        answer2.setOnClickListener(this);
        answer3.setOnClickListener(this);
        answer4.setOnClickListener(this);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the memory for
        // each answer image.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        try {
            // Image assets are numbered from 1, so page index 5 loads images/ipage_6.png.
            InputStream in = getApplicationContext().getAssets().open("images/ipage_"+(srcIndexList.get(0)+1)+".png");
            firstBitmap = BitmapFactory.decodeStream(in, null, opt);
            in.close();
            answer1.setImageBitmap(firstBitmap);

            in = getApplicationContext().getAssets().open("images/ipage_" + (srcIndexList.get(1)+1) + ".png");
            secondBitmap = BitmapFactory.decodeStream(in, null, opt);
            in.close();
            answer2.setImageBitmap(secondBitmap);

            in = getApplicationContext().getAssets().open("images/ipage_"+(srcIndexList.get(2)+1) + ".png");
            thirdBitmap = BitmapFactory.decodeStream(in, null, opt);
            in.close();
            answer3.setImageBitmap(thirdBitmap);

            in = getApplicationContext().getAssets().open("images/ipage_"+(srcIndexList.get(3)+1)+".png");
            fourthBitmap = BitmapFactory.decodeStream(in, null, opt);
            in.close();
            answer4.setImageBitmap(fourthBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
	
	/**
	 * 显示结果的对话框
	 * @param answerTag 用户的答案
	 */
	public void showResult(int answerTag){
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.result_dialog, null);
		// A new full-screen, focusable popup is built for every answer.
		resultPopup = new PopupWindow(dialogView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,true);
		boolean isRight = false;
		
		ImageView iv= (ImageView)dialogView.findViewById(R.id.dialog_title);
		
		// The wrong-answer title image is set only on a miss. A right answer keeps the layout's
		// own title image.
		if(answerTag!=currentIndex){
			iv.setImageResource(R.drawable.result_wrong);
			wrongCount += 1;
		}
		else{
			rightCount += 1;
			isRight = true;
		}
		
		// yes.mp3 plays for a right answer and wrong.mp3 for a wrong one, both through
		// feedbackPlayer.
		String audioPath = "common/yes.mp3";
		if(!isRight) audioPath = "common/wrong.mp3";
		try {
			assets = getAssets();
			assetFd = assets.openFd(audioPath);
			feedbackPlayer.reset();
			feedbackPlayer.setDataSource(assetFd.getFileDescriptor(),
					assetFd.getStartOffset(), assetFd.getLength());
			assetFd.close();
			feedbackPlayer.prepare();
			feedbackPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		resultPopup.setAnimationStyle(R.style.mystyle);
		resultPopup.showAtLocation((View) findViewById(R.id.layout_main), Gravity.CENTER, 0, 0);
		// The mask colour is set as the popup background after it is shown, followed by update.
		ColorDrawable cd= new ColorDrawable(getResources().getColor(R.color.popupwin_mask));
		resultPopup.setBackgroundDrawable(cd);
		resultPopup.update();
	}

	@Override
	public void onClick(View v) {
		// Answer tap: the rotate animation does not keep its end state. All audio is stopped first
		// so the feedback sound plays alone, and then showResult scores the tag.
		Animation animation = AnimationUtils.loadAnimation(TestActivity.this,R.anim.img_rotate);
		animation.setFillAfter(false);
		v.startAnimation(animation);
		
		int answerTag = (Integer) v.getTag();

		stopAllSounds();
		showResult(answerTag);
	}
    
}
