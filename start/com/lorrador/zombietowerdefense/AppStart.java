/*
 * Drives MainActivity by hand as a device would: launch builds the activity and a screen bitmap,
 * frame calls the game view's onDraw on that bitmap and then runs the main looper's pending work,
 * and tap sends down and up events with one frame between them. The start test reads the -Dinput
 * steps and turns each into one of these actions through input. It draws FRAMES_BETWEEN frames
 * after every step except frames and stops taking steps once the activity is finishing. The tests
 * share these helpers and the static screen.
 */
package com.lorrador.zombietowerdefense;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game in Robolectric, its host here, on an 800 by 480 landscape screen, and plays the
 * host's part: on a device the surface hands GameView a canvas for each frame, here a
 * Bitmap-backed one does. The input comes from -Dinput, in order, with frames drawn between:
 * accept or decline (the first-launch licence), tap:X,Y, back, menu:ID (an options item by its id
 * name) and frames:N. The last frame is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Frames drawn after each input step so its result settles before the next step.
     */
    static final int FRAMES_BETWEEN = 10;
    /**
     * The bitmap each frame is drawn on; it is replaced at every launch and read by the tests'
     * pixel checks.
     */
    static Bitmap screen;

    /** Starts MainActivity as the launcher does, with a fresh screen for its game view. */
    static ActivityController<MainActivity> launch() {
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	// Sized from MainActivity.screenWidth and the game's screenHeight, so pixel checks use the
	// game's own coordinates.
	screen = Bitmap.createBitmap(MainActivity.screenWidth, MainActivity.gameView.game.screenHeight,
	    Bitmap.Config.ARGB_8888);
	return controller;
    }

    /** Draws one frame of the game, as the render thread does on a device. */
    static void frame() {
	MainActivity.gameView.onDraw(new Canvas(screen));
	// Idling runs whatever drawing or a touch posted to the main thread before the caller looks.
	shadowOf(Looper.getMainLooper()).idle();
    }

    static void frames(int count) {
	for (int i = 0; i < count; i++) {
	    frame();
	}
    }

    static void touch(int action, int x, int y) {
	long now = SystemClock.uptimeMillis();
	// Meta state 0 means no modifier keys.
	MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
	MainActivity.gameView.dispatchTouchEvent(event);
	// The event is recycled once the view has handled it.
	event.recycle();
    }

    /** A tap: the finger goes down, one frame passes, and it lifts. */
    static void tap(int x, int y) {
	touch(MotionEvent.ACTION_DOWN, x, y);
	frame();
	touch(MotionEvent.ACTION_UP, x, y);
    }

    static void answerLicence(boolean accept) {
	((AlertDialog) ShadowDialog.getLatestDialog())
	    .getButton(accept ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
	    .performClick();
	// The button's handler may post work, which idling runs before the caller checks the result.
	shadowOf(Looper.getMainLooper()).idle();
    }

    static void input(MainActivity activity, String step) {
	// The split stops at the first colon, so the argument keeps any further colons.
	String[] parts = step.split(":", 2);
	switch (parts[0]) {
	    case "accept":
	    case "decline":
		answerLicence(parts[0].equals("accept"));
		break;
	    case "tap":
		String[] xy = parts[1].split(",");
		tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
		break;
	    case "back":
		activity.onBackPressed();
		break;
	    case "menu":
		// The id name, such as new_game, is turned into its resource id.
		shadowOf(activity).clickMenuItem(
		    activity.getResources().getIdentifier(parts[1], "id", activity.getPackageName()));
		break;
	    case "frames":
		frames(Integer.parseInt(parts[1]));
		// A frames step is its own wait, so the usual frames after a step are skipped.
		return;
	    default:
		throw new IllegalArgumentException("unknown input: " + step);
	}
	frames(FRAMES_BETWEEN);
    }

    @Test
    public void start() throws Exception {
	MainActivity activity = launch().get();
	frames(FRAMES_BETWEEN);
	// An empty or missing property gives one empty step, which is skipped; once the app closes,
	// the remaining steps are skipped too.
	for (String step : System.getProperty("input", "").trim().split("\\s+")) {
	    if (!step.isEmpty() && !activity.isFinishing()) {
		input(activity, step);
	    }
	}
	File file = new File("target/screen.png").getAbsoluteFile();
	try (FileOutputStream out = new FileOutputStream(file)) {
	    // The quality of 100 has no effect on PNG, which is lossless.
	    screen.compress(Bitmap.CompressFormat.PNG, 100, out);
	}
	System.out.println("last frame: " + file + (activity.isFinishing() ? " (the app has closed)" : ""));
    }
}
