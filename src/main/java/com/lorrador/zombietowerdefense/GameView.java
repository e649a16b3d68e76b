/*
 * A SurfaceView that runs the game's frame loop in onDraw, plays its sounds and passes touches to
 * the game logic. Each onDraw call first loads images one step per frame until they are ready.
 * After that it ticks gameLogic, then reads and clears the engine's one-shot flags to play sounds,
 * change music or save preferences. It then draws the title, end, between-level or playing screen,
 * and ends by posting another invalidate so the next frame follows. SharedPreferences are written
 * on level end, on restart and on each sound toggle, while the surface callbacks start and join a
 * RenderThread.
 */
package com.lorrador.zombietowerdefense;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Random;

/**
 * DrawAllocation is suppressed because onDraw allocates every frame: Canvas wrappers, a new
 * background Bitmap on rebuild, and many Strings for scores and costs.
 */
@SuppressLint("DrawAllocation")
public class GameView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    /**
     * File name passed to getSharedPreferences in savePreferences. Code that reads the saved
     * level, flags and score back must use the same name and the same keys.
     */
    final String prefsName = "ZombieTowerDefenseBB";
    RenderThread thread;
    /**
     * Gates all drawing in onDraw. pause clears it and resume sets it. While it is false, onDraw
     * draws nothing but still posts invalidate, so the loop keeps going and picks up again when it
     * is set.
     */
    boolean running = true;
    /**
     * Holds the bitmaps array, paints, layout numbers and gameLogic. Nearly every draw below reads
     * state through game.gameLogic.engine.
     */
    ImageAssets game;
    SoundManager sound;
    Random random = new Random();

    /**
     * Sound is built and loaded before the image assets, so music can start at the end. The saved
     * level, firstPlay and score go to ImageAssets. The RenderThread made here is replaced in
     * surfaceCreated. Surface callbacks and the touch listener are registered only by resume.
     */
    GameView(Context context, int screenHeight, int screenWidth, Float xdpi,
		     int level, int audio, int effects, int music,
		     int firstPlay, int score) {

	super(context);

	sound = new SoundManager(audio, effects, music, screenWidth);
	sound.load(context);
	thread = new RenderThread(this);
	game = new ImageAssets(context, screenHeight, screenWidth, xdpi,
	    level, firstPlay, score);
	// nextInt(8) picks track 0 to 7 at random for the opening music.
	sound.playMusic(random.nextInt(8));
    }

    public void restartGame() {
	// Preferences are saved before game.reset, so the stored level and score are those reached
	// before the reset. Clearing imagesReady sends onDraw back through the loading steps until
	// game.iconsLoaded is seen true.
	game.gameLogic.finished = false;
	savePreferences();
	game.reset();
	sound.restart();
	game.imagesReady = false;
    }

    /**
     * Delegates entirely to the engine. Nothing is saved here, and the image state is left alone.
     */
    public void startNewGame() {
	game.gameLogic.engine.startCampaign();
    }

    @SuppressLint("ClickableViewAccessibility")
	public void resume() {
	getHolder().addCallback(this);
	setOnTouchListener(this);
	game.gameLogic.paused = false;
	sound.resume();
	running = true;
    }

    public void pause() {
	// running is cleared first so the next onDraw draws nothing, then the logic is paused and
	// sound stopped. resume undoes all three.
	running = false;
	game.gameLogic.paused = true;
	stopSound();
    }

    public void toggleSound() {
	// Each toggle saves preferences right away, so the new audio, effects and music flags are
	// stored even if the game is not saved again before exit.
	sound.toggleSound();
	savePreferences();
    }

    public void toggleEffects() {
	sound.toggleEffects();
	savePreferences();
    }

    public void toggleMusic() {
	sound.toggleMusic();
	savePreferences();
    }

    public void stopSound() {
	sound.stop();
    }

    /**
     * Resets only gameLogic. Unlike restartGame, it saves no preferences, does not reset the image
     * assets and does not send onDraw back through loading.
     */
    public void restartLevel() {
	game.gameLogic.reset();
    }

    /**
     * Writes six ints under fixed keys: level, the three sound flags, the tutorial flag and the
     * score. commit writes synchronously and blocks the calling thread, and its boolean result is
     * ignored. It is called from onDraw whenever the engine reports a level end.
     */
    public void savePreferences() {
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	settings = getContext().getSharedPreferences(prefsName, 0);
	editor = settings.edit();
	// The engine's wave number is what gets stored as the level.
	int level = game.gameLogic.engine.wave;
	// Levels above 50 are saved as 1. Booleans are stored as 0 or 1 ints. The stored score is
	// engine.score alone, without the tempScore the HUD adds. Mode 0 is Context.MODE_PRIVATE.
	level = (level > 50) ? 1 : level;
	editor.putInt("lvlIs", level);
	int audio = sound.soundOn ? 1 : 0;
	int effects = sound.effectsOn ? 1 : 0;
	int music = sound.musicOn ? 1 : 0;
	int firstPlay = game.gameLogic.engine.tutorial ? 1 : 0;
	int score = game.gameLogic.engine.score;
	editor.putInt("audIs", audio);
	editor.putInt("effIs", effects);
	editor.putInt("musIs", music);
	editor.putInt("fpIs", firstPlay);
	editor.putInt("nxtIs", score);
	editor.commit();
    }

    /**
     * Frame order: loading steps while images are not ready; otherwise tick, flag handling, then
     * one screen. finished false draws the title; finished true draws the end screen if gameEnded,
     * the between-level screen if not playing, and the board otherwise. postInvalidate at the end
     * requests the next call.
     */
    @Override
    protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	if (running) {
	    // While game.imagesReady is false, images load one step per frame instead of the game being
	    // drawn. A step starts only when game.loading is false. The flag is set before the call,
	    // so no second step starts until it is cleared again.
	    if (!game.imagesReady) {
		// images are loaded step by step until all are ready
		final int cnt = game.loadCount;
		final boolean result = game.iconsLoaded;
		// loadCount picks the step: 0 runs loadImages without waiting for introLoaded, 1 to 25 run
		// loadImages, 26 to 92 run loadRemainingImages. From 93 on, none starts. The ranges do not
		// overlap, so at most one step starts per frame.
		if (cnt == 0 && !game.loading) {
		    game.loading = true;
		    game.loadImages(cnt);
		}
		if ((cnt > 0) && (cnt < 26) && game.introLoaded && !game.loading) {
		    game.loading = true;
		    game.loadImages(cnt);
		    // Only frames that start a step from 1 on clear the canvas and show bitmaps[345] full
		    // screen. Step 0 and frames that start no step leave the canvas untouched.
		    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		    canvas.drawBitmap(game.bitmaps[345], 0, 0, null);
		}
		if ((cnt > 25) && (cnt < 93) && game.introLoaded && !game.loading) {
		    game.loading = true;
		    game.loadRemainingImages(cnt);
		    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		    canvas.drawBitmap(game.bitmaps[345], 0, 0, null);
		}
		// result was read before this frame's step, so a step that sets iconsLoaded takes effect
		// one frame later. Setting loading blocks further steps, and imagesReady sends the next
		// frame to the game branch.
		if (result) {
		    game.loading = true;
		    game.imagesReady = true;
		}
	    } else {

	// The tick runs before any flag is read, so flags it raises are handled and drawn in this same
	// frame.
	game.gameLogic.tick();

	// levelEnded is cleared right after saving, so each level end writes preferences once, not on
	// every later frame.
	if (game.gameLogic.engine.levelEnded) {
	    savePreferences();
	    game.gameLogic.engine.levelEnded = false;
	}

	// Drops the reference held in bitmaps[345], the image shown during loading steps, when the
	// logic reports ended. Clearing ended makes this run once per report.
	if (game.gameLogic.ended) {
	    game.gameLogic.ended = false;
	    game.bitmaps[345] = null;
	}

	// The engine names the track, and the flag is cleared so playMusic is called once per change
	// rather than once per frame.
	if (game.gameLogic.engine.musicChanged) {
	    sound.playMusic(game.gameLogic.engine.musicTrack);
	    game.gameLogic.engine.musicChanged = false;
	}

	// Every engine sound flag is handled the same way: play once, then reset to false. If a flag
	// is not cleared, its sound repeats each frame.
	if (game.gameLogic.engine.sPlayerHit) {
	    sound.playAlert();
	    game.gameLogic.engine.sPlayerHit = false;
	}

	// The sound is switched on or off to follow the playing state. This happens only on the frame
	// the engine marks a change.
	if (game.gameLogic.engine.stateChanged) {
	    if (game.gameLogic.engine.playing) {
		sound.switchOn();
	    } else {
		sound.switchOff();
	    }
	    game.gameLogic.engine.stateChanged = false;
	}

	// Reached only after finished is set. The three screens are tested in a fixed order, so
	// gameEnded wins over not playing, and playing is drawn only when neither holds.
	if (game.gameLogic.finished) {
	    if (game.gameLogic.engine.gameEnded) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// The game-over sound is gated by its own flag and cleared here, so it plays on the first
		// end-screen frame only, though this screen is redrawn every frame.
		if (game.gameLogic.engine.gameOver) {
		    sound.playGameOver();
		    game.gameLogic.engine.gameOver = false;
		}
		// Win or loss picks the heading from string resources. The score line below is the same in
		// both cases.
		String msg = "";
		if (game.gameLogic.engine.gameWon) {
		    msg = getResources().getString(R.string.game_win);
		} else {
		    msg = getResources().getString(R.string.game_over);
		}

		// The end screen and the title share bitmaps[2] as a full-screen backdrop drawn from the
		// origin.
		canvas.drawBitmap(game.bitmaps[2], 0, 0, null);

		// The heading is centred as (screenWidth - width) / 2 and clamped at 0 when it is wider
		// than the screen. For example, 800 and 300 give 250. The black copy sits 1 px up and
		// left, then the white copy is drawn over it.
		int textWidth = (game.screenWidth - (int) game.whiteHeadingPaint
		    .measureText(msg)) / 2;
		if (textWidth < 0) {
		    textWidth = 0;
		}
		canvas.drawText(msg, textWidth - 1, game.textHeight - 1,
		    game.blackHeadingPaint);
		canvas.drawText(msg, textWidth, game.textHeight, game.whiteHeadingPaint);

		// The score line sits at lineHeight and the heading at textHeight. The score shown is
		// engine.score only, without tempScore.
		String score = getResources().getString(R.string.game_score) + " " +
                game.gameLogic.engine.score;
		textWidth = (game.screenWidth - (int) game.whiteTextPaint
		    .measureText(score)) / 2;
		if (textWidth < 0) {
		    textWidth = 0;
		}
		canvas
		    .drawText(score, textWidth - 1, game.lineHeight - 1,
			game.blackTextPaint);
		canvas
		    .drawText(score, textWidth, game.lineHeight,
			game.whiteTextPaint);

		// bitmaps[8] at baseLeft, baseTop is drawn on the end, between-level and title screens,
		// but not on the playing board.
		canvas.drawBitmap(game.bitmaps[8], game.gameLogic.engine.baseLeft,
		    game.gameLogic.engine.baseTop, null);

	    } else if (!game.gameLogic.engine.playing) {
		// CLEAR mode clears the canvas whatever the colour argument, the same as the TRANSPARENT
		// clears elsewhere.
		canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
		canvas.drawBitmap(game.bitmaps[1], 0, 0, null);

		String score = getResources().getString(R.string.game_score) + " " +
                game.gameLogic.engine.score;
		int textWidth = (game.screenWidth - (int) game.whiteTextPaint
		    .measureText(score)) / 2;
		if (textWidth < 0) {
		    textWidth = 0;
		}
		canvas.drawText(score, textWidth - 1, game.lineHeight - 1,
		    game.blackTextPaint);
		canvas.drawText(score, textWidth, game.lineHeight,
		    game.whiteTextPaint);

		// Between levels, the wave number is shown at textHeight and the score at lineHeight, both
		// centred and clamped the same way as on the end screen.
		String startLevel = getResources().getString(R.string.game_startlevel) + " " +
                game.gameLogic.engine.wave;
		textWidth = (game.screenWidth - (int) game.whiteTextPaint
		    .measureText(startLevel)) / 2;
		if (textWidth < 0) {
		    textWidth = 0;
		}
		canvas.drawText(startLevel, textWidth - 1, game.textHeight - 1,
		    game.blackTextPaint);
		canvas.drawText(startLevel, textWidth, game.textHeight,
		    game.whiteTextPaint);

		canvas.drawBitmap(game.bitmaps[8], game.gameLogic.engine.baseLeft,
		    game.gameLogic.engine.baseTop, null);
	    } else {
		// levelStarted is consumed on the first playing frame, so the start sound plays once per
		// level.
		if (game.gameLogic.engine.levelStarted) {
		    sound.playStart();
		    game.gameLogic.engine.levelStarted = false;
		}

		// draw changed tiles onto the cached background
		if (game.gameLogic.engine.enemyInRange &&
		    !game.gameLogic.engine.backgroundDirty) {
		    // Only state 3 cells are patched into the cached board bitmaps[346]. Each is drawn once
		    // because its state is then reset to 0. This is skipped when a full rebuild is also
		    // pending, since the rebuild redraws every tile.
		    game.gameLogic.engine.enemyInRange = false;
		    Canvas bitmapCanvas = new Canvas(game.bitmaps[346]);
		    // Cell loops in this method start at index 1, so cells[0] is never drawn and never
		    // patched. cellCount is the exclusive upper bound.
		    for (int i = 1; i < game.gameLogic.engine.cellCount; i++) {
			if (game.gameLogic.engine.cells[i].state == 3) {
			    bitmapCanvas
				.drawBitmap(game.bitmaps[6],
				    game.gameLogic.engine.cells[i].left,
				    game.gameLogic.engine.cells[i].top, null);
			    game.gameLogic.engine.cells[i].state = 0;
			}
		    }
		}

		// A full rebuild allocates a new bitmap sized engine.screenWidth by screenHeight, draws
		// base image 339, then draws cells 1 to 120 by state. States without a case leave the base
		// showing. State 5 with a look outside 1 to 3 draws nothing.
		if (game.gameLogic.engine.backgroundDirty) {
		    game.gameLogic.engine.backgroundDirty = false;
		    // The cached board is rebuilt from scratch whenever the engine marks it dirty. The
		    // dirty flag is cleared first, so one request causes one rebuild.
		    if (game.bitmaps[346] != null) {
			game.bitmaps[346] = null;
		    }
		    // The new cache is sized from the engine's screen dimensions rather than
		    // game.screenWidth, and it uses the assets' rgbConfig.
		    game.bitmaps[346] =
			Bitmap
			    .createBitmap(game.gameLogic.engine.screenWidth,
				game.gameLogic.engine.screenHeight, game.rgbConfig);
		    Canvas bitmapCanvas = new Canvas(game.bitmaps[346]);
		    bitmapCanvas.drawBitmap(game.bitmaps[339], 0, 0, null);
		    for (int i = 1; i < game.gameLogic.engine.cellCount; i++) {
			float x, y;
			Bitmap bmx = null;
			// Tile images are baked into the cache: state 2 uses 5, state 3 uses 6 (the same image
			// the patch path draws), state 4 uses 12, and state 5 uses 7, 341 or 15 by look.
			switch (game.gameLogic.engine.cells[i].state) {
			    case 2:
				bmx = game.bitmaps[5];
				x = game.gameLogic.engine.cells[i].left;
				y = game.gameLogic.engine.cells[i].top;
				bitmapCanvas.drawBitmap(bmx, x, y, null);
				break;
			    case 3:
				bmx = game.bitmaps[6];
				x = game.gameLogic.engine.cells[i].left;
				y = game.gameLogic.engine.cells[i].top;
				bitmapCanvas.drawBitmap(bmx, x, y, null);
				break;
			    case 4:
				bmx = game.bitmaps[12];
				// State 4 images are placed left by cellSize - cellHalf and up by cellHalf, so
				// they overhang their cell. For example, cellSize 48 and cellHalf 24 shift the
				// image 24 px left.
				x =
				    game.gameLogic.engine.cells[i].left -
					(game.gameLogic.engine.cellSize -
					    game.gameLogic.engine.cellHalf);
				y = game.gameLogic.engine.cells[i].top - game.gameLogic.engine.cellHalf;
				bitmapCanvas.drawBitmap(bmx, x, y, null);
				break;
			    case 5:
				switch (game.gameLogic.engine.cells[i].look) {
				    case 1:
					bmx = game.bitmaps[7];
					x = game.gameLogic.engine.cells[i].left;
					y = game.gameLogic.engine.cells[i].top;
					bitmapCanvas.drawBitmap(bmx, x, y, null);
					break;
				    case 2:
					bmx = game.bitmaps[341];
					x = game.gameLogic.engine.cells[i].left;
					y = game.gameLogic.engine.cells[i].top;
					bitmapCanvas.drawBitmap(bmx, x, y, null);
					break;
				    case 3:
					bmx = game.bitmaps[15];
					x = game.gameLogic.engine.cells[i].left;
					y = game.gameLogic.engine.cells[i].top;
					bitmapCanvas.drawBitmap(bmx, x, y, null);
					break;
				}
				break;
			}
		    }
		    // Both branches end by drawing the cached board at the origin, so everything drawn
		    // after this sits on top of the tiles.
		    canvas.drawBitmap(game.bitmaps[346], 0, 0, null);
		} else {
		    canvas.drawBitmap(game.bitmaps[346], 0, 0, null);
		}

		// Towers
		for (int i = 1; i < game.gameLogic.engine.cellCount; i++) {
		    // The base cell is skipped because its tower is drawn later at baseX, baseY.
		    // Unbuilt towers are skipped too.
		    if (i == game.gameLogic.engine.baseCell ||
			(!game.gameLogic.engine.cells[i].tower.built)) {
			continue;
		    }

		    float x, y;
		    // Default sprite index used when spriteID falls outside the switch.
		    int item = 1;

		    Bitmap bmx0 = null;

		    // Sprite index by type and spriteID: spriteID 1 has its own index, and spriteIDs 2 to 16
		    // use a consecutive run (type 1 uses 74 to 88). A spriteID outside 1 to 16 leaves item
		    // at 1. A type outside 1 to 5 draws nothing.
		    switch (game.gameLogic.engine.cells[i].tower.towerType) {
			case 1:
			    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
				case 1: item = 13; break;
				case 2: item = 74; break;
				case 3: item = 75; break;
				case 4: item = 76; break;
				case 5: item = 77; break;
				case 6: item = 78; break;
				case 7: item = 79; break;
				case 8: item = 80; break;
				case 9: item = 81; break;
				case 10: item = 82; break;
				case 11: item = 83; break;
				case 12: item = 84; break;
				case 13: item = 85; break;
				case 14: item = 86; break;
				case 15: item = 87; break;
				case 16: item = 88; break;
			    }
			    // Towers are drawn straight to the screen each frame, not into the cache, so
			    // sprite changes show up without a background rebuild.
			    bmx0 = game.bitmaps[item];
			    x = game.gameLogic.engine.cells[i].left;
			    y = game.gameLogic.engine.cells[i].top;
			    canvas.drawBitmap(bmx0, x, y, null);
			    break;

			case 2:
			    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
				case 1: item = 35; break;
				case 2: item = 89; break;
				case 3: item = 90; break;
				case 4: item = 91; break;
				case 5: item = 92; break;
				case 6: item = 93; break;
				case 7: item = 94; break;
				case 8: item = 95; break;
				case 9: item = 96; break;
				case 10: item = 97; break;
				case 11: item = 98; break;
				case 12: item = 99; break;
				case 13: item = 100; break;
				case 14: item = 101; break;
				case 15: item = 102; break;
				case 16: item = 103; break;
			    }
			    bmx0 = game.bitmaps[item];
			    x = game.gameLogic.engine.cells[i].left;
			    y = game.gameLogic.engine.cells[i].top;
			    canvas.drawBitmap(bmx0, x, y, null);
			    break;

			case 3:
			    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
				case 1: item = 34; break;
				case 2: item = 104; break;
				case 3: item = 105; break;
				case 4: item = 106; break;
				case 5: item = 107; break;
				case 6: item = 108; break;
				case 7: item = 109; break;
				case 8: item = 110; break;
				case 9: item = 111; break;
				case 10: item = 112; break;
				case 11: item = 113; break;
				case 12: item = 114; break;
				case 13: item = 115; break;
				case 14: item = 116; break;
				case 15: item = 117; break;
				case 16: item = 118; break;
			    }
			    bmx0 = game.bitmaps[item];
			    x = game.gameLogic.engine.cells[i].left;
			    y = game.gameLogic.engine.cells[i].top;
			    canvas.drawBitmap(bmx0, x, y, null);
			    break;

			case 4:
			    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
				case 1: item = 36; break;
				case 2: item = 119; break;
				case 3: item = 120; break;
				case 4: item = 121; break;
				case 5: item = 122; break;
				case 6: item = 123; break;
				case 7: item = 124; break;
				case 8: item = 125; break;
				case 9: item = 126; break;
				case 10: item = 127; break;
				case 11: item = 128; break;
				case 12: item = 129; break;
				case 13: item = 130; break;
				case 14: item = 131; break;
				case 15: item = 132; break;
				case 16: item = 133; break;
			    }
			    bmx0 = game.bitmaps[item];
			    x = game.gameLogic.engine.cells[i].left;
			    y = game.gameLogic.engine.cells[i].top;
			    canvas.drawBitmap(bmx0, x, y, null);
			    break;

			case 5:
			    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
				case 1: item = 37; break;
				case 2: item = 134; break;
				case 3: item = 135; break;
				case 4: item = 136; break;
				case 5: item = 137; break;
				case 6: item = 138; break;
				case 7: item = 139; break;
				case 8: item = 140; break;
				case 9: item = 141; break;
				case 10: item = 142; break;
				case 11: item = 143; break;
				case 12: item = 144; break;
				case 13: item = 145; break;
				case 14: item = 146; break;
				case 15: item = 147; break;
				case 16: item = 148; break;
			    }
			    bmx0 = game.bitmaps[item];
			    x = game.gameLogic.engine.cells[i].left;
			    y = game.gameLogic.engine.cells[i].top;
			    canvas.drawBitmap(bmx0, x, y, null);
			    break;

		    }

		}

		// Dead enemies
		for (int i = 0; i < game.gameLogic.engine.enemyCount; i++) {
		    // Remains are drawn before the base tower and the living enemies, so those appear
		    // on top. Only remainsType 1 to 4 draws anything.
		    if (game.gameLogic.engine.enemies[i].alive &&
			game.gameLogic.engine.enemies[i].dying &&
			game.gameLogic.engine.enemies[i].active) {
			Bitmap bmx1 = null;
			float x, y;
			switch (game.gameLogic.engine.enemies[i].remainsType) {
			    case 1:
				bmx1 = game.bitmaps[10];
				x = game.gameLogic.engine.enemies[i].x;
				y = game.gameLogic.engine.enemies[i].y;
				canvas.drawBitmap(bmx1, x, y, null);
				break;
			    case 2:
				bmx1 = game.bitmaps[47];
				x = game.gameLogic.engine.enemies[i].x;
				y = game.gameLogic.engine.enemies[i].y;
				canvas.drawBitmap(bmx1, x, y, null);
				break;
			    case 3:
				bmx1 = game.bitmaps[48];
				x = game.gameLogic.engine.enemies[i].x;
				y = game.gameLogic.engine.enemies[i].y;
				canvas.drawBitmap(bmx1, x, y, null);
				break;
			    case 4:
				bmx1 = game.bitmaps[49];
				x = game.gameLogic.engine.enemies[i].x;
				y = game.gameLogic.engine.enemies[i].y;
				canvas.drawBitmap(bmx1, x, y, null);
				break;
			    default:
				break;
			}
		    }
		}

		// Like the other sound flags, this is cleared once played, whatever number of enemies died
		// this tick.
		if (game.gameLogic.engine.sEnemyDeath) {
		    sound.playEnemy();
		    game.gameLogic.engine.sEnemyDeath = false;
		}

		// The base sprite comes from baseCell's tower spriteID: 11 for spriteID 1, 59 to 73 for
		// spriteIDs 2 to 16, otherwise index 1. It is drawn on every playing frame at baseX, baseY.
		int item = 1;

		// base tower
		switch (game.gameLogic.engine.cells[game.gameLogic.engine.baseCell].tower.spriteID) {
		    case 1: item = 11; break;
		    case 2: item = 59; break;
		    case 3: item = 60; break;
		    case 4: item = 61; break;
		    case 5: item = 62; break;
		    case 6: item = 63; break;
		    case 7: item = 64; break;
		    case 8: item = 65; break;
		    case 9: item = 66; break;
		    case 10: item = 67; break;
		    case 11: item = 68; break;
		    case 12: item = 69; break;
		    case 13: item = 70; break;
		    case 14: item = 71; break;
		    case 15: item = 72; break;
		    case 16: item = 73; break;
		}

		// The base is drawn after enemy remains but before living enemies, reward labels,
		// projectiles and menus, which all appear above it.
		canvas.drawBitmap(game.bitmaps[item], game.gameLogic.engine.baseX,
		    game.gameLogic.engine.baseY, null);

		// Each alive enemy may draw a rising reward label, then, if not dying, its sprite, an
		// attack-effect overlay and health bars.
		for (int i = 0; i < game.gameLogic.engine.enemyCount; i++) {
		    if (game.gameLogic.engine.enemies[i].alive) {
			if (game.gameLogic.engine.enemies[i].deathTicks > 0) {
			    // reward text rises above the enemy
			    String msg = game.gameLogic.engine.enemies[i].reward + "";
			    int x = game.gameLogic.engine.enemies[i].centerX;
			    int y = game.gameLogic.engine.enemies[i].centerY;
			    // The label rises as deathTicks falls. At 30 it sits at centerY; at 10 it is 20
			    // px higher. The shadow sits at x, y, the highlight 2 px up and left, and the coin
			    // icon nearThreshold up and left of the text start.
			    y =
				y -
				    (30 -
					game.gameLogic.engine.enemies[i].deathTicks);

			    canvas.drawText(msg, x, y, ImageAssets.shadowPaint);
			    canvas.drawText(msg, x - 2, y - 2,
				ImageAssets.highlightPaint);
			    Bitmap bmx2 = game.bitmaps[340];
			    canvas.drawBitmap(bmx2,
				x - game.gameLogic.engine.nearThreshold,
				y - game.gameLogic.engine.nearThreshold, null);
			}

			// Dying enemies are drawn only by the remains loop above, so their normal sprite and
			// health bars are skipped here.
			if (!game.gameLogic.engine.enemies[i].dying) {
			    if (game.gameLogic.engine.enemies[i].active) {
				int item2 = -1;
				// stunned picks by look 1 or 2; otherwise look 1 to 3 and sector 1 to 16 pick
				// the index. item2 stays -1 when any of these has no case, and then no sprite is
				// drawn.
				switch (game.gameLogic.engine.enemies[i].type) {
				    case 1:
					if (game.gameLogic.engine.enemies[i].stunned) {
					    switch (game.gameLogic.engine.enemies[i].look) {
						case 1: item2 = 54; break;
						case 2: item2 = 53; break;
					    }
					} else {
					    switch (game.gameLogic.engine.enemies[i].look) {
						case 1:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 9; break;
							case 2: item2 = 200; break;
							case 3: item2 = 201; break;
							case 4: item2 = 202; break;
							case 5: item2 = 203; break;
							case 6: item2 = 204; break;
							case 7: item2 = 205; break;
							case 8: item2 = 206; break;
							case 9: item2 = 207; break;
							case 10: item2 = 208; break;
							case 11: item2 = 209; break;
							case 12: item2 = 210; break;
							case 13: item2 = 211; break;
							case 14: item2 = 212; break;
							case 15: item2 = 213; break;
							case 16: item2 = 214; break;
						    }
						    break;
						case 2:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 41; break;
							case 2: item2 = 215; break;
							case 3: item2 = 216; break;
							case 4: item2 = 217; break;
							case 5: item2 = 218; break;
							case 6: item2 = 219; break;
							case 7: item2 = 220; break;
							case 8: item2 = 221; break;
							case 9: item2 = 222; break;
							case 10: item2 = 223; break;
							case 11: item2 = 224; break;
							case 12: item2 = 225; break;
							case 13: item2 = 226; break;
							case 14: item2 = 227; break;
							case 15: item2 = 228; break;
							case 16: item2 = 229; break;
						    }
						    break;
						case 3:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 42; break;
							case 2: item2 = 230; break;
							case 3: item2 = 231; break;
							case 4: item2 = 232; break;
							case 5: item2 = 233; break;
							case 6: item2 = 234; break;
							case 7: item2 = 235; break;
							case 8: item2 = 236; break;
							case 9: item2 = 237; break;
							case 10: item2 = 238; break;
							case 11: item2 = 239; break;
							case 12: item2 = 240; break;
							case 13: item2 = 241; break;
							case 14: item2 = 242; break;
							case 15: item2 = 243; break;
							case 16: item2 = 244; break;
						    }
						    break;
					    }
					}
					break;
				    case 2:
					if (game.gameLogic.engine.enemies[i].stunned) {
					    switch (game.gameLogic.engine.enemies[i].look) {
						case 1: item2 = 55; break;
						case 2: item2 = 56; break;
					    }
					} else {
					    switch (game.gameLogic.engine.enemies[i].look) {
						case 1:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 39; break;
							case 2: item2 = 245; break;
							case 3: item2 = 246; break;
							case 4: item2 = 247; break;
							case 5: item2 = 248; break;
							case 6: item2 = 249; break;
							case 7: item2 = 250; break;
							case 8: item2 = 251; break;
							case 9: item2 = 252; break;
							case 10: item2 = 253; break;
							case 11: item2 = 254; break;
							case 12: item2 = 255; break;
							case 13: item2 = 256; break;
							case 14: item2 = 257; break;
							case 15: item2 = 258; break;
							case 16: item2 = 259; break;
						    }
						    break;
						case 2:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 43; break;
							case 2: item2 = 260; break;
							case 3: item2 = 261; break;
							case 4: item2 = 262; break;
							case 5: item2 = 263; break;
							case 6: item2 = 264; break;
							case 7: item2 = 265; break;
							case 8: item2 = 266; break;
							case 9: item2 = 267; break;
							case 10: item2 = 268; break;
							case 11: item2 = 269; break;
							case 12: item2 = 270; break;
							case 13: item2 = 271; break;
							case 14: item2 = 272; break;
							case 15: item2 = 273; break;
							case 16: item2 = 274; break;
						    }
						    break;
						case 3:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 44; break;
							case 2: item2 = 275; break;
							case 3: item2 = 276; break;
							case 4: item2 = 277; break;
							case 5: item2 = 278; break;
							case 6: item2 = 279; break;
							case 7: item2 = 280; break;
							case 8: item2 = 281; break;
							case 9: item2 = 282; break;
							case 10: item2 = 283; break;
							case 11: item2 = 284; break;
							case 12: item2 = 285; break;
							case 13: item2 = 286; break;
							case 14: item2 = 287; break;
							case 15: item2 = 288; break;
							case 16: item2 = 289; break;
						    }
						    break;
					    }
					}
					break;
				    case 3:
					if (game.gameLogic.engine.enemies[i].stunned) {
					    switch (game.gameLogic.engine.enemies[i].look) {
						case 1: item2 = 57; break;
						case 2: item2 = 58; break;
					    }
					} else {
					    switch (game.gameLogic.engine.enemies[i].look) {
						case 1:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 40; break;
							case 2: item2 = 290; break;
							case 3: item2 = 291; break;
							case 4: item2 = 292; break;
							case 5: item2 = 293; break;
							case 6: item2 = 294; break;
							case 7: item2 = 295; break;
							case 8: item2 = 296; break;
							case 9: item2 = 297; break;
							case 10: item2 = 298; break;
							case 11: item2 = 299; break;
							case 12: item2 = 300; break;
							case 13: item2 = 301; break;
							case 14: item2 = 302; break;
							case 15: item2 = 303; break;
							case 16: item2 = 304; break;
						    }
						    break;
						case 2:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 45; break;
							case 2: item2 = 305; break;
							case 3: item2 = 306; break;
							case 4: item2 = 307; break;
							case 5: item2 = 308; break;
							case 6: item2 = 309; break;
							case 7: item2 = 310; break;
							case 8: item2 = 311; break;
							case 9: item2 = 312; break;
							case 10: item2 = 313; break;
							case 11: item2 = 314; break;
							case 12: item2 = 315; break;
							case 13: item2 = 316; break;
							case 14: item2 = 317; break;
							case 15: item2 = 318; break;
							case 16: item2 = 319; break;
						    }
						    break;
						case 3:
						    switch (game.gameLogic.engine.enemies[i].sector) {
							case 1: item2 = 46; break;
							case 2: item2 = 320; break;
							case 3: item2 = 321; break;
							case 4: item2 = 322; break;
							case 5: item2 = 323; break;
							case 6: item2 = 324; break;
							case 7: item2 = 325; break;
							case 8: item2 = 326; break;
							case 9: item2 = 327; break;
							case 10: item2 = 328; break;
							case 11: item2 = 329; break;
							case 12: item2 = 330; break;
							case 13: item2 = 331; break;
							case 14: item2 = 332; break;
							case 15: item2 = 333; break;
							case 16: item2 = 334; break;
						    }
						    break;
					    }
					}
					break;
				}

				// Guards against the -1 left when type, look or sector has no case, so no sprite
				// is drawn for such enemies.
				if (item2 > 0) {
				    canvas.drawBitmap(game.bitmaps[item2],
					game.gameLogic.engine.enemies[i].x,
					game.gameLogic.engine.enemies[i].y, null);
				}

				// attackEffect 1 to 4 overlays images 335 to 338 at the enemy's position.
				// playStatus is called on every frame an overlay is drawn, not through a one-shot
				// flag.
				if (game.gameLogic.engine.enemies[i].attackEffect > 0) {
				    int item3 = 0;
				    switch (game.gameLogic.engine.enemies[i].attackEffect) {
					case 1: item3 = 335; break;
					case 2: item3 = 336; break;
					case 3: item3 = 337; break;
					case 4: item3 = 338; break;
				    }
				    if (item3 > 0) {
					canvas.drawBitmap(game.bitmaps[item3], game.gameLogic.engine.enemies[i].x, game.gameLogic.engine.enemies[i].y, null);
					sound.playStatus();
				    }
				}
			    }

			    // Health bars are drawn for every alive, non-dying enemy not stunned, whether or
			    // not it is active. The bodyRect is drawn first and the healthRect over it.
			    if (!game.gameLogic.engine.enemies[i].stunned) {
				canvas.drawRoundRect(game.gameLogic.engine.enemies[i].bodyRect,
				    2.0f, 2.0f, game.blackPaint);
				canvas.drawRoundRect(game.gameLogic.engine.enemies[i].healthRect,
				    3.0f, 3.0f, game.greenPaint);
			    }
			}

		    }
		}

		// The hit sound is cleared once played, so it plays once per frame at most, however many
		// hits the tick recorded.
		if (game.gameLogic.engine.sHit) {
		    sound.playHit();
		    game.gameLogic.engine.sHit = false;
		}

		// Projectiles
		for (int i = 1; i < game.gameLogic.engine.cellCount; i++) {
		    if (game.gameLogic.engine.cells[i].tower.projectile.active) {
			// A positive shootCount draws an impact frame instead of the flying sprite. Types 2, 3
			// and 4 use 194/195, 196/197 and 198/199 for counts 2 and 3.
			if (game.gameLogic.engine.cells[i].tower.projectile.shootCount > 0) {
			    int item6 = 0;
			    switch (game.gameLogic.engine.cells[i].tower.towerType) {
				case 2:
				    switch (game.gameLogic.engine.cells[i].tower.projectile.shootCount) {
					case 2:
					    item6 = 194;
					    break;
					case 3:
					    item6 = 195;
					    break;
				    }
				    break;
				case 3:
				    switch (game.gameLogic.engine.cells[i].tower.projectile.shootCount) {
					case 2:
					    item6 = 196;
					    break;
					case 3:
					    item6 = 197;
					    break;
				    }
				    break;
				case 4:
				    switch (game.gameLogic.engine.cells[i].tower.projectile.shootCount) {
					case 2:
					    item6 = 198;
					    break;
					case 3:
					    item6 = 199;
					    break;
				    }
				    break;
			    }
			    canvas.drawBitmap(game.bitmaps[item6], game.gameLogic.engine.cells[i].tower.projectile.x, game.gameLogic.engine.cells[i].tower.projectile.y, null);
			} else {
			    // Flying sprites follow the tower's spriteID in the same way towers do. Type 3
			    // uses 51 and 164 to 178, and type 4 uses 52 and 179 to 193.
			    int item5 = 0;
			    switch (game.gameLogic.engine.cells[i].tower.towerType) {
				// Types 7 and 1 share the same projectile sprites and the same shot sound.
				case 7:
				case 1:
				    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
					case 1: item5 = 14; break;
					case 2: item5 = 149; break;
					case 3: item5 = 150; break;
					case 4: item5 = 151; break;
					case 5: item5 = 152; break;
					case 6: item5 = 153; break;
					case 7: item5 = 154; break;
					case 8: item5 = 155; break;
					case 9: item5 = 156; break;
					case 10: item5 = 157; break;
					case 11: item5 = 158; break;
					case 12: item5 = 159; break;
					case 13: item5 = 160; break;
					case 14: item5 = 161; break;
					case 15: item5 = 162; break;
					case 16: item5 = 163; break;
				    }
				    canvas.drawBitmap(game.bitmaps[item5], game.gameLogic.engine.cells[i].tower.projectile.x, game.gameLogic.engine.cells[i].tower.projectile.y, null);
				    // Each type's shot flag is consumed by the first active projectile of that
				    // type drawn this frame. If none is drawn, the flag stays set until one is.
				    if (game.gameLogic.engine.sLaser) {
					sound.playShotType1();
					game.gameLogic.engine.sLaser = false;
				    }
				    break;
				case 2:
				    // Type 2 projectiles use the single image 50 whatever the spriteID.
				    canvas.drawBitmap(game.bitmaps[50], game.gameLogic.engine.cells[i].tower.projectile.x, game.gameLogic.engine.cells[i].tower.projectile.y, null);
				    if (game.gameLogic.engine.sBBuzz) {
					sound.playShotType2();
					game.gameLogic.engine.sBBuzz = false;
				    }
				    break;
				case 3:
				    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
					case 1: item5 = 51; break;
					case 2: item5 = 164; break;
					case 3: item5 = 165; break;
					case 4: item5 = 166; break;
					case 5: item5 = 167; break;
					case 6: item5 = 168; break;
					case 7: item5 = 169; break;
					case 8: item5 = 170; break;
					case 9: item5 = 171; break;
					case 10: item5 = 172; break;
					case 11: item5 = 173; break;
					case 12: item5 = 174; break;
					case 13: item5 = 175; break;
					case 14: item5 = 176; break;
					case 15: item5 = 177; break;
					case 16: item5 = 178; break;
				    }
				    canvas.drawBitmap(game.bitmaps[item5], game.gameLogic.engine.cells[i].tower.projectile.x, game.gameLogic.engine.cells[i].tower.projectile.y, null);
				    if (game.gameLogic.engine.sCrumble) {
					sound.playShotType3();
					game.gameLogic.engine.sCrumble = false;
				    }
				    break;
				case 4:
				    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
					case 1: item5 = 52; break;
					case 2: item5 = 179; break;
					case 3: item5 = 180; break;
					case 4: item5 = 181; break;
					case 5: item5 = 182; break;
					case 6: item5 = 183; break;
					case 7: item5 = 184; break;
					case 8: item5 = 185; break;
					case 9: item5 = 186; break;
					case 10: item5 = 187; break;
					case 11: item5 = 188; break;
					case 12: item5 = 189; break;
					case 13: item5 = 190; break;
					case 14: item5 = 191; break;
					case 15: item5 = 192; break;
					case 16: item5 = 193; break;
				    }
				    canvas.drawBitmap(game.bitmaps[item5], game.gameLogic.engine.cells[i].tower.projectile.x, game.gameLogic.engine.cells[i].tower.projectile.y, null);
				    if (game.gameLogic.engine.sFire) {
					sound.playShotType4();
					game.gameLogic.engine.sFire = false;
				    }
				    break;

				// beam from the target enemy to the tower
				case 5:	canvas.drawLine(game.gameLogic.engine.enemies[game.gameLogic.engine.cells[i].tower.projectile.enemyObj].centerX,
				              game.gameLogic.engine.enemies[game.gameLogic.engine.cells[i].tower.projectile.enemyObj].centerY - 1,
					      game.gameLogic.engine.cells[i].tower.towerX,
					      game.gameLogic.engine.cells[i].tower.towerY - 1, game.whitePaint);

				    // projectile.enemyObj indexes the enemies array. The first line, 1 px higher, is
				    // the beam's shadow.
				    canvas.drawLine(game.gameLogic.engine.enemies[game.gameLogic.engine.cells[i].tower.projectile.enemyObj].centerX,
				        game.gameLogic.engine.enemies[game.gameLogic.engine.cells[i].tower.projectile.enemyObj].centerY,
					game.gameLogic.engine.cells[i].tower.towerX,
					game.gameLogic.engine.cells[i].tower.towerY, game.redPaint);

				    // After the beam lines, the type 5 tower sprite (37 or 134 to 148, the same as
				    // in the tower loop) is drawn again at its cell, so the tower covers the end
				    // of the beam.
				    switch (game.gameLogic.engine.cells[i].tower.spriteID) {
					case 1:	item5 = 37; break;
					case 2:	item5 = 134; break;
					case 3:	item5 = 135; break;
					case 4:	item5 = 136; break;
					case 5:	item5 = 137; break;
					case 6:	item5 = 138; break;
					case 7:	item5 = 139; break;
					case 8:	item5 = 140; break;
					case 9:	item5 = 141; break;
					case 10: item5 = 142; break;
					case 11: item5 = 143; break;
					case 12: item5 = 144; break;
					case 13: item5 = 145; break;
					case 14: item5 = 146; break;
					case 15: item5 = 147; break;
					case 16: item5 = 148; break;
				    }
				    canvas.drawBitmap(game.bitmaps[item5], game.gameLogic.engine.cells[i].left, game.gameLogic.engine.cells[i].top, null);
				    if (game.gameLogic.engine.sLightning) {
					    sound.playShotType5();
					    game.gameLogic.engine.sLightning = false;
				    }
				    break;

			    }
			}
		    }
		}

		// The hint image at hintX, hintY is shown only while the tutorial hint is on and no tower
		// is selected.
		if (game.gameLogic.engine.tutorialHint && !game.gameLogic.engine.towerSelected) {
		    canvas.drawBitmap(game.bitmaps[344], game.gameLogic.engine.hintX,
			game.gameLogic.engine.hintY, null);
		}

		// The base's health bar follows the enemy bars' pattern: black baseRect first, yellow
		// healthRect over it.
		canvas
		    .drawRoundRect(game.gameLogic.engine.baseRect, 2.0f,
			2.0f, game.blackPaint);
		canvas
		    .drawRoundRect(game.gameLogic.engine.healthRect, 3.0f,
			3.0f, game.yellowPaint);

		// A non-zero selectMode opens a menu panel. Mode 1 adds buy slots, mode 2 adds upgrade
		// slots, and the shared background and zone 0 are drawn for any positive mode.
		if (game.gameLogic.engine.selectMode > 0) {
		    if (game.gameLogic.engine.menuDirty) {
			sound.playMenuOpen();
			game.gameLogic.engine.menuDirty = false;
		    }
		    if (game.gameLogic.engine.sDeselect) {
			sound.playMenuClose();
			game.gameLogic.engine.sDeselect = false;
		    }
		    if (game.gameLogic.engine.showGold) {
			sound.playMenuClick();
			game.gameLogic.engine.showGold = false;
		    }

		    // panelOffset is added to every y in the menu, so changing it moves the whole panel up
		    // or down as one.
		    int top = game.gameLogic.engine.panelOffset;
		    canvas.drawBitmap(game.bitmaps[1], 0, 0 + top, null);

		    // Each slot draws the frame bitmaps[16] first and its icon at the same point on top.
		    // Zone 0 holds icon 19 in both modes.
		    canvas.drawBitmap(game.bitmaps[16],
			game.gameLogic.engine.zones[0].x,
			game.gameLogic.engine.zones[0].y + top, null);
		    canvas.drawBitmap(game.bitmaps[19],
			game.gameLogic.engine.zones[0].x,
			game.gameLogic.engine.zones[0].y + top, null);

		    // menu for buying a tower
		    if (game.gameLogic.engine.selectMode == 1) {
			// Zones 3 to 7 hold the buy slots with icons 27, 25, 17, 21 and 20, each with its own
			// cost from towerCostA to towerCostE.
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[3].x,
			    game.gameLogic.engine.zones[3].y + top, null);
			canvas.drawBitmap(game.bitmaps[27],
			    game.gameLogic.engine.zones[3].x,
			    game.gameLogic.engine.zones[3].y + top, null);
			// Cost text is centred in a cellSize-wide slot as (cellSize - width) / 2; for example
			// 48 and 20 give 14. The shadow paint sits at the slot point, and the text sits 1 px
			// right and down over it.
			int xoffset = (game.gameLogic.engine.cellSize - (int) game.blackFontPaint
			    .measureText("" + game.gameLogic.engine.towerCostA)) / 2;
			canvas.drawText("" + game.gameLogic.engine.towerCostA,
			    game.gameLogic.engine.zones[3].x + xoffset,
			    game.gameLogic.engine.zones[3].y + top, game.blackFontPaint);
			canvas.drawText("" + game.gameLogic.engine.towerCostA,
			    game.gameLogic.engine.zones[3].x + xoffset + 1,
			    game.gameLogic.engine.zones[3].y + 1 + top,
			    game.goldFontPaint);
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[4].x,
			    game.gameLogic.engine.zones[4].y + top, null);
			canvas.drawBitmap(game.bitmaps[25],
			    game.gameLogic.engine.zones[4].x,
			    game.gameLogic.engine.zones[4].y + top, null);
			xoffset =
			    (game.gameLogic.engine.cellSize - (int) game.blackFontPaint
				.measureText("" + game.gameLogic.engine.towerCostB)) / 2;
			canvas.drawText("" + game.gameLogic.engine.towerCostB,
			    game.gameLogic.engine.zones[4].x +
				xoffset, game.gameLogic.engine.zones[4].y + top, game.blackFontPaint);
			canvas.drawText("" + game.gameLogic.engine.towerCostB,
			    game.gameLogic.engine.zones[4].x +
				xoffset + 1, game.gameLogic.engine.zones[4].y + 1 +
				    top, game.goldFontPaint);

			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[5].x,
			    game.gameLogic.engine.zones[5].y + top, null);
			canvas.drawBitmap(game.bitmaps[17],
			    game.gameLogic.engine.zones[5].x,
			    game.gameLogic.engine.zones[5].y + top, null);
			xoffset =
			    (game.gameLogic.engine.cellSize - (int) game.blackFontPaint
				.measureText("" + game.gameLogic.engine.towerCostC)) / 2;
			canvas.drawText("" + game.gameLogic.engine.towerCostC,
			    game.gameLogic.engine.zones[5].x +
				xoffset, game.gameLogic.engine.zones[5].y + top, game.blackFontPaint);
			canvas.drawText("" + game.gameLogic.engine.towerCostC,
			    game.gameLogic.engine.zones[5].x +
				xoffset + 1, game.gameLogic.engine.zones[5].y + 1 +
				    top, game.goldFontPaint);
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[6].x,
			    game.gameLogic.engine.zones[6].y + top, null);
			canvas.drawBitmap(game.bitmaps[21],
			    game.gameLogic.engine.zones[6].x,
			    game.gameLogic.engine.zones[6].y + top, null);
			xoffset =
			    (game.gameLogic.engine.cellSize - (int) game.blackFontPaint
				.measureText("" + game.gameLogic.engine.towerCostD)) / 2;
			canvas.drawText("" + game.gameLogic.engine.towerCostD,
			    game.gameLogic.engine.zones[6].x +
				xoffset, game.gameLogic.engine.zones[6].y + top, game.blackFontPaint);
			canvas.drawText("" + game.gameLogic.engine.towerCostD,
			    game.gameLogic.engine.zones[6].x +
				xoffset + 1, game.gameLogic.engine.zones[6].y + 1 +
				    top, game.goldFontPaint);
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[7].x,
			    game.gameLogic.engine.zones[7].y + top, null);
			canvas.drawBitmap(game.bitmaps[20],
			    game.gameLogic.engine.zones[7].x,
			    game.gameLogic.engine.zones[7].y + top, null);
			xoffset =
			    (game.gameLogic.engine.cellSize - (int) game.blackFontPaint
				.measureText("" + game.gameLogic.engine.towerCostE)) / 2;
			canvas.drawText("" + game.gameLogic.engine.towerCostE,
			    game.gameLogic.engine.zones[7].x +
				xoffset, game.gameLogic.engine.zones[7].y + top, game.blackFontPaint);
			canvas.drawText("" + game.gameLogic.engine.towerCostE,
			    game.gameLogic.engine.zones[7].x +
				xoffset + 1, game.gameLogic.engine.zones[7].y + 1 +
				    top, game.goldFontPaint);
		    }

		    // menu for upgrading a placed tower
		    if (game.gameLogic.engine.selectMode == 2) {
			// Upgrade layout: zones 1 and 2 show icon 18 and the tower's type icon. Zones 8 to 10
			// are the level row, 11 to 13 the damage row, 14 and 15 the range row, and zone 16
			// closes the panel.
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[1].x,
			    game.gameLogic.engine.zones[1].y + top, null);
			canvas.drawBitmap(game.bitmaps[18],
			    game.gameLogic.engine.zones[1].x,
			    game.gameLogic.engine.zones[1].y + top, null);
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[2].x,
			    game.gameLogic.engine.zones[2].y + top, null);

			// The type icon matches that tower's buy slot. For example, type 3 shows 17, the icon
			// of zone 5. Types 1 and 7 both show 27.
			int item4 = 0;
			switch (game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.towerType) {
			    case 1:	item4 = 27; break;
			    case 2:	item4 = 25; break;
			    case 3:	item4 = 17; break;
			    case 4:	item4 = 21; break;
			    case 5:	item4 = 20; break;
			    case 7:	item4 = 27; break;
			}
			canvas.drawBitmap(game.bitmaps[item4],
			    game.gameLogic.engine.zones[2].x,
			    game.gameLogic.engine.zones[2].y + top, null);

			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[8].x,
			    game.gameLogic.engine.zones[8].y + top, null);
			canvas.drawBitmap(game.bitmaps[26],
			    game.gameLogic.engine.zones[8].x,
			    game.gameLogic.engine.zones[8].y + top, null);

			// Levels 1 to 6 pick bar images 28 to 33, drawn in zone 9 next to the level cost.
			switch (game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.level) {
			    case 1:	item4 = 28; break;
			    case 2:	item4 = 29; break;
			    case 3:	item4 = 30; break;
			    case 4:	item4 = 31; break;
			    case 5:	item4 = 32; break;
			    case 6:	item4 = 33; break;
			}
			canvas.drawBitmap(game.bitmaps[item4],
			    game.gameLogic.engine.zones[9].x,
			    game.gameLogic.engine.zones[9].y + top, null);

			// cost of the next upgrade, -1 when fully upgraded
			int item1;
			// The cost index is level - 1: level 3 reads upgradeCostA3 to E3. Level 6 or more gives
			// -1, which hides the text. Level 0 (index -1) or a type without a case leaves 0,
			// which is also hidden, since only positive costs are drawn. Level, damage and range
			// share one ladder per type, so the price depends only on type and current level.
			int upgradeIndex = game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.level - 1;
			if (upgradeIndex < 5) {
			    item1 = 0;
			    switch (game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.towerType) {
				case 1:
				case 7:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostA1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostA2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostA3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostA4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostA5; break;
				    }
				    break;
				case 2:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostB1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostB2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostB3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostB4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostB5; break;
				    }
				    break;
				case 3:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostC1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostC2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostC3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostC4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostC5; break;
				    }
				    break;
				case 4:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostD1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostD2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostD3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostD4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostD5; break;
				    }
				    break;
				case 5:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostE1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostE2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostE3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostE4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostE5; break;
				    }
				    break;
			    }
			} else {
			    item1 = -1;
			}

			if (item1 > 0) {
			    // Adding cellHalf places the cost text lower in the slot than the icon's top.
			    int xoffset = (game.gameLogic.engine.cellSize - (int) game.blackFontPaint.measureText("" + item1)) / 2;
			    canvas.drawText("" + item1,
				game.gameLogic.engine.zones[9].x + xoffset,
				game.gameLogic.engine.zones[9].y +
				    game.gameLogic.engine.cellHalf + top,
				game.blackFontPaint);
			    canvas.drawText("" + item1,
				game.gameLogic.engine.zones[9].x + xoffset + 1,
				game.gameLogic.engine.zones[9].y + 1 +
				    game.gameLogic.engine.cellHalf + top,
				game.goldFontPaint);
			}

			// Icon 22 is repeated at zones 10, 13 and 16. Zones 11 and 14 carry icons 23 and 24
			// ahead of the damage and range bars.
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[10].x,
			    game.gameLogic.engine.zones[10].y + top, null);
			canvas.drawBitmap(game.bitmaps[22],
			    game.gameLogic.engine.zones[10].x,
			    game.gameLogic.engine.zones[10].y + top, null);
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[11].x,
			    game.gameLogic.engine.zones[11].y + top, null);
			canvas.drawBitmap(game.bitmaps[23],
			    game.gameLogic.engine.zones[11].x,
			    game.gameLogic.engine.zones[11].y + top, null);

			// damageLevel uses the same bar images as level, drawn in zone 12, with its cost from
			// the shared ladder below.
			switch (game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.damageLevel) {
			    case 1:	item4 = 28; break;
			    case 2:	item4 = 29; break;
			    case 3:	item4 = 30; break;
			    case 4:	item4 = 31; break;
			    case 5:	item4 = 32; break;
			    case 6:	item4 = 33; break;
			}
			canvas.drawBitmap(game.bitmaps[item4],
			    game.gameLogic.engine.zones[12].x,
			    game.gameLogic.engine.zones[12].y + top, null);

			upgradeIndex = game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.damageLevel - 1;
			if (upgradeIndex < 5) {
			    item1 = 0;
			    switch (game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.towerType) {
				case 1:
				case 7:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostA1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostA2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostA3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostA4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostA5; break;
				    }
				    break;
				case 2:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostB1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostB2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostB3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostB4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostB5; break;
				    }
				    break;
				case 3:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostC1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostC2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostC3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostC4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostC5; break;
				    }
				    break;
				case 4:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostD1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostD2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostD3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostD4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostD5; break;
				    }
				    break;
				case 5:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostE1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostE2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostE3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostE4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostE5; break;
				    }
				    break;
			    }
			} else {
			    item1 = -1;
			}
			if (item1 > 0) {
			    int xoffset = (game.gameLogic.engine.cellSize - (int) game.blackFontPaint.measureText("" + item1)) / 2;
			    canvas.drawText("" + item1,
				game.gameLogic.engine.zones[12].x + xoffset,
				game.gameLogic.engine.zones[12].y +
				    game.gameLogic.engine.cellHalf + top, game.blackFontPaint);
			    canvas.drawText("" + item1,
				game.gameLogic.engine.zones[12].x + xoffset + 1,
				game.gameLogic.engine.zones[12].y + 1 +
				    game.gameLogic.engine.cellHalf + top, game.goldFontPaint);
			}

			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[13].x,
			    game.gameLogic.engine.zones[13].y + top, null);
			canvas.drawBitmap(game.bitmaps[22],
			    game.gameLogic.engine.zones[13].x,
			    game.gameLogic.engine.zones[13].y + top, null);
			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[14].x,
			    game.gameLogic.engine.zones[14].y + top, null);
			canvas.drawBitmap(game.bitmaps[24],
			    game.gameLogic.engine.zones[14].x,
			    game.gameLogic.engine.zones[14].y + top, null);

			// rangeLevel uses the same bar images in zone 15, and its cost is looked up the same
			// way.
			switch (game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.rangeLevel) {
			    case 1:	item4 = 28; break;
			    case 2:	item4 = 29; break;
			    case 3:	item4 = 30; break;
			    case 4:	item4 = 31; break;
			    case 5:	item4 = 32; break;
			    case 6:	item4 = 33; break;
			}
			canvas.drawBitmap(game.bitmaps[item4],
			    game.gameLogic.engine.zones[15].x,
			    game.gameLogic.engine.zones[15].y + top, null);

			upgradeIndex = game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.rangeLevel - 1;
			if (upgradeIndex < 5) {
			    item1 = 0;
			    switch (game.gameLogic.engine.cells[game.gameLogic.engine.selectedCell].tower.towerType) {
				case 1:
				case 7:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostA1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostA2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostA3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostA4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostA5; break;
				    }
				    break;
				case 2:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostB1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostB2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostB3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostB4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostB5; break;
				    }
				    break;
				case 3:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostC1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostC2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostC3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostC4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostC5; break;
				    }
				    break;
				case 4:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostD1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostD2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostD3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostD4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostD5; break;
				    }
				    break;
				case 5:
				    switch (upgradeIndex) {
					case 0: item1 = game.gameLogic.engine.upgradeCostE1; break;
					case 1: item1 = game.gameLogic.engine.upgradeCostE2; break;
					case 2: item1 = game.gameLogic.engine.upgradeCostE3; break;
					case 3: item1 = game.gameLogic.engine.upgradeCostE4; break;
					case 4: item1 = game.gameLogic.engine.upgradeCostE5; break;
				    }
				    break;
			    }
			} else {
			    item1 = -1;
			}
			if (item1 > 0) {
			    int xoffset = (game.gameLogic.engine.cellSize - (int) game.blackFontPaint.measureText("" + item1)) / 2;
			    canvas
				.drawText("" + item1,
				    game.gameLogic.engine.zones[15].x + xoffset, game.gameLogic.engine.zones[15].y +
					game.gameLogic.engine.cellHalf + top,
				    game.blackFontPaint);
			    canvas
				.drawText("" + item1,
				    game.gameLogic.engine.zones[15].x + xoffset + 1, game.gameLogic.engine.zones[15].y + 1 +
					game.gameLogic.engine.cellHalf + top,
				    game.goldFontPaint);
			}

			canvas.drawBitmap(game.bitmaps[16],
			    game.gameLogic.engine.zones[16].x,
			    game.gameLogic.engine.zones[16].y + top, null);
			canvas.drawBitmap(game.bitmaps[22],
			    game.gameLogic.engine.zones[16].x,
			    game.gameLogic.engine.zones[16].y + top, null);
		    }

		    // The build sound is checked only while a menu is open, so a towerBuilt flag raised
		    // with no menu showing stays set.
		    if (game.gameLogic.engine.towerBuilt) {
			sound.playMenuAction();
			game.gameLogic.engine.towerBuilt = false;
		    }
		}

		// The HUD shows score plus tempScore. The number is right-aligned to screenWidth - margin:
		// screenWidth 800, text 60 and margin 10 start it at 730. offsetX is the baseline y for every
		// HUD number.
		int intScore = game.gameLogic.engine.score +
		    game.gameLogic.engine.tempScore;
		// Both HUD icons, bitmaps[38], sit at cell 1's top. This one is at rightEdge behind the
		// score, the other at cell 1's left behind gold.
		canvas.drawBitmap(game.bitmaps[38], game.rightEdge,
		    game.gameLogic.engine.cells[1].top, null);
		int textWidth = (int) game.blackTextPaint
		    .measureText("" + intScore);
		canvas.drawText("" + intScore,
		    game.gameLogic.engine.screenWidth -
			(textWidth + game.margin), game.offsetX,
		    game.blackTextPaint);

		// A black copy sits at the exact spot and a coloured one 1 px right and down: white while
		// feedbackTimer > 0, gold otherwise.
		if (game.gameLogic.engine.feedbackTimer > 0) {
		    canvas.drawText("" + intScore,
			game.gameLogic.engine.screenWidth -
			    (textWidth + game.margin) + 1,
			game.offsetX + 1, game.whiteTextPaint);
		} else {
		    canvas.drawText("" + intScore,
			game.gameLogic.engine.screenWidth -
			    (textWidth + game.margin) + 1,
			game.offsetX + 1, game.goldTextPaint);
		}

		canvas.drawBitmap(game.bitmaps[38],
		    game.gameLogic.engine.cells[1].left,
		    game.gameLogic.engine.cells[1].top, null);
		textWidth = (int) game.blackTextPaint
		    .measureText("" + game.gameLogic.engine.gold);
		// Gold is right-aligned to offsetY. The coin icon reuses this textWidth, so it stays
		// just left of the number's start.
		canvas.drawText("" + game.gameLogic.engine.gold,
		    game.offsetY - textWidth,
		    game.offsetX, game.blackTextPaint);

		if (game.gameLogic.engine.feedbackTimer > 0) {
		    canvas.drawText("" + game.gameLogic.engine.gold,
			game.offsetY - textWidth + 1,
			game.offsetX + 1, game.whiteTextPaint);
		} else {
		    canvas.drawText("" + game.gameLogic.engine.gold,
			game.offsetY - textWidth + 1,
			game.offsetX + 1, game.goldTextPaint);
		}

		Bitmap bmx3 = game.bitmaps[340];
		canvas.drawBitmap(bmx3,
		    game.offsetY - textWidth -
			game.gameLogic.engine.nearThreshold + 1,
		    game.offsetX -
			game.gameLogic.engine.nearThreshold, null);

		// The wave is right-aligned to end at cellSize. The remaining-spawn count starts at
		// cellSize, just after it.
		textWidth = game.gameLogic.engine.cellSize -
		    (int) game.blackTextPaint
			.measureText("" + game.gameLogic.engine.wave);
		canvas.drawText("" + game.gameLogic.engine.wave, textWidth,
		    game.offsetX, game.blackTextPaint);

		// The wave number turns white while waveTimer is positive and is gold otherwise, the same
		// feedback scheme used for score and gold.
		if (game.gameLogic.engine.waveTimer > 0) {
		    canvas.drawText("" + game.gameLogic.engine.wave,
			textWidth + 1, game.offsetX + 1,
			game.whiteTextPaint);
		} else {
		    canvas.drawText("" + game.gameLogic.engine.wave,
			textWidth + 1, game.offsetX + 1,
			game.goldTextPaint);
		}

		// Remaining = waveSize - subWave. The gold copy sits underneath, with black (white
		// while intervalTimer > 0) 1 px right and down.
		int spawnsLeft =
		    game.gameLogic.engine.waveSize -
			game.gameLogic.engine.subWave;
		canvas.drawText("" + spawnsLeft, game.gameLogic.engine.cellSize,
		    game.offsetX, game.smallGoldTextPaint);
		if (game.gameLogic.engine.intervalTimer > 0) {
		    canvas.drawText("" + spawnsLeft,
			game.gameLogic.engine.cellSize + 1, game.offsetX + 1,
			game.whiteSmallTextPaint);
		} else {
		    canvas
			.drawText("" + spawnsLeft, game.gameLogic.engine.cellSize + 1,
			    game.offsetX + 1, game.smallBlackTextPaint);
		}

		// scrolling banner text
		if (game.gameLogic.engine.messageY > 1) {
		    // levelReady is consumed the first frame the banner shows, so the banner sound plays
		    // once however long the text scrolls.
		    if (game.gameLogic.engine.levelReady) {
			sound.playBanner();
			game.gameLogic.engine.levelReady = false;
		    }
		    // messageY is both the font size and the baseline y, and it is set on the shared
		    // paints each frame. The banner is centred, then shifted left by messageAlpha. Once
		    // its left edge is at or below cellSize, clearMessage runs and nothing is drawn that
		    // frame. For example, screen 800, text 300 and offset 150 give 100, which is still
		    // drawn with cellSize 48.
		    game.goldHeadingPaint.setTextSize(game.gameLogic.engine.messageY);
		    game.blackGoldPaint.setTextSize(game.gameLogic.engine.messageY);
		    textWidth = (game.screenWidth - (int) game.goldHeadingPaint.measureText(game.gameLogic.engine.message)) / 2 - game.gameLogic.engine.messageAlpha;
		    spawnsLeft = game.gameLogic.engine.messageY;
		    if (textWidth > game.gameLogic.engine.cellSize) {
			canvas.drawText(game.gameLogic.engine.message,
			    textWidth - 1, spawnsLeft - 1,
			    game.blackGoldPaint);
			canvas.drawText(game.gameLogic.engine.message, textWidth,
			    spawnsLeft, game.goldHeadingPaint);
		    } else {
			// Clearing the message is how the banner ends. Until then messageAlpha moves it
			// further left each frame.
			game.gameLogic.engine.clearMessage();
		    }
		}
	    }
	} else {
	    // With finished false, the title is drawn over a cleared canvas, but only while
	    // gameLogic.running. Otherwise the frame is left cleared.
	    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	    if (game.gameLogic.running) {
		String gameName = getResources().getString(R.string.app_name);
		// An app name containing "Zombie Tower" uses the ready-made title image bitmaps[3]. Any
		// other name is drawn as text over bitmaps[2] with the about text under it.
		if (gameName.contains("Zombie Tower")) {
		    canvas.drawBitmap(game.bitmaps[3], 0, 0, null);
		} else {
		    canvas.drawBitmap(game.bitmaps[2], 0, 0, null);

		    // The title is centred with no clamp to 0 and sits at a quarter of the screen height.
		    // The shadow is drawn at that point and the title 2 px up and left.
		    int textWidth = (game.screenWidth - (int) game.titlePaint
			.measureText(gameName)) / 2;

		    canvas
			.drawText(gameName, textWidth, game.screenHeight / 4,
			    game.titleShadowPaint);
		    canvas
			.drawText(gameName, textWidth - 2,
			    game.screenHeight / 4 - 2, game.titlePaint);

		    String credits =
			getResources().getString(R.string.text_for_about);
		    // Shifting the credits by the title width minus the credits width lines their right
		    // edge up with the title's. For example, title 400 at x 200 and credits 250 start at
		    // 350 and end at 600.
		    int creditsWidth =
			(int) game.titlePaint.measureText(gameName) -
			    (int) ImageAssets.highlightPaint.measureText(credits);
		    textWidth += creditsWidth;

		    // The credits sit one font spacing below a third of the screen height, with the
		    // highlight copy 2 px up and left of the shadow.
		    canvas
			.drawText(credits, textWidth, game.screenHeight / 3 +
                ImageAssets.shadowPaint.getFontSpacing(),
                ImageAssets.shadowPaint);
		    canvas
			.drawText(credits, textWidth - 2, game.screenHeight
                / 3 + ImageAssets.shadowPaint.getFontSpacing() - 2,
                ImageAssets.highlightPaint);

		}
		canvas.drawBitmap(game.bitmaps[8], game.gameLogic.engine.baseLeft,
                game.gameLogic.engine.baseTop, null);
	    }
	}
	    }
	}
	// Runs on every call, even when running is false or nothing was drawn, so onDraw keeps being
	// called and the loop never stalls.
	postInvalidate();
    }

    /**
     * Maps touch actions onto gameLogic.update with rounded coordinates and three flags: down
     * gives (true, true, false), move gives (true, false, false), and up or pointer-up gives
     * (false, false, true). Other actions are ignored.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View view, MotionEvent event) {
    	// The result of the view's own touch handling is discarded. Returning true below still
    	// consumes the event, so the rest of the gesture keeps arriving here.
    	super.onTouchEvent(event);
    	switch (event.getActionMasked()) {
    	    case MotionEvent.ACTION_DOWN:
        		game.gameLogic.update(Math.round(event.getX()),
        			Math.round(event.getY()), true, true, false);
        		break;
    	    case MotionEvent.ACTION_UP:
    	    case MotionEvent.ACTION_POINTER_UP:
        		game.gameLogic.update(Math.round(event.getX()),
        			Math.round(event.getY()), false, false, true);
        		break;
    	    case MotionEvent.ACTION_MOVE:
        		game.gameLogic.update(Math.round(event.getX()),
        			Math.round(event.getY()), true, false, false);
        		break;
    	   }
    	return true;
    }

    /**
     * Nothing is done on a size or format change, so the layout numbers given to the constructor
     * stay in use.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
	    			int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	// A fresh thread is made for each surface, replacing the previous one, because a stopped
    	// Thread cannot be started again.
    	thread = new RenderThread(this);
    	thread.setRunning(true);
    	thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	boolean retry = true;
    	thread.setRunning(false);
    	// An interrupt during join is swallowed and join is tried again, so this returns only
    	// after the thread has ended.
    	while (retry) {
    	    try {
        		thread.join();
        		retry = false;
    	    } catch (InterruptedException e) {
    	    }
    	}
    }
}
