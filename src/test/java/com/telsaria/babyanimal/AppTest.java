package com.telsaria.babyanimal;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Common host setup: frames come only as a test moves the clock (the main screen's animations
 * never end), and every clip plays as a 200 ms sound. Clips are told apart by their offset in the
 * packed resources; played lists them in the order players were given them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUpHost() {
        // With frames paused, the endless animations cannot keep the looper busy when it idles.
        ShadowChoreographer.setPaused(true);
        // Each clip is named by its offset, so clip() can build an equal DataSource.
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
            played.add(source);
            // 200 ms duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    /** The name under which a player given this asset shows in played. */
    protected static DataSource clip(String asset) throws IOException {
        return DataSource.toDataSource("clip@" + RuntimeEnvironment.getApplication().getAssets().openFd(asset).getStartOffset());
    }

    protected DataSource lastPlayed() {
        // Throws when nothing has been played yet.
        return played.get(played.size() - 1);
    }
}
