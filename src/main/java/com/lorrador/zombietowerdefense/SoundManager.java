/*
 * Turns the three saved switches into booleans, loads eight looping music tracks and eighteen
 * one-shot effects into a single SoundPool, and plays them on request. Every music change goes
 * through playMusic, which first stops whatever stream is playing and then starts the current
 * track only when audio and music are on and stop() has not paused it. The toggles, stop, resume
 * and restart each change at most one flag and call playMusic. Effects check their two switches on
 * each play and never touch the music stream. load must run before any play call, since pool is
 * null until then.
 */
package com.lorrador.zombietowerdefense;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays GameView's music and effects through one SoundPool. The switches arrive as the saved ints,
 * 1 on and 0 off. Effects play only while audio and effects are on, and music only while audio and
 * music are on. One track plays at a time, looping, and it stops while the game is paused.
 */
public class SoundManager {

    boolean soundOn;
    boolean effectsOn;
    boolean musicOn;

    /**
     * Indexed by track number; the same index selects the sample id in tracks.
     */
    final int[] trackResources = {R.raw.music0, R.raw.music1, R.raw.music2, R.raw.music3,
	R.raw.music4, R.raw.music5, R.raw.music6, R.raw.music7};
    /**
     * Sample ids returned by load, one per entry of trackResources; they stay 0 until load runs.
     */
    final int[] tracks = new int[trackResources.length];
    SoundPool pool;
    /**
     * The last track asked for, kept so stop, resume, restart, the toggles and the load listener
     * can replay it.
     */
    int track;
    /**
     * The looping stream now playing, or 0 when none is; SoundPool.play also returns 0 when it
     * cannot play, for instance before the sample has loaded.
     */
    int musicStream;
    /**
     * Set by stop and cleared by resume; while set, playMusic only silences.
     */
    boolean stopped;
    int alert, banner, enemy, gameOver, hit, menuAction, menuClick, menuClose, menuOpen,
	shot1, shot2, shot3, shot4, shot5, start, status, on, off;

    // GameView also hands over the screen width; nothing here depends on it.
    SoundManager(int audio, int effects, int music, int screenWidth) {
	// Any value but 1 counts as off.
	soundOn = audio == 1;
	effectsOn = effects == 1;
	musicOn = music == 1;
    }

    public void load(Context context) {
	// At most four streams sound at once, the music stream among them.
	pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	// On a device samples load in the background: a track asked for before its sample was
	// ready starts once it is.
	pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	    @Override
	    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Status 0 means the sample loaded; the checks restart only the wanted track and only when
		// no music stream is running, so a track that already started is not doubled.
		if (status == 0 && sampleId == tracks[track] && musicStream == 0) {
		    playMusic(track);
		}
	    }
	});
	// The listener is registered before these loads, so no completion is missed.
	for (int i = 0; i < tracks.length; i++) {
	    tracks[i] = pool.load(context, trackResources[i], 1);
	}
	alert = pool.load(context, R.raw.alert, 1);
	banner = pool.load(context, R.raw.banner, 1);
	enemy = pool.load(context, R.raw.enemy, 1);
	gameOver = pool.load(context, R.raw.gameover, 1);
	hit = pool.load(context, R.raw.hit, 1);
	menuAction = pool.load(context, R.raw.menuaction, 1);
	menuClick = pool.load(context, R.raw.menuclick, 1);
	menuClose = pool.load(context, R.raw.menuclose, 1);
	menuOpen = pool.load(context, R.raw.menuopen, 1);
	shot1 = pool.load(context, R.raw.shot1, 1);
	shot2 = pool.load(context, R.raw.shot2, 1);
	shot3 = pool.load(context, R.raw.shot3, 1);
	shot4 = pool.load(context, R.raw.shot4, 1);
	shot5 = pool.load(context, R.raw.shot5, 1);
	start = pool.load(context, R.raw.start, 1);
	status = pool.load(context, R.raw.status, 1);
	on = pool.load(context, R.raw.switchon, 1);
	off = pool.load(context, R.raw.switchoff, 1);
    }

    /**
     * Stops the current track and starts the given one (0 to 7) from its beginning, when audio
     * and music are on and the game is not paused.
     */
    public void playMusic(int track) {
	// Stored before the checks, so a silenced request is still the track that comes back on resume
	// or a toggle.
	this.track = track;
	if (musicStream != 0) {
	    // Stopping first keeps at most one music stream; with a switch off the method ends after
	    // this, which is how stop and the toggles silence music.
	    pool.stop(musicStream);
	    musicStream = 0;
	}
	if (soundOn && musicOn && !stopped) {
	    // Loop -1 repeats the track until it is stopped; its priority of 1 equals the effects'.
	    musicStream = pool.play(tracks[track], 1f, 1f, 1, -1, 1f);
	}
    }

    public void stop() {
	stopped = true;
	// With stopped set, playMusic stops the stream and starts nothing.
	playMusic(track);
    }

    public void resume() {
	stopped = false;
	// The track restarts from its beginning, not from where stop left it.
	playMusic(track);
    }

    public void restart() {
	playMusic(track);
    }

    public void toggleSound() {
	soundOn = !soundOn;
	// Calling playMusic makes the change heard at once: music stops when audio goes off and the
	// track restarts when it comes back on.
	playMusic(track);
    }

    public void toggleMusic() {
	musicOn = !musicOn;
	playMusic(track);
    }

    public void toggleEffects() {
	// No music call is needed, since the effects switch is read each time an effect plays.
	effectsOn = !effectsOn;
    }

    private void playEffect(int sound) {
	if (soundOn && effectsOn) {
	    // Loop 0 plays the sample once.
	    pool.play(sound, 1f, 1f, 1, 0, 1f);
	}
    }

    public void playAlert() { playEffect(alert); }

    public void playBanner() { playEffect(banner); }

    public void playEnemy() { playEffect(enemy); }

    public void playGameOver() { playEffect(gameOver); }

    public void playHit() { playEffect(hit); }

    public void playMenuAction() { playEffect(menuAction); }

    public void playMenuClick() { playEffect(menuClick); }

    public void playMenuClose() { playEffect(menuClose); }

    public void playMenuOpen() { playEffect(menuOpen); }

    public void playShotType1() { playEffect(shot1); }

    public void playShotType2() { playEffect(shot2); }

    public void playShotType3() { playEffect(shot3); }

    public void playShotType4() { playEffect(shot4); }

    public void playShotType5() { playEffect(shot5); }

    public void playStart() { playEffect(start); }

    public void playStatus() { playEffect(status); }

    public void switchOn() { playEffect(on); }

    public void switchOff() { playEffect(off); }
}
