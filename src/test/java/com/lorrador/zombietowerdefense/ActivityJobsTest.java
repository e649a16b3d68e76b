/*
 * Drives a launched MainActivity through Robolectric to check the jobs the activity owns rather
 * than the board: the eight options items, the three steps of the back key, pausing and resuming,
 * the settings written at close and read at the next launch, and the reminder alarm with its
 * NotifyBar notifications. Each test reaches its screen through GameTestBase and reads state
 * through the static MainActivity.gameView, so engine() and prefs() always refer to the latest
 * launch.
 */
package com.lorrador.zombietowerdefense;

import static com.lorrador.zombietowerdefense.AppStart.frame;
import static com.lorrador.zombietowerdefense.AppStart.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import java.lang.reflect.Field;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The options menu, back, the activity's life, kept settings and the reminder. */
public class ActivityJobsTest extends GameTestBase {

    @Test
    public void theOptionsMenuHoldsEightItemsThatEachDoTheirJob() {
	MainActivity activity = toBoard().get();
	ShadowActivity shadow = shadowOf(activity);
	RoboMenu menu = new RoboMenu(activity);
	// The activity fills a RoboMenu through its own onCreateOptionsMenu, while the clicks below go
	// through the shadow.
	activity.onCreateOptionsMenu(menu);
	assertEquals(8, menu.size());

	shadow.clickMenuItem(R.id.about_app);
	assertEquals(activity.getString(R.string.text_for_about),
	    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

	// Values set away from the defaults make the reset visible: restart puts gold back to 150 and
	// tempScore to 0 and keeps the wave playing.
	engine().gold = 999;
	engine().tempScore = 77;
	shadow.clickMenuItem(R.id.restart_level);
	assertEquals(150, engine().gold);
	assertEquals(0, engine().tempScore);
	assertTrue(engine().playing);

	// New game goes further than restart: back to wave 1, score 0 and not playing, so a further
	// tap is needed to start.
	engine().wave = 9;
	engine().score = 500;
	shadow.clickMenuItem(R.id.new_game);
	assertEquals(1, engine().wave);
	assertEquals(0, engine().score);
	assertFalse(engine().playing);

	shadow.clickMenuItem(R.id.more_game);
	Intent view = shadow.getNextStartedActivity();
	assertEquals(Intent.ACTION_VIEW, view.getAction());
	// Only the action and that data is present are checked, not its address.
	assertNotNull(view.getData());

	shadow.clickMenuItem(R.id.share_link);
	Intent chooser = shadow.getNextStartedActivity();
	assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
	// The chooser carries the share intent itself as its EXTRA_INTENT.
	Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id="));
    }

    @Test
    public void backClosesAPanelThenLeavesForTheTitleThenCloses() throws Exception {
	MainActivity activity = toBoard().get();
	// Cell 49 is a tower slot, so the tap opens a panel, which the first back closes.
	tapCell(49);
	assertTrue(engine().towerSelected);
	activity.onBackPressed();
	assertFalse(engine().towerSelected);
	// The second back leaves the board for the title: finished is false and the corner matches the
	// picture loadToTitle ends on, while the activity stays open; only the third back finishes it.
	activity.onBackPressed();
	frame();
	assertFalse(game().gameLogic.finished);
	assertTrue(PlayTest.shows(game().bitmaps[3]));
	assertFalse(activity.isFinishing());
	activity.onBackPressed();
	assertTrue(activity.isFinishing());

	// A fresh launch, then the interstitial ad's private listener field is read by reflection and
	// its b method called; the new activity must still not be finishing afterwards.
	MainActivity next = AppStart.launch().get();
	Field listener = InterstitialAd.class.getDeclaredField("listener");
	listener.setAccessible(true);
	((AdListener) listener.get(MainActivity.interstitialAd)).b();
	assertFalse(next.isFinishing());
    }

    @Test
    public void pauseStopsTheSoundAndTheGameAndResumeBringsThemBack() {
	// Music is switched on in the saved settings, since a fresh install starts with it off and
	// musicStream would be 0 either way.
	prefs().edit().putInt("musIs", 1).commit();
	ActivityController<MainActivity> controller = toBoard();
	SoundManager sound = MainActivity.gameView.sound;
	// Pausing must free the music stream and freeze the game: the hint counter stays put over five
	// frames.
	controller.pause();
	assertEquals(0, sound.musicStream);
	int count = engine().hintCount;
	frames(5);
	assertEquals(count, engine().hintCount);
	// Clearing the record first shows that resume itself replays the current track, and one frame
	// after it the counter moves by one again.
	SoundTest.pool().clearPlayed();
	controller.resume();
	assertTrue(SoundTest.pool().wasResourcePlayed(sound.trackResources[sound.track]));
	frame();
	assertEquals(count - 1, engine().hintCount);
    }

    @Test
    public void closingSavesTheSettingsAndTheNextLaunchReadsThem() {
	ActivityController<MainActivity> controller = toBoard();
	engine().wave = 7;
	engine().score = 1234;
	engine().tutorial = false;
	// Effects are flipped on the field, not through the menu, so only the save at close can store
	// them.
	MainActivity.gameView.sound.effectsOn = false;
	// Destroy frees the images (loadCount 0, iconsLoaded false) and writes wave, score, the
	// tutorial flag and effects under lvlIs, nxtIs, fpIs and effIs; each getInt default is the
	// opposite of the expected value, so a missing key fails.
	controller.pause().stop().destroy();
	assertEquals(0, game().loadCount);
	assertFalse(game().iconsLoaded);
	assertEquals(7, prefs().getInt("lvlIs", 0));
	assertEquals(1234, prefs().getInt("nxtIs", 0));
	assertEquals(0, prefs().getInt("fpIs", 1));
	assertEquals(0, prefs().getInt("effIs", 1));
	toTitle();
	assertEquals(7, engine().wave);
	assertEquals(1234, engine().score);
	assertFalse(engine().tutorial);
	assertFalse(MainActivity.gameView.sound.effectsOn);
	// Audio was never touched and so stays on.
	assertTrue(MainActivity.gameView.sound.soundOn);
    }

    @Test
    public void theReminderOpensNotifyBarWhichPostsANumberedNotificationThatOpensTheGame() {
	MainActivity activity = AppStart.launch().get();
	ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
	// The alarm must fire about ten hours from now; the one-minute tolerance absorbs the time the
	// launch takes.
	long inTenHours = Calendar.getInstance().getTimeInMillis() + 10L * 60 * 60 * 1000;
	assertEquals(inTenHours, alarm.triggerAtTime, 60_000);
	Intent intent = shadowOf(alarm.operation).getSavedIntent();
	// The alarm's pending intent resolves to the NotifyBar activity.
	assertEquals(NotifyBar.class.getName(),
	    activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

	// With the counter seeded at 4, each NotifyBar run posts a notification under the current
	// count, finishes at once and raises the count: two runs give ids 4 and 5 and leave 6.
	prefs().edit().putInt("NotificationCounter", 4).commit();
	NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	for (int id = 4; id <= 5; id++) {
	    NotifyBar bar = Robolectric.buildActivity(NotifyBar.class, intent).setup().get();
	    assertTrue(bar.isFinishing());
	    Notification notification = shadowOf(notifications).getNotification(id);
	    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
	    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}
	assertEquals(6, prefs().getInt("NotificationCounter", 0));
    }
}
