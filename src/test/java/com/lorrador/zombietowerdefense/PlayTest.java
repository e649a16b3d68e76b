/*
 * Plays the game through real frames and taps on the Bitmap screen, from loading through the
 * title, level start, enemies, the build and tower panels, the end of a wave, the loss and win
 * screens and the tutorial hint. Screens are told apart by shows, which compares one pixel with a
 * bitmap from the game's own set. The engine is read, and sometimes set directly, to reach rare
 * states such as the last enemy of a wave.
 */
package com.lorrador.zombietowerdefense;

import static com.lorrador.zombietowerdefense.AppStart.frame;
import static com.lorrador.zombietowerdefense.AppStart.frames;
import static com.lorrador.zombietowerdefense.AppStart.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import java.util.Random;
import org.junit.Test;

/** Loading, the title, play, the panels, wave and game ends and the tutorial, with real frames. */
public class PlayTest extends GameTestBase {

    /** True when the screen's corner shows the given full-screen picture. */
    static boolean shows(Bitmap picture) {
	// Only one pixel near the bottom-left corner is compared, so two pictures alike there count as
	// the same.
	return screen.getPixel(4, 470) == picture.getPixel(4, 470);
    }

    @Test
    public void loadingShowsTheIntroThenTheTitleWhosePlayButtonLeavesIt() {
	AppStart.launch();
	// Two frames are enough for the intro; the title needs the full load.
	frames(2);
	assertTrue(game().introLoaded);
	assertTrue(shows(game().bitmaps[345]));
	loadToTitle();
	assertTrue(game().iconsLoaded);
	assertTrue(shows(game().bitmaps[3]));
	assertFalse(game().gameLogic.finished);
	// A tap away from the play button leaves the title up.
	AppStart.tap(100, 100);
	frame();
	assertFalse(game().gameLogic.finished);
	tapPlay();
	assertTrue(game().gameLogic.finished);
	frame();
	assertTrue(shows(game().bitmaps[1]));
    }

    @Test
    public void levelStartBuildsTheBoardRaisesTheBannerAndStartsATrack() {
	// Music is switched on, since a fresh install starts with it off.
	prefs().edit().putInt("musIs", 1).commit();
	toTitle();
	tapPlay();
	// The first tap only reaches the level-start screen; the pool's record is cleared so that a
	// track heard after the second tap is known to be new.
	assertFalse(engine().playing);
	shadowOf(MainActivity.gameView.sound.pool).clearPlayed();
	tapPlay();
	assertTrue(engine().playing);
	// Starting the wave marks the base cell with state 4 and raises the wave number as a banner
	// that climbs to messageY 0.
	assertEquals(4, engine().cells[engine().baseCell].state);
	assertTrue(shows(game().bitmaps[346]));
	assertEquals("1", engine().message);
	int firstY = engine().messageY;
	frames(3);
	assertTrue(engine().messageY < firstY);
	assertTrue(shadowOf(MainActivity.gameView.sound.pool).wasResourcePlayed(
	    MainActivity.gameView.sound.trackResources[engine().musicTrack]));
	frames(40);
	assertEquals(0, engine().messageY);
    }

    @Test
    public void enemiesSpawnOnTheRightWalkTowardTheBaseAndAreShotForGold() {
	toTitle();
	tapPlay();
	// Seeding before the second tap fixes what that wave spawns.
	engine().random = new Random(5);
	tapPlay();
	GameLogic2.Enemy walker = null;
	for (int i = 0; i < 100 && walker == null; i++) {
	    frame();
	    for (GameLogic2.Enemy enemy : engine().enemies) {
		if (enemy.alive) {
		    walker = enemy;
		}
	    }
	}
	assertNotNull(walker);
	// Spawn cells are 113 to 119, and the enemy's x falls as it walks.
	assertTrue(walker.startCell >= 113 && walker.startCell <= 119);
	int startX = walker.x;
	frames(40);
	assertTrue(walker.x < startX);
	int gold = engine().gold;
	// No tower is built, yet gold rises by exactly 50 within 400 frames, and tempScore by at least
	// as much.
	for (int i = 0; i < 400 && engine().gold == gold; i++) {
	    frame();
	}
	assertEquals(gold + 50, engine().gold);
	assertTrue(engine().tempScore >= 50);
    }

    @Test
    public void aTowerSlotOpensTheBuildPanelWhereOnlyAffordableTowersAreBuilt() {
	toBoard();
	tapCell(49);
	assertEquals(1, engine().selectMode);
	// Mode 1 is the build panel.
	assertEquals(0, engine().panelOffset);
	assertTrue(shows(game().bitmaps[1]));
	// The tower in zone 4 costs more than the starting 150 gold, so nothing is built; zone 3
	// builds a type-1 tower for 125.
	tapZone(4);
	assertEquals(150, engine().gold);
	assertFalse(engine().cells[49].tower.built);
	tapZone(3);
	assertEquals(25, engine().gold);
	assertTrue(engine().cells[49].tower.built);
	assertEquals(1, engine().cells[49].tower.towerType);
	// Zone 0 closes the panel.
	tapZone(0);
	assertFalse(engine().towerSelected);
    }

