// Stand-in for the ad SDK's MobileAds: keeps the app id and starts watching the screen state.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AdVisibilityMonitor;

public final class MobileAds {
    static String appId;
    static AdVisibilityMonitor visibilityMonitor;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
        visibilityMonitor = new AdVisibilityMonitor(context);
    }
}
