// Stand-in for the ad SDK's AdListener: its callbacks do nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here, unlike the SDK's listener.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
