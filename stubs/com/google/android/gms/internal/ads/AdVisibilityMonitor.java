// Stand-in for the ad SDK's screen-state watcher: registers the app's ScreenStateReceiver, which
// keeps userPresent.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class AdVisibilityMonitor {
    volatile boolean userPresent;

    public AdVisibilityMonitor(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver(new ScreenStateReceiver(this), filter);
    }
}
