// Stand-in for the ad SDK's screen-state watcher: registers the app's ScreenStateReceiver, which
// keeps userPresent.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.IntentFilter;

public final class AdVisibilityMonitor {
    volatile boolean userPresent;

    public AdVisibilityMonitor(Context context) {
        IntentFilter filter = new IntentFilter("android.intent.action.USER_PRESENT");
        filter.addAction("android.intent.action.SCREEN_OFF");
        context.getApplicationContext().registerReceiver(new ScreenStateReceiver(this), filter);
    }
}
