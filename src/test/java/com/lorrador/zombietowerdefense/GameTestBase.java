/*
 * Gives the tests shared entry points into a running game: the saved-settings file, the live image
 * holder and engine behind the static MainActivity.gameView, and player-like steps from launch to
 * title to board. The steps build on AppStart's launch, frame and tap. Each step that touches the
 * board waits seven frames, so the next touch is not lost to the engine's touch delay.
 */
package com.lorrador.zombietowerdefense;

import static com.lorrador.zombietowerdefense.AppStart.frame;
import static com.lorrador.zombietowerdefense.AppStart.frames;
import static com.lorrador.zombietowerdefense.AppStart.tap;

import android.content.Context;
import android.content.SharedPreferences;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Runs the game as AppStart does and reaches its screens the way a player does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {

    static SharedPreferences prefs() {
	// The file MainActivity saves to, which the tests read and seed directly.
	return RuntimeEnvironment.getApplication().getSharedPreferences("ZombieTowerDefenseBB", Context.MODE_PRIVATE);
    }

    static ImageAssets game() {
	return MainActivity.gameView.game;
    }

    static GameLogic2 engine() {
	return game().gameLogic.engine;
    }

    /** Launches and draws until the images are loaded and the title shows. */
    static ActivityController<MainActivity> toTitle() {
	ActivityController<MainActivity> controller = AppStart.launch();
	loadToTitle();
	return controller;
    }

    static void loadToTitle() {
	// Up to 200 frames for the images, then one more so the title is actually drawn.
	for (int i = 0; i < 200 && !game().imagesReady; i++) {
	    frame();
	}
	frame();
    }

    static void tapPlay() {
	// The play button sits over the base, so a tap on its center leaves the title or starts the
	// level.
	tap(engine().baseCenterX, engine().baseCenterY);
	frame();
    }

    /** From the title through the level-start screen into the wave, past the engine's touch delay. */
    static ActivityController<MainActivity> toBoard() {
	ActivityController<MainActivity> controller = toTitle();
	tapPlay();
	// The first tap leaves the title for the level-start screen, and the second starts the wave.
	tapPlay();
	frames(7);
	return controller;
    }

    /** Taps a cell, then waits out the engine's touch delay. */
    static void tapCell(int cell) {
	tap(engine().cells[cell].centerX, engine().cells[cell].centerY);
	frames(7);
    }

    static void tapZone(int zone) {
	tap(engine().zones[zone].centerX, engine().zones[zone].centerY);
	frames(7);
    }
}
