/*
 * Checks that an AdVisibilityMonitor built on the application follows broadcasts. After each
 * action is sent, userPresent must equal the matching entry of present: user-present sets it,
 * screen-off clears it, and a battery-low sent after each must leave it as it was.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {

    @Test
    public void unlockSetsUserPresentAndScreenOffClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        AdVisibilityMonitor monitor = new AdVisibilityMonitor(app);
        String[] actions = {Intent.ACTION_USER_PRESENT, Intent.ACTION_BATTERY_LOW, Intent.ACTION_SCREEN_OFF, Intent.ACTION_BATTERY_LOW};
        boolean[] present = {true, true, false, false};
        for (int i = 0; i < actions.length; i++) {
            app.sendBroadcast(new Intent(actions[i]));
            // Idling the main looper delivers the queued broadcast before the field is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(actions[i], present[i], monitor.userPresent);
        }
    }
}
