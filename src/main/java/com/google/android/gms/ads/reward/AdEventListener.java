/*
 * Callbacks an implementer receives as an ad moves through its lifecycle and when a reward is
 * granted.
 */
package com.google.android.gms.ads.reward;

public interface AdEventListener
{
    void onAdClosed();
    
    void onAdFailed();
    
    void onAdLeft();
    
    void onAdLoaded();
    
    void onAdOpened();
    
    void onAdStarted();
    
    void onReward(AdReward reward);
    
    void onRewardAmount(int amount);
}
