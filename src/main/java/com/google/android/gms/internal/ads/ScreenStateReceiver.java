/*
 * Tracks whether the user is present for an AdVisibilityMonitor by writing its userPresent flag
 * straight from screen broadcasts. User-present sets it true, screen-off sets it false, and any
 * other action leaves it unchanged.
 */
package com.google.android.gms.internal.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver
{
    private final AdVisibilityMonitor owner;
    
    ScreenStateReceiver(final AdVisibilityMonitor owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            this.owner.userPresent = true;
        }
        else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            this.owner.userPresent = false;
        }
    }
}
