/*
 * Checks that the audio, music and effects switches decide what the SoundManager plays, and that
 * flipping one in the options menu saves it at once. playedOnAFrame raises an alert and a music
 * change in the engine, draws one frame and reads the shadow pool's record to name what played.
 */
package com.lorrador.zombietowerdefense;

import static com.lorrador.zombietowerdefense.AppStart.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;

/** What plays follows the audio, music and effects switches. */
public class SoundTest extends GameTestBase {

    static ShadowSoundPool pool() {
	return shadowOf(MainActivity.gameView.sound.pool);
    }

    /** Raises the engine's alert and a music change, draws a frame and says which of them played. */
    static String playedOnAFrame() {
	pool().clearPlayed();
	engine().sPlayerHit = true;
	engine().musicChanged = true;
	frame();
	SoundManager sound = MainActivity.gameView.sound;
	// The result is "effects", " music", both or empty, matching the strings asserted below.
	return (pool().wasResourcePlayed(R.raw.alert) ? "effects" : "")
	    + (pool().wasResourcePlayed(sound.trackResources[engine().musicTrack]) ? " music" : "");
    }

    @Test
    public void theSwitchesDecideWhatPlays() {
	// Music starts on, so every switch begins on; each menu click flips one switch, the audio
	// switch silences both kinds, and turning it back on replays the track at once.
	prefs().edit().putInt("musIs", 1).commit();
	ShadowActivity menu = shadowOf(toTitle().get());
	assertEquals("effects music", playedOnAFrame());
	menu.clickMenuItem(R.id.effects);
	assertEquals(" music", playedOnAFrame());
	menu.clickMenuItem(R.id.effects);
	menu.clickMenuItem(R.id.music);
	assertEquals(0, MainActivity.gameView.sound.musicStream);
	assertEquals("effects", playedOnAFrame());
	menu.clickMenuItem(R.id.music);
	menu.clickMenuItem(R.id.audio_app);
	assertEquals(0, MainActivity.gameView.sound.musicStream);
	assertEquals("", playedOnAFrame());
	pool().clearPlayed();
	menu.clickMenuItem(R.id.audio_app);
	assertTrue(pool().wasResourcePlayed(MainActivity.gameView.sound.trackResources[engine().musicTrack]));
    }

    @Test
    public void aSwitchFlippedFromTheMenuIsSavedAtOnceAndKeptForTheNextLaunch() {
	ShadowActivity menu = shadowOf(AppStart.launch().get());
	// On a fresh install music is off while audio and effects are on.
	assertFalse(MainActivity.gameView.sound.musicOn);
	menu.clickMenuItem(R.id.music);
	assertEquals(1, prefs().getInt("musIs", 0));
	menu.clickMenuItem(R.id.audio_app);
	assertEquals(0, prefs().getInt("audIs", 1));
	menu.clickMenuItem(R.id.effects);
	assertEquals(0, prefs().getInt("effIs", 1));
	AppStart.launch();
	SoundManager sound = MainActivity.gameView.sound;
	assertTrue(sound.musicOn);
	assertFalse(sound.soundOn);
	assertFalse(sound.effectsOn);
    }
}
