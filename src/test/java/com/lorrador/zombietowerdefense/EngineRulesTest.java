/*
 * Checks the rules of GameLogic2 directly, without an activity or frames: each test builds a fresh
 * wave-1 engine for an 800 by 480 board with a seeded Random, so spawns and splits repeat. Helpers
 * place enemies by their center, open a tower's panel by setting the selection fields, and press
 * panel zones through update. The tests then call the enemies' attack, the towers' updateTarget
 * and update themselves and read gold, scores and flags. buildWaveOne runs before every test and
 * is also called inside one to start over.
 */
package com.lorrador.zombietowerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import org.junit.Before;
import org.junit.Test;

/** The engine's rules that the jobs rest on, on wave 1 of an 800 by 480 board. */
public class EngineRulesTest extends GameTestBase {
    GameLogic2 engine;

    @Before
    public void buildWaveOne() {
	engine = new GameLogic2(800, 480, 1, 0, 0);
	// A fixed seed makes paths, splits and replacement spawn cells the same on every run.
	engine.random = new Random(11);
	engine.setEnded(false);
	// Zero touch delay lets the first update with a touch act at once.
	engine.actionDelay = 0;
    }

    GameLogic2.Enemy enemyAt(int index, int type, int centerX, int centerY) {
	GameLogic2.Enemy enemy = engine.enemies[index];
	// x and y hold the top-left corner, cellHalf up and left of the center; the type is set both
	// on the field and through setType.
	enemy.x = centerX - engine.cellHalf;
	enemy.y = centerY - engine.cellHalf;
	enemy.centerX = centerX;
	enemy.centerY = centerY;
	enemy.type = type;
	enemy.setType(type);
	enemy.alive = true;
	return enemy;
    }

    int distance(int cellA, int cellB) {
	GameLogic2.Cell a = engine.cells[cellA];
	GameLogic2.Cell b = engine.cells[cellB];
	// Straight-line distance between cell centers, truncated to whole pixels.
	return (int) Math.hypot(a.centerX - b.centerX, a.centerY - b.centerY);
    }

    /** A touch on a panel zone, once the touch delay is over. */
    void touch(int zone) {
	engine.actionDelay = 0;
	engine.update(engine.zones[zone].centerX, engine.zones[zone].centerY, true, false);
    }

    GameLogic2.Tower openPanel(int cell, int type) {
	// With type 0 the cell's tower is left as it is, which is how the base's own panel is opened.
	GameLogic2.Tower tower = engine.cells[cell].tower;
	if (type > 0) {
	    tower.setup(type, engine.cells[cell].centerX, engine.cells[cell].centerY);
	}
	engine.towerSelected = true;
	// Mode 2 is a built tower's panel and mode 1 the build panel, as PlayTest shows.
	engine.selectMode = 2;
	engine.selectedCell = cell;
	return tower;
    }

    @Test
    public void enemiesStepToFreeNeighboursEachCloserToTheBaseAndNeverThroughASlot() {
	GameLogic2.Enemy enemy = engine.enemies[0];
	enemy.spawnAt(1, 116);
	assertTrue(enemy.alive);
	int from = 116;
	// Each attack may move the enemy on, and the 2000 bound stops a walk that never arrives. Every
	// step must go to a lower cell index, at most one cell away, strictly nearer the base, onto a
	// cell whose state is neither 2 nor 5 unless it is the base, and mark that cell occupied.
	for (int i = 0; i < 2000 && !enemy.atDestination; i++) {
	    enemy.attack();
	    if (enemy.targetCell != from) {
		int to = enemy.targetCell;
		assertTrue(to < from);
		assertTrue(distance(to, from) <= engine.cellSize);
		assertTrue(distance(to, engine.baseCell) < distance(from, engine.baseCell));
		assertTrue(to == engine.baseCell || (engine.cells[to].state != 2 && engine.cells[to].state != 5));
		assertTrue(engine.cells[to].occupied);
		from = to;
	    }
	}
	assertTrue(enemy.atDestination);
	// Arrival means the enemy's cell is beside the base, within one cell size.
	assertTrue(distance(enemy.startCell, engine.baseCell) <= engine.cellSize);
    }

