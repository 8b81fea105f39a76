/*
 * A read-only reward: an amount paired with a type label.
 */
package com.google.android.gms.ads.reward;

public interface AdReward
{
    int getAmount();
    
    String getType();
}
