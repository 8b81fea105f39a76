// Stand-in for the newer ad SDK's InterstitialAd type; the app only declares a field of it.
package com.google.android.gms.ads.interstitial;

/**
 * Empty here; the SDK's class has load and show.
 */
public abstract class InterstitialAd {
}
