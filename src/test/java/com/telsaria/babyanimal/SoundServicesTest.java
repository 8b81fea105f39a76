/*
 * Drives SoundService and EffectService through their start commands. SoundService plays its
 * player when the intent's "playing" is true and stops itself with the latest start id when it
 * isn't. EffectService starts the player whose field is the "what" name plus "Player", and stops
 * itself on a name it has no player for. Destroying either service releases its players.
 */
package com.telsaria.babyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class SoundServicesTest extends AppTest {

    @Test
    public void soundServicePlaysThenLoopsAndStopsWhenNotPlaying() {
        // The service is created and then sent start id 1; its player is read straight from the
        // field.
        ServiceController<SoundService> sound = Robolectric.buildService(SoundService.class, new Intent().putExtra("playing", true)).create().startCommand(0, 1);
        MediaPlayer music = sound.get().player;
        assertTrue(music.isPlaying());
        // After 300 ms, longer than AppTest's 200 ms clip, the music is still playing and set to
        // loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());

        sound.withIntent(new Intent()).startCommand(0, 2);
        // A stop id of 2 shows stopSelf was called with this start's id.
        assertEquals(2, shadowOf(sound.get()).getStopSelfId());
        sound.destroy();
        assertEquals(State.END, shadowOf(music).getState());
    }

    @Test
    public void effectServicePlaysTheNamedSoundAndAnyOtherNameStopsTheService() {
        ServiceController<EffectService> effects = Robolectric.buildService(EffectService.class).create();
        String[] names = {"effect", "win", "lose", "selected"};
        for (String name : names) {
            effects.withIntent(new Intent().putExtra("what", name)).startCommand(0, 2);
            // Players are found by field name, so "win" reads winPlayer.
            MediaPlayer player = ReflectionHelpers.getField(effects.get(), name + "Player");
            assertEquals(State.STARTED, shadowOf(player).getState());
        }
        effects.withIntent(new Intent().putExtra("what", "quit")).startCommand(0, 3);
        // "quit" names no player, so the service stops itself with start id 3.
        assertEquals(3, shadowOf(effects.get()).getStopSelfId());
        effects.destroy();
        for (String name : names) {
            MediaPlayer player = ReflectionHelpers.getField(effects.get(), name + "Player");
            assertEquals(State.END, shadowOf(player).getState());
        }
    }

    /** Android restarts a sticky service that it killed with no intent: both services then stop. */
    @Test
    public void aRestartWithNoIntentStopsTheService() {
        SoundService sound = Robolectric.setupService(SoundService.class);
        // A null intent stops the service with that start's id.
        sound.onStartCommand(null, 0, 1);
        assertEquals(1, shadowOf(sound).getStopSelfId());
        EffectService effects = Robolectric.setupService(EffectService.class);
        effects.onStartCommand(null, 0, 1);
        assertEquals(1, shadowOf(effects).getStopSelfId());
    }
}
