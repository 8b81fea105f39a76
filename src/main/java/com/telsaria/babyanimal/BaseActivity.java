/*
 * Shared activity base that counts pauses and asks AdManager for an interstitial on some of them.
 */
package com.telsaria.babyanimal;

import android.app.Activity;
import android.util.Log;

public class BaseActivity extends Activity {

	
	private int pauseCount = 0;
	
    @Override  
    protected void onPause() {  
        super.onPause(); 
        c.c.a.b_2.b(this);
		// The count cycles 1 to 5 and then 0, so showInterstitial runs on pause 2, 8, 14 and so
		// on.
		if(pauseCount<5) pauseCount = pauseCount + 1;
		else pauseCount = 0;
		
		Log.w("pauseCounts:", pauseCount+"");
		
		if(pauseCount==2){
			
			AdManager.showInterstitial(this.getApplicationContext());
		}
    }  
  
    @Override  
    protected void onResume() {  
        super.onResume();  
        c.c.a.b_2.c(this);
    }  
}
