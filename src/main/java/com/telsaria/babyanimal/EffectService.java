package com.telsaria.babyanimal;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays short game sound effects on request; each start command names one sound in the "what"
 * extra.
 */
public class EffectService extends Service
{
    private MediaPlayer effectPlayer;
    private MediaPlayer losePlayer;
    private MediaPlayer selectedPlayer;
    private MediaPlayer winPlayer;
    
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // All four players are created up front so a request only has to start one, with no
        // loading delay.
        this.winPlayer = MediaPlayer.create(this, R.raw.win);
        this.effectPlayer = MediaPlayer.create(this, R.raw.effect);
        this.losePlayer = MediaPlayer.create(this, R.raw.lose);
        this.selectedPlayer = MediaPlayer.create(this, R.raw.selected);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.effectPlayer.release();
        this.winPlayer.release();
        this.losePlayer.release();
        this.selectedPlayer.release();
        this.stopSelf();
    }
    
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null extra would make the string switch throw, so callers must always set "what". A
        // restart after the process was killed brings no intent and stops the service.
        final String stringExtra = intent == null ? "" : intent.getStringExtra("what");
        switch (stringExtra) {
            case "effect": {
                this.effectPlayer.start();
                break;
            }
            case "win": {
                this.winPlayer.start();
                break;
            }
            case "lose": {
                this.losePlayer.start();
                break;
            }
            case "selected": {
                this.selectedPlayer.start();
                break;
            }
            default: {
                // any other request (e.g. "quit") stops the service, whose onDestroy shuts the
                // players down; a later request that is already on its way keeps it running
                this.stopSelf(startId);
                break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