    @Test
    public void aBuiltTowerIsUpgradedAndSoldThroughItsPanel() {
	toBoard();
	tapCell(49);
	tapZone(3);
	// The cell now holds a tower, so its panel is mode 2.
	assertEquals(2, engine().selectMode);
	assertTrue(shows(game().bitmaps[1]));
	engine().gold = 1000;
	// Zones 10, 13 and 16 raise level, damage and range; from 1000 gold they cost 750 together,
	// 250 of it for the level, as in EngineRulesTest's ladder.
	tapZone(10);
	tapZone(13);
	tapZone(16);
	GameLogic2.Tower tower = engine().cells[49].tower;
	assertEquals(2, tower.level);
	assertEquals(2, tower.damageLevel);
	assertEquals(2, tower.rangeLevel);
	assertEquals(250, engine().gold);
	tapZone(1);
	assertFalse(tower.built);
	assertFalse(engine().towerSelected);
	// Selling refunds 100 for the type-1 tower: 250 + 100.
	assertEquals(350, engine().gold);
    }

    /** Leaves one dying enemy as the last of the wave's last sub-wave. */
    static void endTheLastSubWave(GameLogic2 engine) {
	for (GameLogic2.Enemy enemy : engine.enemies) {
	    // Every other enemy is cleared first, so only enemy 0 counts as alive.
	    enemy.alive = false;
	}
	engine.subWave = engine.waveSize - 1;
	engine.enemiesToSpawn = 1;
	engine.aliveEnemies = 1;
	engine.enemies[0].alive = true;
	engine.enemies[0].dying = true;
    }

    @Test
    public void aClearedWavePaysOutSavesAndATapStartsTheNext() {
	toBoard();
	GameLogic2 engine = engine();
	engine.tempScore = 40;
	endTheLastSubWave(engine);
	for (int i = 0; i < 100 && engine.playing; i++) {
	    frame();
	}
	assertFalse(engine.playing);
	assertEquals(2, engine.wave);
	assertEquals(0, engine.gold);
	// The pay-out is tempScore plus twice the gold: 40 + 2 × 150 = 340, and wave and score are
	// saved as soon as the wave ends.
	assertEquals(40 + 2 * 150, engine.score);
	assertEquals(2, prefs().getInt("lvlIs", 0));
	assertEquals(340, prefs().getInt("nxtIs", 0));
	frame();
	assertTrue(shows(game().bitmaps[1]));
	tapPlay();
	assertTrue(engine.playing);
	assertEquals("2", engine.message);
    }

    @Test
    public void theBaseFallingShowsGameOverAndATapReplaysTheWave() {
	toBoard();
	GameLogic2 engine = engine();
	// A type-1 enemy placed on the cell beside the base, with health too high to die, attacks on
	// the first frame, and its attack effect is drawn at its center.
	GameLogic2.Enemy enemy = engine.enemies[0];
	enemy.setType(1);
	enemy.alive = true;
	enemy.startCell = engine.baseCell + 1;
	enemy.targetCell = engine.baseCell + 1;
	enemy.health = 1000;
	enemy.x = engine.cells[enemy.startCell].left;
	enemy.y = engine.cells[enemy.startCell].top;
	enemy.active = true;
	frame();
	assertTrue(enemy.attackEffect > 0);
	assertEquals(game().bitmaps[335].getPixel(engine.cellHalf, engine.cellHalf),
	    screen.getPixel(enemy.centerX, enemy.centerY));
	// With 10 left, the base falls within 20 frames.
	engine.baseHealth = 10;
	for (int i = 0; i < 20 && !engine.gameEnded; i++) {
	    frame();
	}
	assertTrue(engine.gameEnded);
	assertFalse(engine.gameWon);
	assertTrue(shows(game().bitmaps[2]));
	// A tap replays wave 1 with the base back at 4000.
	tapPlay();
	assertTrue(engine.playing);
	assertFalse(engine.gameEnded);
	assertEquals(1, engine.wave);
	assertEquals(4000, engine.baseHealth);
    }

    @Test
    public void clearingTheLastWaveShowsTheWinAndATapStartsANewCampaign() {
	// Seeding wave 50 in the saved settings makes toBoard start there.
	prefs().edit().putInt("lvlIs", 50).putInt("nxtIs", 900).commit();
	toBoard();
	GameLogic2 engine = engine();
	assertEquals(50, engine.wave);
	endTheLastSubWave(engine);
	for (int i = 0; i < 100 && !engine.gameEnded; i++) {
	    frame();
	}
	assertTrue(engine.gameWon);
	assertTrue(shows(game().bitmaps[2]));
	// After the win, a tap starts over at wave 1 with score 0, on the screen before play.
	tapPlay();
	assertEquals(1, engine.wave);
	assertEquals(0, engine.score);
	assertFalse(engine.playing);
	assertTrue(shows(game().bitmaps[1]));
    }

    @Test
    public void theTutorialFingerMovesFromCell49ToTheBaseAndEndsThere() {
	toBoard();
	GameLogic2 engine = engine();
	// The hint starts over cell 49, within three move steps of its center while it moves.
	assertTrue(engine.tutorialHint);
	assertEquals(49, engine.focusCell);
	assertTrue(Math.abs(engine.hintX - engine.cells[49].centerX) <= 3 * engine.moveStep);
	// The finger's picture is checked at one pixel, drawn cellSize to the right of and 50 below
	// the hint point.
	assertEquals(game().bitmaps[344].getPixel(engine.cellSize, 50),
	    screen.getPixel(engine.hintX + engine.cellSize, engine.hintY + 50));
	tapCell(49);
	// Tapping cell 49 moves the focus to the base; closing the panel sends the finger there, and
	// tapping the base ends the tutorial.
	assertEquals(engine.baseCell, engine.focusCell);
	tapZone(0);
	assertTrue(Math.abs(engine.hintX - engine.cells[engine.baseCell].centerX) <= 3 * engine.moveStep);
	tapCell(engine.baseCell);
	assertFalse(engine.tutorial);
	assertFalse(engine.tutorialHint);
    }
}
