/*
 * Once a clip finishes, loads the named asset into the activity's shared audio player and starts
 * it, so one clip plays straight after another.
 */
package com.telsaria.babyanimal;

import android.media.MediaPlayer;

class PageAudioListener implements MediaPlayer.OnCompletionListener {

    final TestActivity activity;
    final String fileName;

    PageAudioListener(TestActivity activity, String fileAsset) {
        this.activity = activity;
        this.fileName = fileAsset;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            activity.assetFd = activity.assets.openFd(fileName);
            // Reset returns the player to idle, which setting a new data source needs after a
            // previous clip.
            activity.audioPlayer.reset();
            activity.audioPlayer.setDataSource(activity.assetFd.getFileDescriptor(),
                                               activity.assetFd.getStartOffset(),
                                               activity.assetFd.getLength());
            activity.assetFd.close();
            // prepare blocks this callback until the clip is ready to start.
            activity.audioPlayer.prepare();
            activity.audioPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
