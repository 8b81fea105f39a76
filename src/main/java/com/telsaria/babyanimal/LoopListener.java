/*
 * When a sound finishes, restarts the service's shared player and sets it looping, so playback
 * repeats from then on.
 */
package com.telsaria.babyanimal;

import android.media.MediaPlayer;

class LoopListener implements MediaPlayer.OnCompletionListener {

    final SoundService service;

    LoopListener(SoundService byService) {
        service = byService;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        service.player.start();
        service.player.setLooping(true);
    }

}
