/*
 * Sound button handler. It flips SameActivity.musicOn and sends it to SoundService as the
 * "playing" extra, where true starts playback and false stops the service. It then swaps the icon
 * to match.
 */
package com.telsaria.babyanimal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

class SoundToggleListener implements View.OnClickListener {
    final SameActivity activity;
    final ImageView soundIcon;

    SoundToggleListener(SameActivity activity, ImageView soundIcon) {
        this.activity = activity;
        this.soundIcon = soundIcon;
    }

    @Override
    public void onClick(View stateImgView) {
        activity.musicOn = !activity.musicOn;

        Intent intent = new Intent(activity, SoundService.class);
        intent.putExtra("playing", activity.musicOn);
        activity.startService(intent);

        int state = activity.musicOn ? R.drawable.sound_on : R.drawable.sound_off;
        soundIcon.setImageResource(state);
    }
}