    @Test
    public void towersAimInSixteenSectorsAndStraightAtAnEnemyUnderfoot() {
	GameLogic2.Tower tower = engine.cells[49].tower;
	tower.setup(1, engine.cells[49].centerX, engine.cells[49].centerY);
	// Each case is an offset from the tower and the sprite expected: sixteen 22.5-degree sectors
	// counted clockwise on screen from 1 due east, so (60,60) at 45 degrees gives 3, (0,-60) at
	// 270 gives 13, and (-30,-52) at about 240 degrees, 10.7 sectors on, gives 12. The last case,
	// only 5 pixels off, expects 1.
	int[][] cases = {{60, 0, 1}, {60, 60, 3}, {0, 60, 5}, {-60, 0, 9}, {-30, -52, 12}, {0, -60, 13},
	    {60, -60, 15}, {55, -20, 16}, {5, 5, 1}};
	for (int[] c : cases) {
	    enemyAt(0, 1, tower.towerX + c[0], tower.towerY + c[1]);
	    // Clearing the projectile and the cooldown lets each case fire afresh.
	    tower.projectile.active = false;
	    tower.cooldown = 0;
	    tower.updateTarget();
	    assertTrue(tower.projectile.active);
	    assertEquals("aim at " + c[0] + "," + c[1], c[2], tower.spriteID);
	}
	// Two hundred pixels away is out of reach, so no shot is fired.
	enemyAt(0, 1, tower.towerX + 200, tower.towerY);
	tower.projectile.active = false;
	tower.cooldown = 0;
	tower.updateTarget();
	assertFalse(tower.projectile.active);
    }

    int killWithATower(int type) {
	GameLogic2.Tower tower = engine.cells[49].tower;
	// The tower is always type 3; the argument is the enemy's type.
	tower.setup(3, engine.cells[49].centerX, engine.cells[49].centerY);
	tower.cooldown = 0;
	enemyAt(0, type, tower.towerX + 20, tower.towerY).health = 1;
	int gold = engine.gold;
	tower.updateTarget();
	// Two updates are needed before the enemy shows as dying; the return is the gold the kill
	// earned.
	tower.updateTarget();
	assertTrue(engine.enemies[0].dying);
	return engine.gold - gold;
    }

    int[] livingByType() {
	int[] count = new int[4];
	for (GameLogic2.Enemy enemy : engine.enemies) {
	    if (enemy.alive && !enemy.dying) {
		count[enemy.type]++;
	    }
	}
	return count;
    }

    @Test
    public void killsPayTheirRewardAndTypesThreeAndTwoSplitInTwo() {
	// The rewards per enemy type are 100, 70 and 50; a type-3 kill leaves two living type 2s, a
	// type-2 kill two type 1s, and a type-1 kill none. buildWaveOne starts each case over on a
	// fresh engine.
	assertEquals(100, killWithATower(3));
	assertEquals(2, livingByType()[2]);
	buildWaveOne();
	assertEquals(70, killWithATower(2));
	assertEquals(2, livingByType()[1]);
	buildWaveOne();
	assertEquals(50, killWithATower(1));
	assertEquals(0, livingByType()[1] + livingByType()[2] + livingByType()[3]);
    }

    void dieAsTheLastOfASubWave() {
	engine.enemiesToSpawn = 1;
	// One owed and one alive makes enemy 0, already dying, the last of its sub-wave; up to 20
	// attacks let it finish.
	engine.aliveEnemies = 1;
	GameLogic2.Enemy enemy = engine.enemies[0];
	enemy.alive = true;
	enemy.dying = true;
	for (int i = 0; i < 20 && enemy.alive; i++) {
	    enemy.attack();
	}
	assertFalse(enemy.alive);
    }

    @Test
    public void subWavesMoveOnAndTheLastPaysDoubleGoldIntoTheScore() {
	dieAsTheLastOfASubWave();
	// A cleared sub-wave moves on to the next, which owes six enemies, and income stops.
	assertEquals(2, engine.subWave);
	assertEquals(6, engine.enemiesToSpawn);
	assertFalse(engine.incomeActive);

	// On the last sub-wave the final score is tempScore plus twice the gold: 60 + 2 × 450 = 960.
	// Just after the kill, gold stands at 880 and score at 80, and the 44 updates move the rest
	// across until gold is 0 and the level ends without ending the game.
	engine.subWave = engine.waveSize - 1;
	engine.gold = 450;
	engine.tempScore = 60;
	dieAsTheLastOfASubWave();
	assertEquals(2, engine.wave);
	assertEquals(880, engine.gold);
	assertEquals(80, engine.score);
	for (int i = 0; i < 44; i++) {
	    assertTrue(engine.playing);
	    engine.update(0, 0, false, false);
	}
	assertEquals(0, engine.gold);
	assertEquals(960, engine.score);
	assertFalse(engine.playing);
	assertTrue(engine.levelEnded);
	assertFalse(engine.gameEnded);
    }

