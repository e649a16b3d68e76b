/*
 * Covers the first-launch licence: the dialog shows over the already-built game view and ad
 * banner, declining closes the app without storing euladone, and accepting stores it so the next
 * launch shows no dialog.
 */
package com.lorrador.zombietowerdefense;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends GameTestBase {

    @Test
    public void firstLaunchShowsTheLicenceAndDeclineCloses() {
	MainActivity activity = AppStart.launch().get();
	AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
	assertTrue(dialog.isShowing());
	assertTrue(MainActivity.rootLayout.indexOfChild(MainActivity.gameView) >= 0);
	assertTrue(MainActivity.rootLayout.indexOfChild(MainActivity.bannerContainer) >= 0);
	assertTrue(MainActivity.bannerContainer.getHeight() > 0);
	AppStart.answerLicence(false);
	assertTrue(activity.isFinishing());
	assertFalse(prefs().getBoolean("euladone", false));
    }

    @Test
    public void acceptIsStoredAndTheNextLaunchSkipsTheLicence() {
	AppStart.launch();
	AppStart.answerLicence(true);
	assertTrue(prefs().getBoolean("euladone", false));
	AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
	MainActivity second = AppStart.launch().get();
	// No dialog newer than the first launch's means the licence was skipped.
	assertSame(first, ShadowDialog.getLatestDialog());
	assertFalse(second.isFinishing());
    }
}
