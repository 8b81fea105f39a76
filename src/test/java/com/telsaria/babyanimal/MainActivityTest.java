package com.telsaria.babyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsMainScreenAndFirstRunStoresVersion() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertNotNull(((ImageView) activity.findViewById(R.id.iv_flower2)).getAnimation());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_balloon1)).getAnimation());
        SharedPreferences sp = activity.getSharedPreferences("SP", 0);
        assertEquals(14, sp.getInt("versionCode", 0));
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
    }
}