    @Test
    public void theFiftiethWaveEndsTheCampaign() {
	// Clearing the last sub-wave of wave 50 ends the game as a win.
	engine.wave = 50;
	engine.setEnded(false);
	engine.subWave = engine.waveSize - 1;
	engine.gold = 0;
	dieAsTheLastOfASubWave();
	assertTrue(engine.gameEnded);
	assertTrue(engine.gameWon);
    }

    @Test
    public void upgradesClimbTheLadderOfTheirTypeToLevelSix() {
	GameLogic2.Tower tower = openPanel(49, 1);
	// From level 1, each upgrade of a type-1 tower costs twice the last, 250 up to 4000 and 7750
	// in all, leaving 250 of the 8000 at level 6; tempScore ends at 776, one tenth of the spend
	// plus one.
	engine.gold = 8000;
	for (int cost : new int[] {250, 500, 1000, 2000, 4000}) {
	    int gold = engine.gold;
	    touch(10);
	    assertEquals(gold - cost, engine.gold);
	}
	assertEquals(6, tower.level);
	assertEquals(775, engine.tempScore - 1);
	// At level 6 a further press changes nothing but raises showGold.
	touch(10);
	assertEquals(6, tower.level);
	assertEquals(250, engine.gold);
	assertTrue(engine.showGold);

	// showGold is cleared so its next rise comes from the refused damage step: zone 16 raises
	// range, then zone 13 with only 100 gold leaves damage at 1.
	engine.showGold = false;
	touch(16);
	assertEquals(2, tower.rangeLevel);
	engine.gold = 100;
	touch(13);
	assertEquals(1, tower.damageLevel);
	assertTrue(engine.showGold);

	// A type-4 tower ends at level 3 after one press costing 2700, so the ladder depends on the
	// type.
	tower = openPanel(50, 4);
	engine.gold = 3000;
	touch(10);
	assertEquals(3, tower.level);
	assertEquals(300, engine.gold);
    }

    @Test
    public void sellingRefundsAHundredPerTypeAndTheBaseStays() {
	GameLogic2.Tower tower = openPanel(49, 3);
	engine.gold = 0;
	// Zone 1 sells: the type-3 tower refunds 300 and the panel closes.
	touch(1);
	assertEquals(300, engine.gold);
	assertFalse(tower.built);
	assertFalse(engine.towerSelected);

	// The base's panel takes the same press, but gold stays and the base stays built.
	tower = openPanel(engine.baseCell, 0);
	touch(1);
	assertEquals(300, engine.gold);
	assertTrue(tower.built);
    }

    @Test
    public void enemiesBesideTheBaseWearItDownUntilTheGameIsLost() {
	// A type-3 enemy at (700, 300), whose cell is beside the base, hits it for 3, from 4000 to
	// 3997.
	GameLogic2.Enemy enemy = enemyAt(0, 3, 700, 300);
	enemy.startCell = engine.baseCell + 1;
	enemy.targetCell = engine.baseCell + 1;
	enemy.attack();
	assertEquals(3997, engine.baseHealth);
	assertTrue(enemy.attackEffect >= 1 && enemy.attackEffect <= 4);
	engine.baseHealth = 2000;
	engine.update(0, 0, false, false);
	// The health bar scales with health: half of 4000 gives half a cell, within a pixel.
	assertEquals(engine.cellSize / 2, engine.healthRect.width(), 1);
	// With 3 left, the next hit ends the game as lost.
	engine.baseHealth = 3;
	enemy.attack();
	assertTrue(engine.gameEnded);
	assertTrue(engine.gameOver);
	assertFalse(engine.gameWon);
    }

    @Test
    public void aTappedEnemyIsStunnedThenReplacedByAFreshOneOfItsType() {
	GameLogic2.Enemy enemy = engine.enemies[0];
	enemy.spawnAt(2, 116);
	// A tap just beyond reach leaves it walking; a tap on its center stuns it and adds 1 to
	// tempScore.
	enemy.hit(enemy.centerX + engine.reach + 5, enemy.centerY);
	assertFalse(enemy.stunned);
	enemy.hit(enemy.centerX, enemy.centerY);
	assertTrue(enemy.stunned);
	assertEquals(1, engine.tempScore);
	int owed = engine.enemiesToSpawn;
	// The stun lasts 20 attacks; on the 21st the enemy comes back as a fresh type 2 on a spawn
	// cell, 113 to 119, without adding to the enemies still owed.
	for (int i = 0; i < 20; i++) {
	    enemy.attack();
	    assertTrue(enemy.stunned);
	}
	enemy.attack();
	assertFalse(enemy.stunned);
	assertEquals(2, enemy.type);
	assertTrue(enemy.startCell >= 113 && enemy.startCell <= 119);
	assertEquals(owed, engine.enemiesToSpawn);
    }
}
