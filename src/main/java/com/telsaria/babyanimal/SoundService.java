package com.telsaria.babyanimal;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music service: the "playing" extra on each start request decides whether the track
 * starts or the player is released.
 */
public class SoundService extends Service {
    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.playing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra, or no intent at all (a restart after the process was killed), counts as
        // false, so a bare start request stops the service, whose onDestroy releases the player.
        boolean shouldPlay = intent != null && intent.getBooleanExtra("playing", false);

        if (shouldPlay) {
            player.start();
            // Set after start; the listener gets this service.
            player.setOnCompletionListener(new LoopListener(this));
        } else {
            stopSelf(startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
