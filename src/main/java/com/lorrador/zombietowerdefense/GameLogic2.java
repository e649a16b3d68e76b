/*
 * Runs the rules of a tower defence game on a grid of hexagonal cells, and keeps all of its state
 * in package-private fields that the inner classes read and change directly. The constructor sizes
 * the grid, the menu touch zones and the continue point from the screen size, and setEnded(false)
 * lays out a wave's cells, base tower and counters. Each frame, update takes the touch state and
 * does one of three things: it pays out end-of-wave income, handles an open tower panel, or lets
 * every Enemy move or spawn and every Cell's Tower aim and steer its Pursuit projectile. Kills
 * feed gold and tempScore, and checkWaveComplete steps through sub-waves and waves until the base
 * falls (endGame) or the last wave is cleared (finishCampaign). The s-prefixed sound flags are
 * only ever set true in this class.
 */
package com.lorrador.zombietowerdefense;

import android.graphics.RectF;

import java.util.Random;

public class GameLogic2
	{
	/**
	 * gameMode 1 turns on the tutorial, and a currentWave above 50 falls back to wave 1. Every
	 * size is derived from the screen; a 1000x700 screen gives iconSize 100, cellSize 100 and
	 * moveStep 5. The level is not started here: the board stays empty of marked cells and enemies
	 * until setEnded(false) runs.
	 */
	GameLogic2(int windowWidth,int windowHeight,int currentWave,int gameMode,int score)
		{
		if(gameMode==1)
			{
			tutorial=true;
			}
		this.score=score;
		wave=currentWave;
		if(wave>maxWave-1)
			{
			wave=1;
			}
		// The first track is drawn from 0 to 7, so rollMusicTrack, which redraws until the track
		// changes, always has a current value to avoid.
		musicTrack=random.nextInt(8);
		feedbackTimer=0;
		intervalTimer=0;
		waveTimer=0;
		screenWidth=windowWidth;
		screenHeight=windowHeight;
		// The wave message slides from four fifths of the height up to messageMinY. For height
		// 700, messageMinY is 70 and messageStep is (350-70)/11 = 25, so a message starting at 560
		// reaches 70 in 20 frames.
		messageMinY=screenHeight/10;
		messageStep=(screenHeight/2-messageMinY)/11;
		messageAlphaStep=(screenWidth/2-cellSize)/24;
		panelOffset=0;
		// The panel moves a sixth of the height per frame. For height 700 it goes 700, 584, 468
		// and on to 4, then clamps to 0, so a full slide takes 7 frames.
		panelSpeed=screenHeight/6;
		// Enemies move moveStep pixels per axis each frame, which is 5 on a 1000-wide screen.
		// slowStep, five move steps, is the distance below which a projectile jumps straight onto
		// its target.
		moveStep=screenWidth/200;
		slowStep=moveStep*5;
		if(moveStep<1)
			{
			moveStep=1;
			}
		// Every touch zone and the continue point accept a touch within touchRadius of their
		// centre, which is half an icon.
		iconSize=screenWidth/10;
		touchRadius=iconSize/2;
		selectMode=0;
		// Zones 0 to 2 sit at three corners of a margin a fifth of the screen in from the edges.
		// Zones 3 to 7 form a row of three over a row of two, and zones 8 to 16 form a
		// three-by-three grid. Each gap splits the space left after the icons evenly; for
		// 1000x700, threeIconGap is (1000-400-300)/4 = 75 and twoRowGap is (700-280-200)/3 = 73.
		int diagPadding=screenWidth/5;
		int diagPaddingVert=screenHeight/5;
		int threeIconGap=(screenWidth-diagPadding*2-iconSize*3)/4;
		int twoIconGap=(screenWidth-diagPadding*2-iconSize*2)/3;
		int twoRowGap=(screenHeight-diagPaddingVert*2-iconSize*2)/3;
		int sixthHeight=screenHeight/6;
		// continueRowY lies 1.8 sixths of the height above the bottom; for height 700 it is
		// (int)(700-116*1.8) = 491. Only the continue point below is placed from it.
		int continueRowY=(int)(screenHeight-sixthHeight*1.8);
		// Zone 0 is the cancel target checked by checkCancelZone, and zone 1 (bottom right) is the
		// sell target checked by checkSellZone.
		zones[0]=new TouchZone();
		zones[0].setCoords(diagPadding-iconSize/2,diagPaddingVert-iconSize/2);
		zones[1]=new TouchZone();
		zones[1].setCoords(screenWidth-diagPadding-iconSize/2,screenHeight-diagPaddingVert-iconSize/2);
		zones[2]=new TouchZone();
		zones[2].setCoords(screenWidth-diagPadding-iconSize/2,diagPaddingVert-iconSize/2);
		zones[3]=new TouchZone();
		// Zones 3 to 7 are the build choices for tower types 1 to 5 in checkBuildZones.
		zones[3].setCoords(diagPadding+threeIconGap,diagPaddingVert+twoRowGap);
		zones[4]=new TouchZone();
		zones[4].setCoords(diagPadding+threeIconGap*2+iconSize,diagPaddingVert+twoRowGap);
		zones[5]=new TouchZone();
		zones[5].setCoords(diagPadding+threeIconGap*3+iconSize*2,diagPaddingVert+twoRowGap);
		zones[6]=new TouchZone();
		zones[6].setCoords(diagPadding+twoIconGap,diagPaddingVert+twoRowGap*2+iconSize);
		zones[7]=new TouchZone();
		zones[7].setCoords(diagPadding+twoIconGap*2+iconSize,diagPaddingVert+twoRowGap*2+iconSize);
		// The three-by-three grid is laid out the same way with four row gaps. Only its right
		// column, zones 10, 13 and 16, is read by checkUpgradeZones.
		int threeRowGap=(screenHeight-diagPaddingVert*2-iconSize*3)/4;
		zones[8]=new TouchZone();
		zones[8].setCoords(diagPadding+threeIconGap,diagPaddingVert+threeRowGap);
		zones[9]=new TouchZone();
		zones[9].setCoords(diagPadding+threeIconGap*2+iconSize,diagPaddingVert+threeRowGap);
		zones[10]=new TouchZone();
		zones[10].setCoords(diagPadding+threeIconGap*3+iconSize*2,diagPaddingVert+threeRowGap);
		zones[11]=new TouchZone();
		zones[11].setCoords(diagPadding+threeIconGap,diagPaddingVert+threeRowGap*2+iconSize);
		zones[12]=new TouchZone();
		zones[12].setCoords(diagPadding+threeIconGap*2+iconSize,diagPaddingVert+threeRowGap*2+iconSize);
		zones[13]=new TouchZone();
		zones[13].setCoords(diagPadding+threeIconGap*3+iconSize*2,diagPaddingVert+threeRowGap*2+iconSize);
		zones[14]=new TouchZone();
		zones[14].setCoords(diagPadding+threeIconGap,diagPaddingVert+threeRowGap*3+iconSize*2);
		zones[15]=new TouchZone();
		zones[15].setCoords(diagPadding+threeIconGap*2+iconSize,diagPaddingVert+threeRowGap*3+iconSize*2);
		zones[16]=new TouchZone();
		zones[16].setCoords(diagPadding+threeIconGap*3+iconSize*2,diagPaddingVert+threeRowGap*3+iconSize*2);
		// Seven full cells fill the screen height. For height 700 this gives cellSize 100,
		// cellHalf 50, cellQuarter 25, a column step of 75 and bars 10 pixels high.
		cellSize=screenHeight/7;
		cellHalf=cellSize/2;
		cellQuarter=cellSize/4;
		cellStep=cellSize-cellQuarter;
		barHeight=cellSize/10;
		// For cellSize 100, (int)(173.2)/4 gives a reach of 43. Reach is the radius for tapping a
		// cell, stunning an enemy and turning nearby cells to state 3.
		reach=(int)(cellSize*1.732)/4;
		// With barScale set to cellSize/100, a bar at 100 percent is exactly one cell wide.
		barScale=cellSize/100.0;
		// For cellSize 100: nearThreshold is 25 (shots this close use sprite 1), touchOffset is 12
		// (towers sit this far up and left of the cell centre), and targetRadius is 20 (an enemy
		// this near its target cell centre counts as arrived).
		nearThreshold=cellSize/4;
		touchOffset=nearThreshold/2;
		targetRadius=cellSize/5;
		// The continue point is the centre of a square two cells wide, centred across the screen.
		// For 1000x700 the square's top-left is (400, 311) and its centre, tested by isNearBase,
		// is (500, 411).
		int usableWidth=cellSize*2;
		baseLeft=(screenWidth-usableWidth)/2;
		baseTop=(int)(continueRowY-usableWidth*0.9);
		baseCenterX=baseLeft+cellSize;
		baseCenterY=baseTop+cellSize;
		// Both flags start true, so the first frame after construction is fully drawn.
		refresh=true;
		redraw=true;
		messageAlpha=0;
		// hexagonal grid: columns of 7 cells alternate with shifted columns of 8 cells
		cells[0]=new Cell();
		// cells[0] is created but never positioned. Index 0 means "no selection" in selectedCell,
		// and the loops over cells start at 1.
		int index=1;
		// Columns start a quarter cell past the left edge and advance three quarters of a cell, so
		// neighbouring columns interlock. With cellSize 100, a cell's neighbours in the next
		// column are (75, 50) away, about 90 pixels, which is inside the cellSize limit that
		// findNextCell uses.
		int x=-cellSize/4;
		// Pass c fills indexes 15c-14 to 15c-8 for the upper column and 15c-7 to 15c for the
		// shifted one. Eight passes fill indexes 1 to 120, and the last shifted column is 113 to
		// 120.
		for(int column=1;column<9;column++)
			{
			int y=0;
			for(int row=1;row<8;row++)
				{
				cells[index]=new Cell();
				cells[index].init(x,y,cellSize,index);
				y=y+cellSize;
				index++;
				}
			// The shifted column starts half a cell above the top, so its eight cells spill over
			// both the top and bottom edges.
			y=-cellHalf;
			x=x+cellStep;
			for(int row=1;row<9;row++)
				{
				cells[index]=new Cell();
				cells[index].init(x,y,cellSize,index);
				y=y+cellSize;
				index++;
				}
			x=x+cellStep;
			}
		// Every enemy slot exists from the start and is reused by switching alive on and off. The
		// array is never reallocated.
		for(int i=0;i<enemyCount;i++)
			{
			enemies[i]=new Enemy();
			}
		}

	/**
	 * Returns the straight-line distance from a cell centre to the base cell centre, truncated to
	 * an int. findNextCell compares these values to walk enemies closer, and isNearTarget uses it
	 * to detect arrival at the base.
	 */
	private int distanceToBase(int targetCellNo)
		{
		int hitX=cells[baseCell].centerX-cells[targetCellNo].centerX;
		int hitY=cells[baseCell].centerY-cells[targetCellNo].centerY;
		int retVal=(int)Math.sqrt(hitX*hitX+hitY*hitY);
		return retVal;
		}

	/**
	 * Returns the direction from (ax, ay) to (bx, by) in whole degrees, clockwise on screen from
	 * the positive x axis, because screen y grows downward. Negative atan2 results (target lower
	 * on screen) become their absolute value, and positive results are subtracted from a full
	 * turn. A target directly right gives 360 rather than 0, directly below gives 90, and directly
	 * above gives 270.
	 */
	private int angleDegrees(int ax,int ay,int bx,int by)
		{
		double retVal=Math.atan2(-(by-ay),(bx-ax));
		if(retVal<0)
			{
			retVal=Math.abs(retVal);
			}
		else
			{
			retVal=Math.PI*2-retVal;
			}
		retVal=Math.toDegrees(retVal);
		return (int)retVal;
		}

	// splits a killed enemy into spawnNumber new enemies of the given type
	private void spawnEnemies(int spawnNumber,int enemyType,int enemyNumber)
		{
		// Children take free slots in array order. If fewer than spawnNumber slots are free, fewer
		// children appear, and none at all when every slot is alive.
		int spawnCount=1;
		for(int i=0;i<enemyCount;i++)
			{
			if(!enemies[i].alive)
				{
				// Each child starts at its parent's position and on its parent's start and target
				// cells, so it carries on from where the parent fell.
				enemies[i].x=enemies[enemyNumber].x;
				enemies[i].y=enemies[enemyNumber].y;
				enemies[i].centerX=enemies[enemyNumber].centerX;
				enemies[i].centerY=enemies[enemyNumber].centerY;
				enemies[i].stunned=false;
				enemies[i].active=true;
				enemies[i].pathReady=false;
				enemies[i].timer=0;
				enemies[i].startCell=enemies[enemyNumber].startCell;
				enemies[i].targetCell=enemies[enemyNumber].targetCell;
				enemies[i].atDestination=enemies[enemyNumber].atDestination;
				enemies[i].bodyRect=enemies[enemyNumber].bodyRect;
				enemies[i].healthPercent=100.0;
				enemies[i].type=enemyType;
				// setType builds a new bodyRect at the copied position and rolls fresh looks.
				// Health comes from the current subWave, not from the parent.
				enemies[i].setType(enemyType);
				enemies[i].alive=true;
				// aliveEnemies is raised here, but enemiesToSpawn is left unchanged by the split.
				aliveEnemies++;
				// spawnCount counts the children placed so far. The loop stops once it equals
				// spawnNumber, which is 2 for both splits in updateTarget.
				if(spawnCount==spawnNumber)
					{
					break;
					}
				spawnCount++;
				}
			}
		}

	/**
	 * Restarts the message slide. Each frame, update lifts messageY from four fifths of the height
	 * towards messageMinY and raises messageAlpha from 0.
	 */
	private void showMessage(String textMsg)
		{
		message=textMsg;
		messageY=screenHeight-screenHeight/5;
		messageAlpha=0;
		}

	/**
	 * Returns the free neighbour strictly closer to the base than currentCell, or -1 when there is
	 * none. Only lower indexes, from currentCell-1 down to 2, are scanned, so enemies always step
	 * to a smaller index and cell 1 is never chosen. A neighbour is any cell whose centre lies
	 * within cellSize. Cells in state 2 or 5 are skipped unless they are the base. On equal
	 * distances the first cell met, the higher index, wins, because later cells must be strictly
	 * closer.
	 */
	private int findNextCell(int currentCell)
		{
		int currentDistance=distanceToBase(currentCell);
		int retCell=-1;
		for(int i=currentCell-1;i>1;i--)
			{
			if((cells[i].state!=2&&cells[i].state!=5)||i==baseCell)
				{
				if(cellDistance(i,currentCell)<=cellSize)
					{
					// Occupied cells are passed over, so an enemy routed through this method never
					// picks a cell another enemy has reserved.
					if(cells[i].occupied==false)
						{
						int dist=distanceToBase(i);
						if(dist<currentDistance)
							{
							retCell=i;
							currentDistance=dist;
							}
						}
					}
				}
			}
		return retCell;
		}

	/**
	 * Closes the panel through deselectTower when the touch is within touchRadius of zone 0's
	 * centre. update calls this on every touch while a tower is selected, in both modes, and
	 * without checking actionDelay.
	 */
	private void checkCancelZone(int x,int y)
		{
		int xHit=zones[0].centerX-x;
		int yHit=zones[0].centerY-y;
		double hitLen=Math.sqrt(xHit*xHit+yHit*yHit);
		if(hitLen<=touchRadius)
			{
			deselectTower();
			}
		}

	/**
	 * Maps an angleDegrees result to one of 16 sprite sectors. Sector 1 covers 347 through 360 and
	 * 0 to 12 degrees, and sector 16 covers 321 to 346; the rest are 22-degree bands, such as
	 * sector 2 from 13 to 34. For example, 90 degrees (straight down on screen) falls in sector 5.
	 */
	private int sectorForAngle(int angle)
		{
		// Neighbouring bands meet on whole numbers, so every int from 0 to 360 falls in exactly
		// one sector. Anything below 13, including negatives, gives sector 1.
		int retVal=1;
		if(angle>346||angle<13)
			{
			retVal=1;
			}
		else
			{
			if(angle>12&&angle<35)
				{
				retVal=2;
				}
			if(angle>34&&angle<57)
				{
				retVal=3;
				}
			if(angle>56&&angle<79)
				{
				retVal=4;
				}
			if(angle>78&&angle<101)
				{
				retVal=5;
				}
			if(angle>100&&angle<123)
				{
				retVal=6;
				}
			if(angle>122&&angle<145)
				{
				retVal=7;
				}
			if(angle>144&&angle<167)
				{
				retVal=8;
				}
			if(angle>166&&angle<189)
				{
				retVal=9;
				}
			if(angle>188&&angle<211)
				{
				retVal=10;
				}
			if(angle>210&&angle<233)
				{
				retVal=11;
				}
			if(angle>232&&angle<255)
				{
				retVal=12;
				}
			if(angle>254&&angle<277)
				{
				retVal=13;
				}
			if(angle>276&&angle<299)
				{
				retVal=14;
				}
			if(angle>298&&angle<321)
				{
				retVal=15;
				}
			if(angle>320&&angle<347)
				{
				retVal=16;
				}
			}
		return retVal;
		}

	/**
	 * Handles a tap on zone 1 while a built tower's upgrade panel is open.
	 */
	private void checkSellZone(int x,int y)
		{
		// The refund depends only on the type, towerType*100; for example, type 3 returns 300 of
		// its 425 cost. Upgrades are not refunded. At the base cell, the type 7 tower is not sold:
		// it refunds nothing and stays built.
		int xHit=zones[1].centerX-x;
		int yHit=zones[1].centerY-y;
		double hitLen=Math.sqrt(xHit*xHit+yHit*yHit);
		if(hitLen<=touchRadius)
			{
			// The panel is closed inline here, with the same flags deselectTower sets. actionDelay
			// goes back to its full 6 frames, so the selling touch cannot select a cell right
			// away.
			towerSelected=false;
			menuDirty=true;
			sDeselect=true;
			if(selectedCell!=baseCell)
				{
				gold=gold+(cells[selectedCell].tower.towerType*100);
				// Clearing built leaves the cell's old type and levels in place, and the next
				// setup call overwrites them.
				cells[selectedCell].tower.built=false;
				}
			selectedCell=0;
			actionDelay=actionDelayFull;
			}
		}

	/**
	 * Zones 3 to 7 buy tower types 1 to 5 on the selected cell, at towerCostA to towerCostE (125,
	 * 285, 425, 675, 800). A purchase switches selectMode to 2, so the still-open panel becomes
	 * the upgrade and sell menu. With too little gold, the only effect is showGold with a 4-frame
	 * feedbackTimer.
	 */
	private void checkBuildZones(int x,int y)
		{
		if(zones[3].isTouched(x,y))
			{
			boolean canBuild=false;
			if(gold>=towerCostA)
				{
				canBuild=true;
				}
			if(canBuild)
				{
				// Gold is taken before setup runs, and setup also adds the type's score bonus to
				// tempScore.
				gold=gold-towerCostA;
				selectMode=2;
				cells[selectedCell].tower.setup(1,cells[selectedCell].centerX,cells[selectedCell].centerY);
				actionDelay=actionDelayFull;
				// feedbackTimer and the zeroed intervalTimer and waveTimer are only counted down
				// in update. towerBuilt is only ever set true in this class.
				feedbackTimer=4;
				intervalTimer=0;
				waveTimer=0;
				towerBuilt=true;
				}
			else
				{
				showGold=true;
				feedbackTimer=4;
				}
			}
		if(zones[4].isTouched(x,y))
			{
			boolean canBuild=false;
			if(gold>=towerCostB)
				{
				canBuild=true;
				}
			if(canBuild)
				{
				gold=gold-towerCostB;
				selectMode=2;
				cells[selectedCell].tower.setup(2,cells[selectedCell].centerX,cells[selectedCell].centerY);
				actionDelay=actionDelayFull;
				feedbackTimer=4;
				intervalTimer=0;
				waveTimer=0;
				towerBuilt=true;
				}
			else
				{
				showGold=true;
				feedbackTimer=4;
				}
			}
		if(zones[5].isTouched(x,y))
			{
			boolean canBuild=false;
			if(gold>=towerCostC)
				{
				canBuild=true;
				}
			if(canBuild)
				{
				gold=gold-towerCostC;
				selectMode=2;
				cells[selectedCell].tower.setup(3,cells[selectedCell].centerX,cells[selectedCell].centerY);
				actionDelay=actionDelayFull;
				feedbackTimer=4;
				intervalTimer=0;
				waveTimer=0;
				towerBuilt=true;
				}
			else
				{
				showGold=true;
				feedbackTimer=4;
				}
			}
		if(zones[6].isTouched(x,y))
			{
			boolean canBuild=false;
			if(gold>=towerCostD)
				{
				canBuild=true;
				}
			if(canBuild)
				{
				gold=gold-towerCostD;
				selectMode=2;
				cells[selectedCell].tower.setup(4,cells[selectedCell].centerX,cells[selectedCell].centerY);
				actionDelay=actionDelayFull;
				feedbackTimer=4;
				intervalTimer=0;
				waveTimer=0;
				towerBuilt=true;
				}
			else
				{
				showGold=true;
				feedbackTimer=4;
				}
			}
		if(zones[7].isTouched(x,y))
			{
			boolean canBuild=false;
			if(gold>=towerCostE)
				{
				canBuild=true;
				}
			if(canBuild)
				{
				gold=gold-towerCostE;
				selectMode=2;
				cells[selectedCell].tower.setup(5,cells[selectedCell].centerX,cells[selectedCell].centerY);
				actionDelay=actionDelayFull;
				feedbackTimer=4;
				intervalTimer=0;
				waveTimer=0;
				towerBuilt=true;
				}
			else
				{
				showGold=true;
				feedbackTimer=4;
				}
			}
		}

	/**
	 * Called from Enemy.attack once baseHealth drops below 1.
	 */
	private void endGame()
		{
		// The game is lost. gameWon stays false, so the next tap near the continue point replays
		// the same wave through restartLevel.
		gameOver=true;
		gameEnded=true;
		gameWon=false;
		musicChanged=true;
		refresh=true;
		redraw=true;
		// -1 is the same mode setEnded(true) uses between levels. update only acts on modes 1 and
		// 2, so no panel zone responds.
		selectMode=-1;
		}

	/**
	 * The right column of the grid buys upgrades: zone 10 raises level (which shortens the
	 * cooldown), zone 13 raises damageLevel and zone 16 raises rangeLevel. Every successful
	 * upgrade resets actionDelay, so the later checks fail and one touch buys at most one step.
	 */
	private void checkUpgradeZones(int x,int y)
		{
		if(zones[10].isTouched(x,y)&&actionDelay<1)
			{
			cells[selectedCell].tower.tryUpgradeLevel();
			}
		if(zones[13].isTouched(x,y)&&actionDelay<1)
			{
			cells[selectedCell].tower.tryUpgradeDamage();
			}
		if(zones[16].isTouched(x,y)&&actionDelay<1)
			{
			cells[selectedCell].tower.tryUpgradeRange();
			}
		}

	/**
	 * Reached from collectIncome when the last payout ends after wave has moved past 50. Unlike
	 * endGame, it leaves gameOver unchanged.
	 */
	private void finishCampaign()
		{
		// The last wave is done. gameWon is true, so the next tap near the continue point goes to
		// startCampaign.
		gameEnded=true;
		gameWon=true;
		musicChanged=true;
		refresh=true;
		redraw=true;
		selectMode=-1;
		}

	// marks the wave's path cells and reports whether the given cell is one of them
	private boolean setupWave(int gameWave,int selectedCell)
		{
		// Every case sets baseCell to 19 with state 4 and gives state 2 to a fixed list of cells
		// for that wave. retVal becomes true when selectedCell is the base or any listed cell.
		// findNextCell will not route enemies onto the listed cells, and Cell.fire lets the player
		// select only state 2 or 4 cells that this method accepts. setEnded passes 0, which
		// matches nothing, just to apply the layout.
		boolean retVal=false;
		switch(gameWave)
			{
			// Waves 1 to 47 all end their list with cells 29, 24, 9 and 14. Waves 48 to 50 mark
			// only one or two cells besides the base.
			case 1:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[78].state=2;
				if(selectedCell==78)
					{
					retVal=true;
					}
				cells[80].state=2;
				if(selectedCell==80)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 2:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[70].state=2;
				if(selectedCell==70)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[96].state=2;
				if(selectedCell==96)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 3:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[34].state=2;
				if(selectedCell==34)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[87].state=2;
				if(selectedCell==87)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 4:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[34].state=2;
				if(selectedCell==34)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[59].state=2;
				if(selectedCell==59)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 5:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[34].state=2;
				if(selectedCell==34)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 6:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[77].state=2;
				if(selectedCell==77)
					{
					retVal=true;
					}
				cells[70].state=2;
				if(selectedCell==70)
					{
					retVal=true;
					}
				cells[63].state=2;
				if(selectedCell==63)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[62].state=2;
				if(selectedCell==62)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[65].state=2;
				if(selectedCell==65)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[81].state=2;
				if(selectedCell==81)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[66].state=2;
				if(selectedCell==66)
					{
					retVal=true;
					}
				cells[59].state=2;
				if(selectedCell==59)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 7:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[55].state=2;
				if(selectedCell==55)
					{
					retVal=true;
					}
				cells[70].state=2;
				if(selectedCell==70)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[100].state=2;
				if(selectedCell==100)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[58].state=2;
				if(selectedCell==58)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[103].state=2;
				if(selectedCell==103)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 8:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[100].state=2;
				if(selectedCell==100)
					{
					retVal=true;
					}
				cells[93].state=2;
				if(selectedCell==93)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[65].state=2;
				if(selectedCell==65)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[35].state=2;
				if(selectedCell==35)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 9:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 10:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[87].state=2;
				if(selectedCell==87)
					{
					retVal=true;
					}
				cells[78].state=2;
				if(selectedCell==78)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[80].state=2;
				if(selectedCell==80)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[59].state=2;
				if(selectedCell==59)
					{
					retVal=true;
					}
				cells[47].state=2;
				if(selectedCell==47)
					{
					retVal=true;
					}
				cells[51].state=2;
				if(selectedCell==51)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 11:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[87].state=2;
				if(selectedCell==87)
					{
					retVal=true;
					}
				cells[78].state=2;
				if(selectedCell==78)
					{
					retVal=true;
					}
				cells[80].state=2;
				if(selectedCell==80)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 12:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[63].state=2;
				if(selectedCell==63)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[65].state=2;
				if(selectedCell==65)
					{
					retVal=true;
					}
				cells[70].state=2;
				if(selectedCell==70)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[78].state=2;
				if(selectedCell==78)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[80].state=2;
				if(selectedCell==80)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[87].state=2;
				if(selectedCell==87)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 13:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[96].state=2;
				if(selectedCell==96)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 14:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[96].state=2;
				if(selectedCell==96)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 15:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[63].state=2;
				if(selectedCell==63)
					{
					retVal=true;
					}
				cells[65].state=2;
				if(selectedCell==65)
					{
					retVal=true;
					}
				cells[77].state=2;
				if(selectedCell==77)
					{
					retVal=true;
					}
				cells[81].state=2;
				if(selectedCell==81)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 16:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[78].state=2;
				if(selectedCell==78)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[80].state=2;
				if(selectedCell==80)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[96].state=2;
				if(selectedCell==96)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[34].state=2;
				if(selectedCell==34)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 17:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[93].state=2;
				if(selectedCell==93)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[66].state=2;
				if(selectedCell==66)
					{
					retVal=true;
					}
				cells[68].state=2;
				if(selectedCell==68)
					{
					retVal=true;
					}
				cells[55].state=2;
				if(selectedCell==55)
					{
					retVal=true;
					}
				cells[58].state=2;
				if(selectedCell==58)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 18:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[36].state=2;
				if(selectedCell==36)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[103].state=2;
				if(selectedCell==103)
					{
					retVal=true;
					}
				cells[63].state=2;
				if(selectedCell==63)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 19:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[93].state=2;
				if(selectedCell==93)
					{
					retVal=true;
					}
				cells[95].state=2;
				if(selectedCell==95)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[87].state=2;
				if(selectedCell==87)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[34].state=2;
				if(selectedCell==34)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 20:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[59].state=2;
				if(selectedCell==59)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 21:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[63].state=2;
				if(selectedCell==63)
					{
					retVal=true;
					}
				cells[70].state=2;
				if(selectedCell==70)
					{
					retVal=true;
					}
				cells[77].state=2;
				if(selectedCell==77)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[55].state=2;
				if(selectedCell==55)
					{
					retVal=true;
					}
				cells[47].state=2;
				if(selectedCell==47)
					{
					retVal=true;
					}
				cells[39].state=2;
				if(selectedCell==39)
					{
					retVal=true;
					}
				cells[65].state=2;
				if(selectedCell==65)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[81].state=2;
				if(selectedCell==81)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[58].state=2;
				if(selectedCell==58)
					{
					retVal=true;
					}
				cells[51].state=2;
				if(selectedCell==51)
					{
					retVal=true;
					}
				cells[44].state=2;
				if(selectedCell==44)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 22:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[93].state=2;
				if(selectedCell==93)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[95].state=2;
				if(selectedCell==95)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[68].state=2;
				if(selectedCell==68)
					{
					retVal=true;
					}
				cells[55].state=2;
				if(selectedCell==55)
					{
					retVal=true;
					}
				cells[58].state=2;
				if(selectedCell==58)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 23:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[93].state=2;
				if(selectedCell==93)
					{
					retVal=true;
					}
				cells[95].state=2;
				if(selectedCell==95)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[55].state=2;
				if(selectedCell==55)
					{
					retVal=true;
					}
				cells[58].state=2;
				if(selectedCell==58)
					{
					retVal=true;
					}
				cells[62].state=2;
				if(selectedCell==62)
					{
					retVal=true;
					}
				cells[66].state=2;
				if(selectedCell==66)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 24:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[59].state=2;
				if(selectedCell==59)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 25:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[35].state=2;
				if(selectedCell==35)
					{
					retVal=true;
					}
				cells[80].state=2;
				if(selectedCell==80)
					{
					retVal=true;
					}
				cells[28].state=2;
				if(selectedCell==28)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[21].state=2;
				if(selectedCell==21)
					{
					retVal=true;
					}
				cells[96].state=2;
				if(selectedCell==96)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 26:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[78].state=2;
				if(selectedCell==78)
					{
					retVal=true;
					}
				cells[80].state=2;
				if(selectedCell==80)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 27:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[78].state=2;
				if(selectedCell==78)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[21].state=2;
				if(selectedCell==21)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 28:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[10].state=2;
				if(selectedCell==10)
					{
					retVal=true;
					}
				cells[7].state=2;
				if(selectedCell==7)
					{
					retVal=true;
					}
				cells[13].state=2;
				if(selectedCell==13)
					{
					retVal=true;
					}
				cells[21].state=2;
				if(selectedCell==21)
					{
					retVal=true;
					}
				cells[39].state=2;
				if(selectedCell==39)
					{
					retVal=true;
					}
				cells[44].state=2;
				if(selectedCell==44)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[59].state=2;
				if(selectedCell==59)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 29:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[62].state=2;
				if(selectedCell==62)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[66].state=2;
				if(selectedCell==66)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[94].state=2;
				if(selectedCell==94)
					{
					retVal=true;
					}
				cells[96].state=2;
				if(selectedCell==96)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 30:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[10].state=2;
				if(selectedCell==10)
					{
					retVal=true;
					}
				cells[7].state=2;
				if(selectedCell==7)
					{
					retVal=true;
					}
				cells[13].state=2;
				if(selectedCell==13)
					{
					retVal=true;
					}
				cells[21].state=2;
				if(selectedCell==21)
					{
					retVal=true;
					}
				cells[39].state=2;
				if(selectedCell==39)
					{
					retVal=true;
					}
				cells[44].state=2;
				if(selectedCell==44)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[59].state=2;
				if(selectedCell==59)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 31:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[62].state=2;
				if(selectedCell==62)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[66].state=2;
				if(selectedCell==66)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 32:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[93].state=2;
				if(selectedCell==93)
					{
					retVal=true;
					}
				cells[95].state=2;
				if(selectedCell==95)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[55].state=2;
				if(selectedCell==55)
					{
					retVal=true;
					}
				cells[58].state=2;
				if(selectedCell==58)
					{
					retVal=true;
					}
				cells[62].state=2;
				if(selectedCell==62)
					{
					retVal=true;
					}
				cells[66].state=2;
				if(selectedCell==66)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 33:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[78].state=2;
				if(selectedCell==78)
					{
					retVal=true;
					}
				cells[80].state=2;
				if(selectedCell==80)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 34:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[59].state=2;
				if(selectedCell==59)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 35:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[63].state=2;
				if(selectedCell==63)
					{
					retVal=true;
					}
				cells[70].state=2;
				if(selectedCell==70)
					{
					retVal=true;
					}
				cells[77].state=2;
				if(selectedCell==77)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[55].state=2;
				if(selectedCell==55)
					{
					retVal=true;
					}
				cells[47].state=2;
				if(selectedCell==47)
					{
					retVal=true;
					}
				cells[39].state=2;
				if(selectedCell==39)
					{
					retVal=true;
					}
				cells[65].state=2;
				if(selectedCell==65)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[81].state=2;
				if(selectedCell==81)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[58].state=2;
				if(selectedCell==58)
					{
					retVal=true;
					}
				cells[51].state=2;
				if(selectedCell==51)
					{
					retVal=true;
					}
				cells[44].state=2;
				if(selectedCell==44)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 36:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 37:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[93].state=2;
				if(selectedCell==93)
					{
					retVal=true;
					}
				cells[95].state=2;
				if(selectedCell==95)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[87].state=2;
				if(selectedCell==87)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[41].state=2;
				if(selectedCell==41)
					{
					retVal=true;
					}
				cells[42].state=2;
				if(selectedCell==42)
					{
					retVal=true;
					}
				cells[34].state=2;
				if(selectedCell==34)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 38:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[36].state=2;
				if(selectedCell==36)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[86].state=2;
				if(selectedCell==86)
					{
					retVal=true;
					}
				cells[103].state=2;
				if(selectedCell==103)
					{
					retVal=true;
					}
				cells[63].state=2;
				if(selectedCell==63)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[108].state=2;
				if(selectedCell==108)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 39:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[109].state=2;
				if(selectedCell==109)
					{
					retVal=true;
					}
				cells[101].state=2;
				if(selectedCell==101)
					{
					retVal=true;
					}
				cells[102].state=2;
				if(selectedCell==102)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[68].state=2;
				if(selectedCell==68)
					{
					retVal=true;
					}
				cells[55].state=2;
				if(selectedCell==55)
					{
					retVal=true;
					}
				cells[58].state=2;
				if(selectedCell==58)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 40:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[85].state=2;
				if(selectedCell==85)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[88].state=2;
				if(selectedCell==88)
					{
					retVal=true;
					}
				cells[96].state=2;
				if(selectedCell==96)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 41:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[93].state=2;
				if(selectedCell==93)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[51].state=2;
				if(selectedCell==51)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 42:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[104].state=2;
				if(selectedCell==104)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[96].state=2;
				if(selectedCell==96)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[72].state=2;
				if(selectedCell==72)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[48].state=2;
				if(selectedCell==48)
					{
					retVal=true;
					}
				cells[50].state=2;
				if(selectedCell==50)
					{
					retVal=true;
					}
				cells[40].state=2;
				if(selectedCell==40)
					{
					retVal=true;
					}
				cells[43].state=2;
				if(selectedCell==43)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 43:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[71].state=2;
				if(selectedCell==71)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 44:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[92].state=2;
				if(selectedCell==92)
					{
					retVal=true;
					}
				cells[99].state=2;
				if(selectedCell==99)
					{
					retVal=true;
					}
				cells[89].state=2;
				if(selectedCell==89)
					{
					retVal=true;
					}
				cells[84].state=2;
				if(selectedCell==84)
					{
					retVal=true;
					}
				cells[54].state=2;
				if(selectedCell==54)
					{
					retVal=true;
					}
				cells[44].state=2;
				if(selectedCell==44)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 45:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[56].state=2;
				if(selectedCell==56)
					{
					retVal=true;
					}
				cells[57].state=2;
				if(selectedCell==57)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 46:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			case 47:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[69].state=2;
				if(selectedCell==69)
					{
					retVal=true;
					}
				cells[74].state=2;
				if(selectedCell==74)
					{
					retVal=true;
					}
				cells[29].state=2;
				if(selectedCell==29)
					{
					retVal=true;
					}
				cells[24].state=2;
				if(selectedCell==24)
					{
					retVal=true;
					}
				cells[9].state=2;
				if(selectedCell==9)
					{
					retVal=true;
					}
				cells[14].state=2;
				if(selectedCell==14)
					{
					retVal=true;
					}
				break;
			// From here on, only a couple of cells per wave are closed to enemies, so almost the
			// whole grid is walkable.
			case 48:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[70].state=2;
				if(selectedCell==70)
					{
					retVal=true;
					}
				cells[73].state=2;
				if(selectedCell==73)
					{
					retVal=true;
					}
				break;
			case 49:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[49].state=2;
				if(selectedCell==49)
					{
					retVal=true;
					}
				cells[79].state=2;
				if(selectedCell==79)
					{
					retVal=true;
					}
				break;
			case 50:
				baseCell=19;
				cells[baseCell].state=4;
				if(selectedCell==baseCell)
					{
					retVal=true;
					}
				cells[64].state=2;
				if(selectedCell==64)
					{
					retVal=true;
					}
				break;
			// A wave outside 1 to 50 marks nothing, leaves baseCell as it was, and returns false.
			default:
				break;
			}
		return retVal;
		}

	/**
	 * Returns the distance between two cell centres, truncated to an int. findNextCell treats any
	 * pair within cellSize as neighbours.
	 */
	private int cellDistance(int targetCell1,int targetCell2)
		{
		int xHit=cells[targetCell1].centerX-cells[targetCell2].centerX;
		int yHit=cells[targetCell1].centerY-cells[targetCell2].centerY;
		int retVal=(int)Math.sqrt(xHit*xHit+yHit*yHit);
		return retVal;
		}

	/**
	 * Redraws until the number differs from the current track, so every level start changes the
	 * music. Results lie in 0 to 7.
	 */
	private void rollMusicTrack()
		{
		musicChanged=true;
		int newNumber=random.nextInt(8);
		while(newNumber==musicTrack)
			{
			newNumber=random.nextInt(8);
			}
		musicTrack=newNumber;
		if(musicTrack>8)
			{
			musicTrack=0;
			}
		}

	/**
	 * Runs each time an enemy leaves play: either after its death fade, or after a stunned enemy's
	 * wait. enemiesToSpawn counts the sub-wave's enemies not yet removed, so it drops by one here.
	 * aliveEnemies is recounted from the slots rather than tracked.
	 */
	private void checkWaveComplete()
		{
		enemiesToSpawn=enemiesToSpawn-1;
		int xCount=0;
		for(int i=0;i<enemyCount;i++)
			{
			if(enemies[i].alive)
				{
				xCount++;
				}
			}
		aliveEnemies=xCount;
		// A sub-wave ends only when nothing is left to spawn and nothing is alive. The next
		// sub-wave holds subWave+4 enemies, so sub-wave 2 has 6. Because waveSize is wave+14, wave
		// 1 runs sub-waves 1 to 14 with 5 to 18 enemies.
		if(enemiesToSpawn<1&&aliveEnemies<1)
			{
			subWave=subWave+1;
			if(subWave<waveSize)
				{
				enemiesToSpawn=subWave+4;
				intervalTimer=messageDelay;
				waveTimer=0;
				}
			else
				{
				// After the last sub-wave the wave number advances at once. The wave's tempScore
				// is banked and gold doubles before being paid into score in equal slices. For
				// example, 900 gold gives slices of 20, paid here and in update over 45 frames.
				wave=wave+1;
				intervalTimer=0;
				waveTimer=messageDelay;
				score=score+tempScore;
				tempScore=0;
				gold=gold*2;
				incomeActive=true;
				incomePerCall=gold/45;
				// Below 45 gold the slice rounds to 0, so it is raised to 1 and the payout takes
				// one frame per gold.
				if(incomePerCall<1)
					{
					incomePerCall=1;
					}
				collectIncome();
				}
			}
		}

	// transfers the remaining gold into the score step by step at the end of a wave
	private void collectIncome()
		{
		// Moves one slice per call. update keeps calling it every frame while incomeActive is set.
		// A last slice larger than the gold left pays only what remains.
		if(gold-incomePerCall<0)
			{
			score=score+gold;
			gold=0;
			}
		else
			{
			score=score+incomePerCall;
			gold=gold-incomePerCall;
			}
		// Once gold is gone the payout stops. wave has already advanced, so waves up to 50 pause
		// before the next level, and moving past 50 ends the campaign.
		if(gold<1)
			{
			incomeActive=false;
			if(wave<maxWave)
				{
				setEnded(true);
				}
			else
				{
				finishCampaign();
				}
			}
		}

	/**
	 * Gives state 5 to 35 cells: all of the first column (1 to 7), and the top and bottom cell of
	 * every later column except the last shifted column, 113 to 120, where spawnAt places enemies.
	 * findNextCell never routes an enemy onto a state 5 cell. This must run after the cells are
	 * reset, or reset would undo it.
	 */
	private void setupEnemyCells()
		{
		cells[1].state=5;
		cells[2].state=5;
		cells[3].state=5;
		cells[4].state=5;
		cells[5].state=5;
		cells[6].state=5;
		cells[7].state=5;
		cells[8].state=5;
		cells[16].state=5;
		cells[23].state=5;
		cells[31].state=5;
		cells[38].state=5;
		cells[46].state=5;
		cells[53].state=5;
		cells[61].state=5;
		cells[68].state=5;
		cells[76].state=5;
		cells[83].state=5;
		cells[91].state=5;
		cells[98].state=5;
		cells[15].state=5;
		cells[22].state=5;
		cells[30].state=5;
		cells[37].state=5;
		cells[45].state=5;
		cells[52].state=5;
		cells[60].state=5;
		cells[67].state=5;
		cells[75].state=5;
		cells[82].state=5;
		cells[90].state=5;
		cells[97].state=5;
		cells[105].state=5;
		cells[112].state=5;
		cells[106].state=5;
		// Each closed edge cell gets a random look from 1 to 3.
		cells[1].look=random.nextInt(3)+1;
		cells[2].look=random.nextInt(3)+1;
		cells[3].look=random.nextInt(3)+1;
		cells[4].look=random.nextInt(3)+1;
		cells[5].look=random.nextInt(3)+1;
		cells[6].look=random.nextInt(3)+1;
		cells[7].look=random.nextInt(3)+1;
		cells[8].look=random.nextInt(3)+1;
		cells[16].look=random.nextInt(3)+1;
		cells[23].look=random.nextInt(3)+1;
		cells[31].look=random.nextInt(3)+1;
		cells[38].look=random.nextInt(3)+1;
		cells[46].look=random.nextInt(3)+1;
		cells[53].look=random.nextInt(3)+1;
		cells[61].look=random.nextInt(3)+1;
		cells[68].look=random.nextInt(3)+1;
		cells[76].look=random.nextInt(3)+1;
		cells[83].look=random.nextInt(3)+1;
		cells[91].look=random.nextInt(3)+1;
		cells[98].look=random.nextInt(3)+1;
		cells[15].look=random.nextInt(3)+1;
		cells[22].look=random.nextInt(3)+1;
		cells[30].look=random.nextInt(3)+1;
		cells[37].look=random.nextInt(3)+1;
		cells[45].look=random.nextInt(3)+1;
		cells[52].look=random.nextInt(3)+1;
		cells[60].look=random.nextInt(3)+1;
		cells[67].look=random.nextInt(3)+1;
		cells[75].look=random.nextInt(3)+1;
		cells[82].look=random.nextInt(3)+1;
		cells[90].look=random.nextInt(3)+1;
		cells[97].look=random.nextInt(3)+1;
		cells[105].look=random.nextInt(3)+1;
		cells[112].look=random.nextInt(3)+1;
		cells[106].look=random.nextInt(3)+1;
		}

	/**
	 * These return fixed types for pickEnemyType. In setType, higher types have more reward,
	 * attack and health.
	 */
	private int enemyType1()
		{
		return 1;
		}

	private int enemyType2()
		{
		return 2;
		}

	private int enemyType3()
		{
		return 3;
		}

	/**
	 * Returns type 1 or 2 with equal odds.
	 */
	private int randomType1to2()
		{
		int newType=random.nextInt(2)+1;
		return newType;
		}

	private int randomType1to3()
		{
		int newType=random.nextInt(3)+1;
		return newType;
		}

	/**
	 * nextInt(2)+2 gives type 2 or 3 with equal odds.
	 */
	private int randomType2to3()
		{
		int newType=random.nextInt(2)+2;
		return newType;
		}

	/**
	 * Returns type 1 or 3 with equal odds, never 2.
	 */
	private int randomOneOrThree()
		{
		int retVal=1;
		int newType=random.nextInt(2)+1;
		if(newType==2)
			{
			retVal=3;
			}
		return retVal;
		}

	/**
	 * Chooses the type of each fresh spawn from the current wave. Waves 1 to 5 send only type 1,
	 * and later waves use a fixed type or a random mix; waves outside 1 to 50 fall back to type 1.
	 * Split children and replaced stunned enemies get their types elsewhere.
	 */
	private int pickEnemyType()
		{
		int enemyType;
		switch(wave)
			{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				enemyType=enemyType1();
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 27:
			case 36:
				enemyType=randomType1to2();
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 38:
				enemyType=enemyType2();
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 25:
			case 29:
			case 31:
			case 34:
			case 39:
			case 42:
			case 44:
			case 45:
			case 47:
			case 48:
				enemyType=randomType2to3();
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 35:
			case 43:
			case 49:
			case 50:
				enemyType=enemyType3();
				break;
			case 26:
			case 30:
			case 33:
			case 37:
			case 40:
			case 46:
				enemyType=randomType1to3();
				break;
			case 28:
			case 32:
			case 41:
				enemyType=randomOneOrThree();
				break;
			default:
				enemyType=1;
				break;
			}
		return enemyType;
		}

	/**
	 * Replays the current wave. setEnded(false) resets the board, gold and base health, and this
	 * attempt's tempScore is dropped, so score keeps only waves already banked.
	 */
	public void restartLevel()
		{
		gameEnded=false;
		gameWon=false;
		playing=true;
		tempScore=0;
		setEnded(false);
		}

	/**
	 * Advances the game by one frame. At the end it sets refresh, redraw and the bonus hint
	 * countdown and lowers actionDelay, whatever state the game is in.
	 */
	public void update(int touchX,int touchY,boolean touching,boolean touchUp)
		{
		// After the game ends, only a touch near the continue point acts. While the level is ended
		// (playing false), a touch that is not a release near that point starts the next level.
		// Otherwise, either the income payout runs, or the panel handles touches, or enemies and
		// cells update.
		if(gameEnded)
			{
			if(touching)
				{
				if(isNearBase(touchX,touchY))
					{
					// restartLevel keeps the wave and the banked score. startCampaign goes back to
					// wave 1 with score 0.
					if(!gameWon)
						{
						restartLevel();
						}
					else
						{
						startCampaign();
						}
					}
				}
			}
		else
			{
			// xTouch and yTouch keep the last touched position after the finger lifts. Enemy.hit
			// runs only while touching, and Cell.fire ignores the position unless touching is
			// true.
			if(touching)
				{
				xTouch=touchX;
				yTouch=touchY;
				}
			if(playing)
				{
				// While the end-of-wave payout runs, enemies and towers do not move.
				if(incomeActive)
					{
					collectIncome();
					}
				else
					{
					// messageCount is only counted down here. When a positive count reaches zero,
					// playing is cleared and later frames take the waiting branch below.
					if(messageCount>0)
						{
						messageCount--;
						if(messageCount<1)
							{
							playing=false;
							messageCount=0;
							}
						}
					// While the panel is open, neither attack nor fire runs, so enemies and towers
					// are frozen.
					if(towerSelected)
						{
						if(touching)
							{
							// Cell.fire sets mode 1 for an empty cell (build menu) and mode 2 for
							// a built one (upgrade and sell menu).
							if(selectMode==1)
								{
								if(actionDelay<1)
									{
									checkBuildZones(touchX,touchY);
									}
								}
							if(selectMode==2)
								{
								if(actionDelay<1)
									{
									checkUpgradeZones(touchX,touchY);
									}
								if(actionDelay<1)
									{
									checkSellZone(touchX,touchY);
									}
								}
							checkCancelZone(touchX,touchY);
							}
						}
					else
						{
						// Each enemy is tested against the touch first, then moved. A slot that is
						// not alive may spawn inside attack.
						for(int i=0;i<enemyCount;i++)
							{
							if(touching)
								{
								enemies[i].hit(xTouch,yTouch);
								}
							enemies[i].attack();
							}
						// Cell 0 is skipped. Each cell checks for a selecting tap and then runs
						// its tower.
						for(int i=1;i<cellCount;i++)
							{
							cells[i].fire(xTouch,yTouch,touching);
							}
						// Base bar width: with 3000 of 4000 health, 100/4000*3000 gives 75, and
						// barScale 1.0 makes the bar 75 pixels wide.
						int barWidth=(int)(100.0/baseMaxHealth*baseHealth*barScale);
						healthRect=new RectF(cells[baseCell].left,cells[baseCell].top,cells[baseCell].left+barWidth,cells[baseCell].top+barHeight);
						// On tutorial wave 1, the hint point bobs diagonally. hintPhase cycles 1,
						// 2, 3, shifting the point that many moveSteps right and up from two cells
						// above focusCell.
						if(tutorial)
							{
							if(wave==1)
								{
								hintPhase++;
								if(hintPhase>3)
									{
									hintPhase=1;
									}
								hintX=cells[focusCell].centerX+hintPhase*moveStep;
								hintY=cells[focusCell].centerY-cellSize*2-hintPhase*moveStep;
								}
							}
						}
					// These timers only count down to 0 here; purchases, upgrades, kills and level
					// starts set them.
					if(feedbackTimer>0)
						{
						feedbackTimer--;
						}
					if(intervalTimer>0)
						{
						intervalTimer--;
						}
					if(waveTimer>0)
						{
						waveTimer--;
						}
					// messageY is non-zero only after showMessage. It moves up one messageStep per
					// frame until it clamps at messageMinY, and on that frame alpha rises one
					// extra step.
					if(messageY>0)
						{
						messageY=messageY-messageStep;
						messageAlpha=messageAlpha+messageAlphaStep;
						if(messageY<=messageMinY)
							{
							messageY=messageMinY;
							messageAlpha=messageAlpha+messageAlphaStep;
							}
						}
					// The panel slides in by lowering panelOffset to 0 and slides out by raising
					// it to screenHeight. actionDelay is cleared on the frame a slide ends, so
					// touches can act on the very next frame.
					if(towerSelected)
						{
						if(panelOffset>0)
							{
							panelOffset=panelOffset-panelSpeed;
							if(panelOffset<0)
								{
								panelOffset=0;
								actionDelay=0;
								}
							}
						}
					else
						{
						if(panelOffset<screenHeight)
							{
							panelOffset=panelOffset+panelSpeed;
							if(panelOffset>screenHeight)
								{
								panelOffset=screenHeight;
								actionDelay=0;
								}
							}
						}
					}
				}
			else
				{
				// Between levels, any touch near the continue point that is not a release starts
				// the level at the current wave.
				if(!touchUp)
					{
					if(isNearBase(touchX,touchY))
						{
						setEnded(false);
						showMessage(""+wave);
						}
					}
				}
			}
		// hintCount first runs for 50 frames, then raises showBonusHint and reloads 720. It counts
		// in every state, even after the game ends.
		if(hintCount>0)
			{
			hintCount--;
			if(hintCount<1)
				{
				showBonusHint=true;
				hintCount=720;
				}
			}
		// refresh is true whenever a panel is open, play is paused or the game has ended, and
		// false during plain play. redraw is set on every frame.
		if(towerSelected||playing==false||gameEnded)
			{
			refresh=true;
			}
		else
			{
			refresh=false;
			}
		redraw=true;
		// actionDelay counts the frames during which cell taps and most panel zones are ignored.
		if(actionDelay>0)
			{
			actionDelay--;
			}
		}

	/**
	 * Passing true pauses between levels: playing is cleared and selectMode is set to -1 so panels
	 * are disabled. Passing false starts the current wave from scratch: 150 gold, 4000 base
	 * health, every cell reset, every enemy removed, and a first sub-wave of 5 queued.
	 */
	public void setEnded(boolean levelEnded)
		{
		this.levelEnded=levelEnded;
		if(levelEnded)
			{
			stateChanged=true;
			refresh=true;
			redraw=true;
			backgroundDirty=true;
			playing=false;
			selectMode=-1;
			}
		else
			{
			playing=true;
			refresh=false;
			redraw=true;
			levelStarted=true;
			showMessage(""+wave);
			tempScore=0;
			rollMusicTrack();
			stateChanged=true;
			gameEnded=false;
			// The three timers start at messageDelay, 6 frames. actionDelay starts at 7, so a
			// touch held from starting the level cannot select a cell on the following frames.
			feedbackTimer=messageDelay;
			intervalTimer=messageDelay;
			waveTimer=messageDelay;
			messageAlpha=0;
			actionDelay=7;
			towerSelected=false;
			selectMode=0;
			gold=150;
			panelOffset=0;
			// Enemies are switched off here without checkWaveComplete, so clearing them counts no
			// wave progress.
			for(int i=0;i<enemyCount;i++)
				{
				enemies[i].alive=false;
				}
			// Cells must be reset before setupWave and setupEnemyCells, because reset puts every
			// state back to 1 and unbuilds every tower.
			for(int i=1;i<cellCount;i++)
				{
				cells[i].reset();
				}
			// setupWave also sets baseCell, which the base tower, the bars and enemy routing below
			// all depend on.
			setupWave(wave,0);
			setupEnemyCells();
			baseX=cells[baseCell].left;
			baseY=cells[baseCell].top;
			// The base cell always holds a type 7 tower at its centre. It fires like type 1 and
			// uses type 1's upgrade costs.
			cells[baseCell].tower.setup(7,baseX+cellHalf,baseY+cellHalf);
			baseHealth=4000;
			baseMaxHealth=4000;
			baseRect=new RectF(cells[baseCell].left,cells[baseCell].top,cells[baseCell].left+cellSize,cells[baseCell].top+barHeight);
			int barWidth=(int)(100.0/baseMaxHealth*baseHealth*barScale);
			healthRect=new RectF(cells[baseCell].left,cells[baseCell].top,cells[baseCell].left+barWidth,cells[baseCell].top+barHeight);
			// For wave 3, waveSize is 17, so sub-waves 1 to 16 run before the wave ends.
			waveSize=wave+14;
			subWave=1;
			enemiesToSpawn=subWave+4;
			aliveEnemies=0;
			messageReady=false;
			backgroundDirty=true;
			playing=true;
			// The tutorial hint starts two cells right of and above focusCell, plus three
			// moveSteps in each direction.
			if(tutorial)
				{
				if(wave==1)
					{
					tutorialHint=true;
					hintX=cells[focusCell].centerX+cellSize*2+moveStep*3;
					hintY=cells[focusCell].centerY-cellSize*2-moveStep*3;
					}
				}
			// levelReady and levelStarted are only set true in this class.
			levelReady=true;
			}
		}

	/**
	 * Tests the continue point fixed in the constructor, the centre of a two-cell square low on
	 * the screen, not the base cell. A touch counts within touchRadius, which is 50 pixels on a
	 * 1000-wide screen.
	 */
	public boolean isNearBase(int x,int y)
		{
		boolean retVal=false;
		int xHit=baseCenterX-x;
		int yHit=baseCenterY-y;
		double hitLen=Math.sqrt(xHit*xHit+yHit*yHit);
		if(hitLen<=touchRadius)
			{
			retVal=true;
			}
		return retVal;
		}

	/**
	 * Resets to wave 1 with zero score, then pauses with setEnded(true). The level starts only
	 * when a later tap near the continue point reaches update's waiting branch.
	 */
	public void startCampaign()
		{
		wave=1;
		gameEnded=false;
		gameWon=false;
		playing=true;
		score=0;
		tempScore=0;
		setEnded(true);
		}

	/**
	 * Closes the panel and clears the selection. The panel slides out over the next frames because
	 * update raises panelOffset while towerSelected is false. actionDelay is reset so the closing
	 * touch cannot select a cell right away.
	 */
	public void deselectTower()
		{
		towerSelected=false;
		selectMode=0;
		if(selectMode==1)
			{
			if(selectedCell!=baseCell)
				{
				cells[selectedCell].tower.built=false;
				}
			}
		menuDirty=true;
		selectedCell=0;
		actionDelay=actionDelayFull;
		}

	/**
	 * Ends the wave message early: with messageY at 0, update stops moving it. waveTimer restarts
	 * at twice messageDelay, 12 frames.
	 */
	public void clearMessage()
		{
		messageAlpha=0;
		messageY=0;
		waveTimer=messageDelay*2;
		}

	/**
	 * A circular touch target. setCoords takes the icon's top-left corner, and the hit centre lies
	 * touchRadius in from it on both axes. touchRadius must therefore be set before setCoords
	 * runs, as the constructor does.
	 */
	class TouchZone
		{
		private void setCoords(int x,int y)
			{
			this.x=x;
			this.y=y;
			centerX=this.x+touchRadius;
			centerY=this.y+touchRadius;
			}

		/**
		 * Any point within touchRadius of the centre counts as a hit, the boundary included.
		 */
		private boolean isTouched(int x,int y)
			{
			boolean retVal=false;
			int xHit=centerX-x;
			int yHit=centerY-y;
			double hitLen=Math.sqrt(xHit*xHit+yHit*yHit);
			if(hitLen<=touchRadius)
				{
				retVal=true;
				}
			return retVal;
			}

		int x=0;
		int y=0;
		int centerX=0;
		int centerY=0;
		}

	/**
	 * A cell's tower. setup places it and gives it a type; the try methods buy one step of level,
	 * damage or range; updateTarget picks a target, launches the Pursuit projectile and steers it
	 * each frame. level divides the cooldown, damageLevel times tier gives damage, and rangeLevel
	 * times cellSize sets range.
	 */
	class Tower
		{
		/**
		 * Pays for one level step and scores a tenth of the cost, so 250 gold adds 25 to
		 * tempScore. The new level takes effect at the next shot, because cooldown is taken from
		 * level only when firing.
		 */
		private void upgradeLevel(int upgradeCost)
			{
			level++;
			gold=gold-upgradeCost;
			tempScore=tempScore+upgradeCost/10;
			actionDelay=actionDelayFull;
			feedbackTimer=messageDelay;
			intervalTimer=0;
			waveTimer=0;
			towerBuilt=true;
			}

		/**
		 * Buys the next level step at the price matching the current level; for example, a type 1
		 * tower at level 1 pays upgradeCostA1, which is 250. Prices double at each step. A type 4
		 * tower starts at level 2, so its first step costs D2, 2700. From level 6 no step matches,
		 * and the tap only raises showGold, the same as too little gold. An unknown type returns
		 * with no feedback.
		 */
		private void tryUpgradeLevel()
			{
			switch(towerType)
				{
				case 1:
					if(level==1&&gold>=upgradeCostA1)
						{
						upgradeLevel(upgradeCostA1);
						return;
						}
					if(level==2&&gold>=upgradeCostA2)
						{
						upgradeLevel(upgradeCostA2);
						return;
						}
					if(level==3&&gold>=upgradeCostA3)
						{
						upgradeLevel(upgradeCostA3);
						return;
						}
					if(level==4&&gold>=upgradeCostA4)
						{
						upgradeLevel(upgradeCostA4);
						return;
						}
					if(level==5&&gold>=upgradeCostA5)
						{
						upgradeLevel(upgradeCostA5);
						return;
						}
					break;
				case 2:
					if(level==1&&gold>=upgradeCostB1)
						{
						upgradeLevel(upgradeCostB1);
						return;
						}
					if(level==2&&gold>=upgradeCostB2)
						{
						upgradeLevel(upgradeCostB2);
						return;
						}
					if(level==3&&gold>=upgradeCostB3)
						{
						upgradeLevel(upgradeCostB3);
						return;
						}
					if(level==4&&gold>=upgradeCostB4)
						{
						upgradeLevel(upgradeCostB4);
						return;
						}
					if(level==5&&gold>=upgradeCostB5)
						{
						upgradeLevel(upgradeCostB5);
						return;
						}
					break;
				case 3:
					if(level==1&&gold>=upgradeCostC1)
						{
						upgradeLevel(upgradeCostC1);
						return;
						}
					if(level==2&&gold>=upgradeCostC2)
						{
						upgradeLevel(upgradeCostC2);
						return;
						}
					if(level==3&&gold>=upgradeCostC3)
						{
						upgradeLevel(upgradeCostC3);
						return;
						}
					if(level==4&&gold>=upgradeCostC4)
						{
						upgradeLevel(upgradeCostC4);
						return;
						}
					if(level==5&&gold>=upgradeCostC5)
						{
						upgradeLevel(upgradeCostC5);
						return;
						}
					break;
				case 4:
					if(level==1&&gold>=upgradeCostD1)
						{
						upgradeLevel(upgradeCostD1);
						return;
						}
					if(level==2&&gold>=upgradeCostD2)
						{
						upgradeLevel(upgradeCostD2);
						return;
						}
					if(level==3&&gold>=upgradeCostD3)
						{
						upgradeLevel(upgradeCostD3);
						return;
						}
					if(level==4&&gold>=upgradeCostD4)
						{
						upgradeLevel(upgradeCostD4);
						return;
						}
					if(level==5&&gold>=upgradeCostD5)
						{
						upgradeLevel(upgradeCostD5);
						return;
						}
					break;
				case 5:
					if(level==1&&gold>=upgradeCostE1)
						{
						upgradeLevel(upgradeCostE1);
						return;
						}
					if(level==2&&gold>=upgradeCostE2)
						{
						upgradeLevel(upgradeCostE2);
						return;
						}
					if(level==3&&gold>=upgradeCostE3)
						{
						upgradeLevel(upgradeCostE3);
						return;
						}
					if(level==4&&gold>=upgradeCostE4)
						{
						upgradeLevel(upgradeCostE4);
						return;
						}
					if(level==5&&gold>=upgradeCostE5)
						{
						upgradeLevel(upgradeCostE5);
						return;
						}
					break;
				// The base tower, type 7, pays the type 1 prices.
				case 7:
					if(level==1&&gold>=upgradeCostA1)
						{
						upgradeLevel(upgradeCostA1);
						return;
						}
					if(level==2&&gold>=upgradeCostA2)
						{
						upgradeLevel(upgradeCostA2);
						return;
						}
					if(level==3&&gold>=upgradeCostA3)
						{
						upgradeLevel(upgradeCostA3);
						return;
						}
					if(level==4&&gold>=upgradeCostA4)
						{
						upgradeLevel(upgradeCostA4);
						return;
						}
					if(level==5&&gold>=upgradeCostA5)
						{
						upgradeLevel(upgradeCostA5);
						return;
						}
					break;
				default:
					return;
				}
			showGold=true;
			feedbackTimer=4;
			}

		/**
		 * Works like upgradeLevel. The higher damageLevel is multiplied by tier to give the damage
		 * of the next projectile launched.
		 */
		private void upgradeDamage(int upgradeCost)
			{
			damageLevel++;
			gold=gold-upgradeCost;
			tempScore=tempScore+upgradeCost/10;
			actionDelay=actionDelayFull;
			feedbackTimer=messageDelay;
			intervalTimer=0;
			waveTimer=0;
			towerBuilt=true;
			}

		/**
		 * Mirrors tryUpgradeLevel using damageLevel. Types 3 and 4 start at damageLevel 2, so
		 * their first damage step already costs the second price: 1700 for type 3 and 2700 for
		 * type 4.
		 */
		private void tryUpgradeDamage()
			{
			switch(towerType)
				{
				case 1:
					if(damageLevel==1&&gold>=upgradeCostA1)
						{
						upgradeDamage(upgradeCostA1);
						return;
						}
					if(damageLevel==2&&gold>=upgradeCostA2)
						{
						upgradeDamage(upgradeCostA2);
						return;
						}
					if(damageLevel==3&&gold>=upgradeCostA3)
						{
						upgradeDamage(upgradeCostA3);
						return;
						}
					if(damageLevel==4&&gold>=upgradeCostA4)
						{
						upgradeDamage(upgradeCostA4);
						return;
						}
					if(damageLevel==5&&gold>=upgradeCostA5)
						{
						upgradeDamage(upgradeCostA5);
						return;
						}
					break;
				case 2:
					if(damageLevel==1&&gold>=upgradeCostB1)
						{
						upgradeDamage(upgradeCostB1);
						return;
						}
					if(damageLevel==2&&gold>=upgradeCostB2)
						{
						upgradeDamage(upgradeCostB2);
						return;
						}
					if(damageLevel==3&&gold>=upgradeCostB3)
						{
						upgradeDamage(upgradeCostB3);
						return;
						}
					if(damageLevel==4&&gold>=upgradeCostB4)
						{
						upgradeDamage(upgradeCostB4);
						return;
						}
					if(damageLevel==5&&gold>=upgradeCostB5)
						{
						upgradeDamage(upgradeCostB5);
						return;
						}
					break;
				case 3:
					if(damageLevel==1&&gold>=upgradeCostC1)
						{
						upgradeDamage(upgradeCostC1);
						return;
						}
					if(damageLevel==2&&gold>=upgradeCostC2)
						{
						upgradeDamage(upgradeCostC2);
						return;
						}
					if(damageLevel==3&&gold>=upgradeCostC3)
						{
						upgradeDamage(upgradeCostC3);
						return;
						}
					if(damageLevel==4&&gold>=upgradeCostC4)
						{
						upgradeDamage(upgradeCostC4);
						return;
						}
					if(damageLevel==5&&gold>=upgradeCostC5)
						{
						upgradeDamage(upgradeCostC5);
						return;
						}
					break;
				case 4:
					if(damageLevel==1&&gold>=upgradeCostD1)
						{
						upgradeDamage(upgradeCostD1);
						return;
						}
					if(damageLevel==2&&gold>=upgradeCostD2)
						{
						upgradeDamage(upgradeCostD2);
						return;
						}
					if(damageLevel==3&&gold>=upgradeCostD3)
						{
						upgradeDamage(upgradeCostD3);
						return;
						}
					if(damageLevel==4&&gold>=upgradeCostD4)
						{
						upgradeDamage(upgradeCostD4);
						return;
						}
					if(damageLevel==5&&gold>=upgradeCostD5)
						{
						upgradeDamage(upgradeCostD5);
						return;
						}
					break;
				case 5:
					if(damageLevel==1&&gold>=upgradeCostE1)
						{
						upgradeDamage(upgradeCostE1);
						return;
						}
					if(damageLevel==2&&gold>=upgradeCostE2)
						{
						upgradeDamage(upgradeCostE2);
						return;
						}
					if(damageLevel==3&&gold>=upgradeCostE3)
						{
						upgradeDamage(upgradeCostE3);
						return;
						}
					if(damageLevel==4&&gold>=upgradeCostE4)
						{
						upgradeDamage(upgradeCostE4);
						return;
						}
					if(damageLevel==5&&gold>=upgradeCostE5)
						{
						upgradeDamage(upgradeCostE5);
						return;
						}
					break;
				case 7:
					if(damageLevel==1&&gold>=upgradeCostA1)
						{
						upgradeDamage(upgradeCostA1);
						return;
						}
					if(damageLevel==2&&gold>=upgradeCostA2)
						{
						upgradeDamage(upgradeCostA2);
						return;
						}
					if(damageLevel==3&&gold>=upgradeCostA3)
						{
						upgradeDamage(upgradeCostA3);
						return;
						}
					if(damageLevel==4&&gold>=upgradeCostA4)
						{
						upgradeDamage(upgradeCostA4);
						return;
						}
					if(damageLevel==5&&gold>=upgradeCostA5)
						{
						upgradeDamage(upgradeCostA5);
						return;
						}
					break;
				default:
					return;
				}
			showGold=true;
			feedbackTimer=4;
			}

		/**
		 * Adds a whole cellSize to both the targeting radius and the projectile's flight limit.
		 */
		private void upgradeRange(int upgradeCost)
			{
			rangeLevel++;
			gold=gold-upgradeCost;
			tempScore=tempScore+upgradeCost/10;
			actionDelay=actionDelayFull;
			feedbackTimer=messageDelay;
			intervalTimer=0;
			waveTimer=0;
			towerBuilt=true;
			}

		/**
		 * Mirrors tryUpgradeLevel using rangeLevel. Types 2, 5 and 7 start at range 2, so their
		 * first range step costs the second price, 1140 for type 2.
		 */
		private void tryUpgradeRange()
			{
			switch(towerType)
				{
				case 1:
					if(rangeLevel==1&&gold>=upgradeCostA1)
						{
						upgradeRange(upgradeCostA1);
						return;
						}
					if(rangeLevel==2&&gold>=upgradeCostA2)
						{
						upgradeRange(upgradeCostA2);
						return;
						}
					if(rangeLevel==3&&gold>=upgradeCostA3)
						{
						upgradeRange(upgradeCostA3);
						return;
						}
					if(rangeLevel==4&&gold>=upgradeCostA4)
						{
						upgradeRange(upgradeCostA4);
						return;
						}
					if(rangeLevel==5&&gold>=upgradeCostA5)
						{
						upgradeRange(upgradeCostA5);
						return;
						}
					break;
				case 2:
					if(rangeLevel==1&&gold>=upgradeCostB1)
						{
						upgradeRange(upgradeCostB1);
						return;
						}
					if(rangeLevel==2&&gold>=upgradeCostB2)
						{
						upgradeRange(upgradeCostB2);
						return;
						}
					if(rangeLevel==3&&gold>=upgradeCostB3)
						{
						upgradeRange(upgradeCostB3);
						return;
						}
					if(rangeLevel==4&&gold>=upgradeCostB4)
						{
						upgradeRange(upgradeCostB4);
						return;
						}
					if(rangeLevel==5&&gold>=upgradeCostB5)
						{
						upgradeRange(upgradeCostB5);
						return;
						}
					break;
				case 3:
					if(rangeLevel==1&&gold>=upgradeCostC1)
						{
						upgradeRange(upgradeCostC1);
						return;
						}
					if(rangeLevel==2&&gold>=upgradeCostC2)
						{
						upgradeRange(upgradeCostC2);
						return;
						}
					if(rangeLevel==3&&gold>=upgradeCostC3)
						{
						upgradeRange(upgradeCostC3);
						return;
						}
					if(rangeLevel==4&&gold>=upgradeCostC4)
						{
						upgradeRange(upgradeCostC4);
						return;
						}
					if(rangeLevel==5&&gold>=upgradeCostC5)
						{
						upgradeRange(upgradeCostC5);
						return;
						}
					break;
				case 4:
					if(rangeLevel==1&&gold>=upgradeCostD1)
						{
						upgradeRange(upgradeCostD1);
						return;
						}
					if(rangeLevel==2&&gold>=upgradeCostD2)
						{
						upgradeRange(upgradeCostD2);
						return;
						}
					if(rangeLevel==3&&gold>=upgradeCostD3)
						{
						upgradeRange(upgradeCostD3);
						return;
						}
					if(rangeLevel==4&&gold>=upgradeCostD4)
						{
						upgradeRange(upgradeCostD4);
						return;
						}
					if(rangeLevel==5&&gold>=upgradeCostD5)
						{
						upgradeRange(upgradeCostD5);
						return;
						}
					break;
				case 5:
					if(rangeLevel==1&&gold>=upgradeCostE1)
						{
						upgradeRange(upgradeCostE1);
						return;
						}
					if(rangeLevel==2&&gold>=upgradeCostE2)
						{
						upgradeRange(upgradeCostE2);
						return;
						}
					if(rangeLevel==3&&gold>=upgradeCostE3)
						{
						upgradeRange(upgradeCostE3);
						return;
						}
					if(rangeLevel==4&&gold>=upgradeCostE4)
						{
						upgradeRange(upgradeCostE4);
						return;
						}
					if(rangeLevel==5&&gold>=upgradeCostE5)
						{
						upgradeRange(upgradeCostE5);
						return;
						}
					break;
				case 7:
					if(rangeLevel==1&&gold>=upgradeCostA1)
						{
						upgradeRange(upgradeCostA1);
						return;
						}
					if(rangeLevel==2&&gold>=upgradeCostA2)
						{
						upgradeRange(upgradeCostA2);
						return;
						}
					if(rangeLevel==3&&gold>=upgradeCostA3)
						{
						upgradeRange(upgradeCostA3);
						return;
						}
					if(rangeLevel==4&&gold>=upgradeCostA4)
						{
						upgradeRange(upgradeCostA4);
						return;
						}
					if(rangeLevel==5&&gold>=upgradeCostA5)
						{
						upgradeRange(upgradeCostA5);
						return;
						}
					break;
				default:
					return;
				}
			showGold=true;
			feedbackTimer=4;
			}

		/**
		 * Runs each frame for a built tower while no panel is open. With no projectile in flight
		 * and the cooldown spent, it scans every enemy for the nearest valid one inside the
		 * targeting radius and launches at it. With a projectile in flight, it applies the hit,
		 * steers the projectile, drops it, or counts down a splash linger.
		 */
		public void updateTarget()
			{
			if(cooldown>0)
				{
				cooldown--;
				}
			// A new target is sought only after the previous projectile has finished and the
			// cooldown has run out.
			if(!projectile.active)
				{
				if(cooldown<1)
					{
					if(xTarget!=0)
						{
						xTarget=0;
						}
					if(yTarget!=0)
						{
						yTarget=0;
						}
					// The targeting radius is rangeLevel cells plus half a cell, so rangeLevel 2
					// with cellSize 100 gives 250 pixels. bestDistance is a GameLogic2 field
					// shared by all towers, so every scan resets it first.
					int towerRange=rangeLevel*cellSize+cellHalf;
					bestDistance=towerRange;
					int retTarget=-1;
					for(int i=0;i<enemyCount;i++)
						{
						if(enemies[i].alive&&!enemies[i].dying&&!enemies[i].dying)
							{
							// distanceToShot returns 1000000 for an enemy it rejects, which never
							// beats bestDistance. When distances are equal, the earlier slot is
							// kept.
							int distance=enemies[i].distanceToShot(towerRange,towerX,towerY,bestDistance);
							if(distance<bestDistance)
								{
								bestDistance=distance;
								xTarget=enemies[i].centerX;
								yTarget=enemies[i].centerY;
								retTarget=i;
								}
							}
						}
					if(retTarget>-1)
						{
						// Higher levels shorten the wait: 15/level gives 15 frames at level 1, 7
						// at level 2 and 3 at level 5.
						cooldown=cooldownFull/level;
						projectile.active=true;
						projectile.x=towerX;
						projectile.y=towerY;
						projectile.distanceToTarget=0;
						projectile.enemyObj=retTarget;
						// Damage is damageLevel times tier, so a new type 3 tower deals 2 x 2 = 4.
						projectile.damage=damageLevel*tier;
						// The flight limit is measured from the launch point, which setup stores
						// in projectile.launchX and launchY. It lacks the half cell that targeting
						// range adds.
						projectile.range=rangeLevel*cellSize;
						projectile.shootCount=0;
						int angleToTarget=angleDegrees(towerX,towerY,enemies[retTarget].centerX,enemies[retTarget].centerY);
						// An enemy almost on top of the tower, closer than nearThreshold, gets
						// sprite 1 instead of a direction sector.
						if(bestDistance<nearThreshold)
							{
							spriteID=1;
							}
						else
							{
							spriteID=sectorForAngle(angleToTarget);
							}
						projectile.spriteID=spriteID;
						// Each type raises its own sound flag; type 7 shares type 1's.
						switch(towerType)
							{
							case 1:
							case 7:
								sLaser=true;
								break;
							case 2:
								sBBuzz=true;
								break;
							case 3:
								sCrumble=true;
								break;
							case 4:
								sFire=true;
								break;
							case 5:
								sLightning=true;
								break;
							default:
								break;
							}
						}
					else
						{
						// With no enemy in range, the tower shows sprite 1. cooldown stays below
						// 1, so it searches again next frame.
						spriteID=1;
						}
					}
				}
			else
				{
				// The target is looked up by the slot number stored at launch.
				Enemy target=enemies[projectile.enemyObj];
				if(projectile.shootCount<1)
					{
					int angleToTarget=angleDegrees(towerX,towerY,target.centerX,target.centerY);
					spriteID=sectorForAngle(angleToTarget);
					// isWithinReach also stores the current distance in distanceToTarget, and the
					// steering below reads that value.
					if(projectile.isWithinReach(target.centerX,target.centerY))
						{
						target.health=target.health-projectile.damage;
						// The dying check stops a second projectile from paying out the same kill
						// twice.
						if(target.health<1&&!target.dying)
							{
							gold=gold+target.reward;
							tempScore=tempScore+target.reward;
							feedbackTimer=messageDelay;
							// Kills split enemies: a type 3 kill adds two type 2 enemies where it
							// fell, and a type 2 kill adds two type 1, so one type 3 can become
							// four type 1 enemies in the end.
							if(target.type==3)
								{
								spawnEnemies(2,2,projectile.enemyObj);
								}
							if(target.type==2)
								{
								spawnEnemies(2,1,projectile.enemyObj);
								}
							// The kill frees the cell the enemy was heading for. timer 3 is the
							// wait Enemy.attack counts down before the death fade.
							cells[target.targetCell].occupied=false;
							target.dying=true;
							target.timer=3;
							sEnemyDeath=true;
							}
						else
							{
							sHit=true;
							}
						// splash towers linger on the target for a few frames
						if(towerType>1&&towerType<5)
							{
							// shootCount 3 keeps the projectile on the target's top-left point for
							// two more frames: first 3 drops to 2 and it follows, then 2 drops to
							// 1 and it ends. Damage is applied only on the hit frame.
							projectile.shootCount=3;
							projectile.x=target.x;
							projectile.y=target.y;
							}
						else
							{
							projectile.active=false;
							}
						}
					else
						{
						// The projectile is dropped when its target is gone or dying, or when it
						// has flown at least projectile.range from its launch point.
						if(!target.alive||target.dying||projectile.isOutOfRange())
							{
							projectile.active=false;
							}
						else
							{
							// Far from the target, the projectile covers a fraction of the gap on
							// each axis per frame. At distance 200 with slowStep 25 the divider is
							// 8, so it moves an eighth of each gap. Within slowStep, and always
							// for type 5, it jumps onto the target centre, ready for next frame's
							// reach test.
							if(projectile.distanceToTarget>=slowStep&&towerType!=5)
								{
								int divider=projectile.distanceToTarget/slowStep;
								// The square root of a square is just the size of the axis gap.
								// The comparisons below supply the direction.
								int xStep=(int)(Math.sqrt((projectile.x-target.centerX)*(projectile.x-target.centerX))/divider);
								int yStep=(int)(Math.sqrt((projectile.y-target.centerY)*(projectile.y-target.centerY))/divider);
								if(projectile.x<target.centerX)
									{
									projectile.x=projectile.x+xStep;
									}
								else
									{
									projectile.x=projectile.x-xStep;
									}
								if(projectile.y<target.centerY)
									{
									projectile.y=projectile.y+yStep;
									}
								else
									{
									projectile.y=projectile.y-yStep;
									}
								}
							else
								{
								projectile.x=target.centerX;
								projectile.y=target.centerY;
								}
							}
						}
					}
				else
					{
					// Linger countdown: the projectile follows the target until shootCount drops
					// to 1, then ends.
					projectile.shootCount--;
					if(projectile.shootCount==1)
						{
						projectile.active=false;
						projectile.shootCount=0;
						}
					else
						{
						projectile.x=target.x;
						projectile.y=target.y;
						}
					}
				}
			}

		/**
		 * Sets starting stats by type and adds the type's score bonus to tempScore; the base type
		 * 7 adds none. The type is stored before the switch, so a type outside 1 to 5 and 7 keeps
		 * the previous stats but is still built.
		 */
		public void setup(int type,int xCenter,int yCenter)
			{
			towerType=type;
			switch(towerType)
				{
				case 1:
					tier=1;
					level=1;
					damageLevel=1;
					rangeLevel=1;
					tempScore=tempScore+1;
					break;
				case 2:
					tier=1;
					level=1;
					damageLevel=1;
					rangeLevel=2;
					tempScore=tempScore+5;
					break;
				case 3:
					tier=2;
					level=1;
					damageLevel=2;
					rangeLevel=1;
					tempScore=tempScore+10;
					break;
				case 4:
					tier=2;
					level=2;
					damageLevel=2;
					rangeLevel=1;
					tempScore=tempScore+20;
					break;
				case 5:
					tier=3;
					level=1;
					damageLevel=1;
					rangeLevel=2;
					tempScore=tempScore+30;
					break;
				case 7:
					tier=1;
					level=1;
					damageLevel=1;
					rangeLevel=2;
					break;
				default:
					break;
				}
			// A new tower cannot fire at once: it first waits cooldownFull/level frames, which is
			// 15 for most types and 7 for type 4.
			cooldown=cooldownFull/level;
			// Every type except 5 sits touchOffset up and left of the cell centre. Targeting
			// distances and the launch point are measured from that spot.
			if(towerType!=5)
				{
				towerX=xCenter-touchOffset;
				towerY=yCenter-touchOffset;
				}
			else
				{
				towerX=xCenter;
				towerY=yCenter;
				}
			spriteID=1;
			projectile.launchX=towerX;
			projectile.launchY=towerY;
			projectile.active=false;
			built=true;
			}

		boolean built=false;
		int towerX=0;
		int towerY=0;
		/**
		 * Type 7 is the tower setEnded places on the base cell.
		 */
		int towerType=1;
		int level=1;
		int damageLevel=0;
		int rangeLevel=0;
		int tier=0;
		int cooldown=0;
		int spriteID=1;
		int xTarget=0;
		int yTarget=0;
		Pursuit projectile=new Pursuit();
		}

	/**
	 * One hexagon of the grid, with its own tower. state is set by reset (1), checkInRange (3),
	 * setupWave (2 and 4) and setupEnemyCells (5). findNextCell keeps enemies off states 2 and 5
	 * except at the base, and only states 2 and 4 can be tapped to open a panel.
	 */
	class Cell
		{
		/**
		 * Returns a cell to state 1 with no tower, no projectile and no reserving enemy. Its
		 * position and look are kept.
		 */
		public void reset()
			{
			state=1;
			locked=false;
			tower.built=false;
			tower.projectile.active=false;
			occupied=false;
			}

		/**
		 * Only a state 1 cell within reach of the given point changes, to state 3, and it also
		 * raises the shared enemyInRange flag. A state 3 cell can still be walked on but can no
		 * longer be selected for a tower.
		 */
		public void checkInRange(int enemyX,int enemyY)
			{
			if(state==1)
				{
				int xHit=centerX-enemyX;
				int yHit=centerY-enemyY;
				double hitLen=Math.sqrt(xHit*xHit+yHit*yHit);
				if(hitLen<=reach)
					{
					state=3;
					enemyInRange=true;
					}
				}
			}

		/**
		 * Stores the top-left corner and derives the centre. index lets fire pass the cell's own
		 * number to setupWave.
		 */
		public void init(int left,int top,int size,int id)
			{
			this.left=left;
			this.top=top;
			centerX=this.left+size/2;
			centerY=this.top+size/2;
			state=1;
			occupied=false;
			index=id;
			}

		/**
		 * One frame for the cell. A tap within reach of a selectable cell opens the panel for it;
		 * then, unless a panel is open, its built tower runs. Selecting resets actionDelay, so no
		 * later cell in the same update loop can also be selected.
		 */
		public void fire(int xTouch,int yTouch,boolean touching)
			{
			if(actionDelay<1)
				{
				if(state==2||state==4)
					{
					if(touching==true)
						{
						double xHit=centerX-xTouch;
						double yHit=centerY-yTouch;
						double hitLen=Math.sqrt(xHit*xHit+yHit*yHit);
						// setupWave answers whether this cell is the base or a listed cell for the
						// current wave, and in doing so it writes those cells' states again.
						if(hitLen<=reach&&setupWave(wave,index))
							{
							towerSelected=true;
							selectedCell=index;
							if(tower.built)
								{
								selectMode=2;
								}
							else
								{
								selectMode=1;
								}
							// panelOffset starts at screenHeight so the panel slides in from the
							// bottom.
							panelOffset=screenHeight;
							actionDelay=actionDelayFull;
							menuDirty=true;
							// In the tutorial, tapping focusCell (49 at first) moves the focus to
							// the base. Tapping the base while it is the focus ends the tutorial.
							if(tutorial)
								{
								if(index==focusCell)
									{
									if(focusCell==baseCell)
										{
										tutorialHint=false;
										tutorial=false;
										backgroundDirty=true;
										}
									focusCell=baseCell;
									}
								}
							}
						}
					}
				}
			// Once a cell has opened the panel, the towers of the cells after it in the same loop
			// skip their turn.
			if(!towerSelected)
				{
				if(tower.built)
					{
					tower.updateTarget();
					}
				}
			}

		int left=0;
		int top=0;
		int centerX=0;
		int centerY=0;
		boolean locked=false;
		int state=1;
		Tower tower=new Tower();
		int index=0;
		boolean occupied=false;
		int look=1;
		}

	/**
	 * This holds projectile state. launchX and launchY hold the launch point, not the enemy.
	 */
	class Pursuit
		{
		/**
		 * True once the projectile is at least range from its launch point. With rangeLevel 1 and
		 * cellSize 100 it is dropped after 100 pixels, while targeting reached 150.
		 */
		public boolean isOutOfRange()
			{
			boolean retVal=false;
			int xHit=x-launchX;
			int yHit=y-launchY;
			double hitLen=Math.sqrt(xHit*xHit+yHit*yHit);
			if(hitLen>=range)
				{
				retVal=true;
				}
			return retVal;
			}

		/**
		 * Also stores the distance in distanceToTarget as a side effect. A hit counts within half
		 * a cell, which is 50 pixels for cellSize 100.
		 */
		public boolean isWithinReach(int enemyXPos,int enemyYPos)
			{
			int xHit=x-enemyXPos;
			int yHit=y-enemyYPos;
			distanceToTarget=(int)Math.sqrt(xHit*xHit+yHit*yHit);
			return distanceToTarget<=cellHalf;
			}

		int launchX=0;
		int launchY=0;
		int distanceToTarget=0;
		int x=0;
		int y=0;
		int spriteID=1;
		int damage=0;
		double range=0.0;
		/**
		 * The target's slot in enemies; -1 before the first launch.
		 */
		int enemyObj=-1;
		boolean active=false;
		/**
		 * Above 0 while a splash projectile lingers after a hit.
		 */
		int shootCount=0;
		}

	/**
	 * One enemy slot, reused across spawns. attack runs every frame: a dead slot may spawn, a
	 * walking enemy steps cell to cell toward the base and then hits it, a stunned one waits and
	 * is replaced, and a dying one fades out.
	 */
	class Enemy
		{
		/**
		 * Returns the distance from the tower point when the enemy is alive, active, not stunned,
		 * not dying, and within both range and bestDistance. Otherwise it returns 1000000.
		 */
		public int distanceToShot(int range,int towerX,int towerY,int bestDistance)
			{
			if(alive&&active&&!stunned&&!dying)
				{
				int xMod=centerX-towerX;
				int yMod=centerY-towerY;
				double distanceToTarget=Math.sqrt(xMod*xMod+yMod*yMod);
				if(distanceToTarget<=range&&distanceToTarget<=bestDistance)
					{
					return (int)distanceToTarget;
					}
				}
			return 1000000;
			}

		/**
		 * Resets a slot's per-life state and sets stats by type: reward 50, 70 or 100, attack 1, 2
		 * or 3, and health subWave/3 plus the type number. For example, a type 2 in sub-wave 7
		 * gets 7/3+2 = 4 health. stage keeps the starting health for the bar percentage. An
		 * unknown type returns early with the previous stats.
		 */
		public void setType(int type)
			{
			remainsType=random.nextInt(4)+1;
			look=random.nextInt(3)+1;
			atDestination=false;
			deathTicks=0;
			bodyRect=new RectF(x,y,x+cellSize,y+barHeight);
			healthRect=new RectF(x,y,x+cellSize,y+barHeight);
			healthPercent=100.0;
			stunned=false;
			active=true;
			timer=0;
			dying=false;
			sector=1;
			attackEffect=0;
			switch(type)
				{
				case 1:
					reward=50;
					attackPower=1;
					health=subWave/3+1;
					break;
				case 2:
					reward=70;
					attackPower=2;
					health=subWave/3+2;
					break;
				case 3:
					reward=100;
					attackPower=3;
					health=subWave/3+3;
					break;
				default:
					return;
				}
			stage=health;
			}

		/**
		 * Places a new enemy, with -1 meaning a random start cell. The enemy comes alive only when
		 * that cell is free and has a next step toward the base, and that first step is reserved
		 * with occupied. Otherwise the slot stays dead, and attack may try again on a later frame.
		 */
		public void spawnAt(int type,int cell)
			{
			// nextInt(7)+113 gives 113 to 119 in the last shifted column; cell 120 is never
			// chosen.
			if(cell<=-1)
				{
				cell=random.nextInt(7)+113;
				}
			x=cells[cell].left;
			y=cells[cell].top;
			centerX=x+cellHalf;
			centerY=y+cellHalf;
			this.type=type;
			setType(type);
			startCell=cell;
			if(!cells[startCell].occupied&&findNextCell(startCell)>-1)
				{
				targetCell=findNextCell(startCell);
				cells[targetCell].occupied=true;
				aliveEnemies++;
				alive=true;
				}
			}

		/**
		 * Arrival test for the current step: within targetRadius, a fifth of a cell, of the target
		 * cell centre.
		 */
		public boolean isCloseToTarget()
			{
			boolean retVal=false;
			int xHit=centerX-cells[targetCell].centerX;
			int yHit=centerY-cells[targetCell].centerY;
			double hitLen=Math.sqrt(xHit*xHit+yHit*yHit);
			if(hitLen<=targetRadius)
				{
				retVal=true;
				}
			return retVal;
			}

		/**
		 * A touch within reach of a walking enemy stuns it for 20 frames, frees both of its cells
		 * and adds 1 to tempScore. Every state 1 cell within reach of the enemy also turns to
		 * state 3.
		 */
		public void hit(int xTouchPos,int yTouchPos)
			{
			if(alive)
				{
				if(!stunned)
					{
					if(!dying)
						{
						int xHit=centerX-xTouchPos;
						int yHit=centerY-yTouchPos;
						double distanceToTouch=Math.sqrt(xHit*xHit+yHit*yHit);
						if(distanceToTouch<=reach)
							{
							stunned=true;
							sPlayerHit=true;
							timer=20;
							cells[targetCell].occupied=false;
							cells[startCell].occupied=false;
							tempScore++;
							for(int i=1;i<cellCount;i++)
								{
								cells[i].checkInRange(centerX,centerY);
								}
							}
						}
					}
				}
			}

		/**
		 * True when startCell, the last cell the enemy reached, lies within one cell of the base
		 * centre. attack treats that as arrival at the base.
		 */
		public boolean isNearTarget()
			{
			return distanceToBase(startCell)<=cellSize;
			}

		/**
		 * One frame for the slot, checked in this order: a dying enemy waits out its 3-frame
		 * timer, then deathTicks runs from 30 down by 2 for 15 frames before the slot is freed.
		 * After that come a walking enemy, which moves or hits the base; a stunned enemy, which
		 * waits and is replaced; and a dead slot, which may spawn.
		 */
		public void attack()
			{
			int nextType;
			if(alive)
				{
				if(dying)
					{
					if(timer>0)
						{
						timer--;
						return;
						}
					// deathTicks 0 marks the first frame after the wait, so the fade is loaded
					// with 30 here.
					if(deathTicks==0)
						{
						deathTicks=30;
						return;
						}
					deathTicks=deathTicks-2;
					if(deathTicks<1)
						{
						deathTicks=0;
						alive=false;
						checkWaveComplete();
						}
					return;
					}
				if(!stunned)
					{
					if(active)
						{
						// Each axis steps by moveStep independently, toward the target cell
						// centre.
						if(centerX<cells[targetCell].centerX)
							{
							x=x+moveStep;
							}
						else
							{
							x=x-moveStep;
							}
						if(centerY<cells[targetCell].centerY)
							{
							y=y+moveStep;
							}
						else
							{
							y=y-moveStep;
							}
						// isNearTarget looks at startCell, so the enemy keeps walking until it has
						// reached a cell next to the base.
						atDestination=isNearTarget();
						if(!atDestination)
							{
							attackEffect=0;
							// On arrival, the reached cell becomes startCell. If no free closer
							// cell exists, targetCell stays equal to startCell, and the search
							// repeats every frame.
							if(isCloseToTarget())
								{
								int nextCell=findNextCell(targetCell);
								startCell=targetCell;
								if(nextCell>-1)
									{
									cells[startCell].occupied=false;
									cells[targetCell].occupied=false;
									targetCell=nextCell;
									cells[nextCell].occupied=true;
									}
								}
							}
						else
							{
							// At the base the enemy deals attackPower on every frame it stays, so
							// a type 3 takes 3 of the base's 4000 health per frame.
							atDestination=true;
							baseHealth=baseHealth-attackPower;
							attackEffect=random.nextInt(4)+1;
							if(baseHealth<1)
								{
								endGame();
								}
							}
						// The centre and bars follow the new corner position.
						centerX=x+cellHalf;
						centerY=y+cellHalf;
						bodyRect=null;
						bodyRect=new RectF(x,y,x+cellSize,y+barHeight);
						if(health>0)
							{
							// Health is shown as a percent of starting health: 2 of 4 gives 50,
							// and barScale 1.0 makes that bar 50 pixels wide.
							healthPercent=(int)(100.0/stage*health);
							}
						else
							{
							healthPercent=0.0;
							}
						double barWidth=barScale*healthPercent;
						healthRect=null;
						healthRect=new RectF(x,y,x+(int)barWidth,y+barHeight);
						// Facing uses the direction from the destination to the enemy. The
						// destination is the base once the enemy has arrived or has no next cell.
						int xDest;
						int yDest=0;
						if(targetCell!=startCell&&!atDestination)
							{
							xDest=cells[targetCell].centerX;
							yDest=cells[targetCell].centerY;
							}
						else
							{
							if(startCell==baseCell)
								{
								xDest=cells[baseCell].centerX;
								yDest=cells[baseCell].centerY;
								}
							else
								{
								xDest=cells[baseCell].centerX;
								yDest=cells[baseCell].centerY;
								}
							}
						int angleToTarget=angleDegrees(xDest,yDest,centerX,centerY);
						sector=sectorForAngle(angleToTarget);
						}
					return;
					}
				// The stunned wait is the 20 frames set by hit; after it the enemy is removed.
				if(timer>0)
					{
					timer--;
					return;
					}
				// a tapped enemy is removed and a fresh one of the same type respawns
				alive=false;
				// enemiesToSpawn is raised before checkWaveComplete lowers it, so a tapped enemy
				// leaves the sub-wave count unchanged and is replaced by one of the same type.
				enemiesToSpawn=enemiesToSpawn+1;
				checkWaveComplete();
				nextType=type;
				}
			else
				{
				// A dead slot spawns only while fewer enemies are alive than remain in the
				// sub-wave. Even then it spawns on just 9 of 500 frames, when nextInt(500) is
				// above 490.
				if(aliveEnemies+1>enemiesToSpawn||random.nextInt(500)<=490)
					{
					return;
					}
				nextType=pickEnemyType();
				}
			// spawnAt may still leave the slot dead if the chosen start cell is taken.
			spawnAt(nextType,-1);
			}

		int x=0;
		int y=0;
		int centerX=0;
		int centerY=0;
		boolean stunned=false;
		int remainsType=1;
		int look=1;
		boolean active=false;
		boolean pathReady=false;
		int timer=0;
		boolean alive=false;
		boolean dying=false;
		int type=0;
		int reward=0;
		/**
		 * stage is the health the enemy started with; health drops as it is hit.
		 */
		int stage=0;
		int health=0;
		int attackPower=0;
		/**
		 * startCell is the last cell reached, and targetCell is the one being walked to.
		 * targetCell stays marked occupied while reserved.
		 */
		int startCell=0;
		int targetCell=0;
		boolean atDestination=false;
		RectF bodyRect=null;
		RectF healthRect=null;
		double healthPercent=0.0;
		int sector=1;
		int attackEffect=0;
		int deathTicks=0;
		}

	boolean tutorial=false;
	boolean tutorialHint=false;
	int hintX=0;
	int hintY=0;
	int hintPhase=1;
	/**
	 * The tutorial target cell; Cell.fire moves it to the base after the first correct tap.
	 */
	int focusCell=49;
	boolean showGold=false;
	boolean towerBuilt=false;
	boolean stateChanged=false;
	boolean menuDirty=false;
	/**
	 * These sound flags are raised by shots of each tower type, kills, hits, touch stuns and
	 * selling, and this class never lowers them.
	 */
	boolean sLaser=false;
	boolean sLightning=false;
	boolean sEnemyDeath=false;
	boolean sHit=false;
	boolean sPlayerHit=false;
	boolean sFire=false;
	boolean sCrumble=false;
	boolean sBBuzz=false;
	/**
	 * Only endGame sets gameOver, and nothing in this class clears it.
	 */
	boolean gameOver=false;
	boolean sDeselect=false;
	boolean musicChanged=false;
	int musicTrack=-1;
	/**
	 * The base number of frames between shots; each tower divides it by its level.
	 */
	final int cooldownFull=15;
	int moveStep=0;
	boolean gameEnded=false;
	boolean gameWon=false;
	int screenWidth=0;
	int screenHeight=0;
	int feedbackTimer=0;
	int intervalTimer=0;
	int waveTimer=0;
	/**
	 * Frames used for the message timers and as the post-kill feedback time.
	 */
	int messageDelay=6;
	/**
	 * 0 when the panel is fully in, screenHeight when it is fully out.
	 */
	int panelOffset=0;
	int panelSpeed=0;
	/**
	 * Circular touch targets laid out by the constructor: 0 is cancel, 1 is sell, 3 to 7 are
	 * build, and 10, 13 and 16 are upgrade.
	 */
	TouchZone zones[]=new TouchZone[17];
	/**
	 * Field initialisers run in order, so each price can build on the one above. Prices start at
	 * twice the build cost and double at each step: type A runs 250, 500, 1000, 2000 and 4000.
	 */
	int towerCostA=125;
	int upgradeCostA1=towerCostA*2;
	int upgradeCostA2=upgradeCostA1*2;
	int upgradeCostA3=upgradeCostA2*2;
	int upgradeCostA4=upgradeCostA3*2;
	int upgradeCostA5=upgradeCostA4*2;
	int towerCostB=285;
	int upgradeCostB1=towerCostB*2;
	int upgradeCostB2=upgradeCostB1*2;
	int upgradeCostB3=upgradeCostB2*2;
	int upgradeCostB4=upgradeCostB3*2;
	int upgradeCostB5=upgradeCostB4*2;
	int towerCostC=425;
	int upgradeCostC1=towerCostC*2;
	int upgradeCostC2=upgradeCostC1*2;
	int upgradeCostC3=upgradeCostC2*2;
	int upgradeCostC4=upgradeCostC3*2;
	int upgradeCostC5=upgradeCostC4*2;
	int towerCostD=675;
	int upgradeCostD1=towerCostD*2;
	int upgradeCostD2=upgradeCostD1*2;
	int upgradeCostD3=upgradeCostD2*2;
	int upgradeCostD4=upgradeCostD3*2;
	int upgradeCostD5=upgradeCostD4*2;
	int towerCostE=800;
	int upgradeCostE1=towerCostE*2;
	int upgradeCostE2=upgradeCostE1*2;
	int upgradeCostE3=upgradeCostE2*2;
	int upgradeCostE4=upgradeCostE3*2;
	int upgradeCostE5=upgradeCostE4*2;
	/**
	 * Sizes derived from screenHeight in the constructor; all are 0 before it runs.
	 */
	int cellSize=0;
	int cellHalf=0;
	int cellQuarter=0;
	int cellStep=0;
	int barHeight=0;
	double barScale=0.0;
	int reach=0;
	int iconSize=0;
	int nearThreshold=0;
	int touchOffset=0;
	int slowStep=0;
	int xTouch=0;
	int yTouch=0;
	/**
	 * Frames left during which cell taps and most panel zones are ignored; update lowers it by one
	 * per frame.
	 */
	int actionDelay=0;
	final int actionDelayFull=6;
	boolean levelStarted=false;
	boolean refresh=false;
	boolean redraw=false;
	/**
	 * The current wave, 1 to 50 during play. It reaches 51 only when the campaign is finished.
	 */
	int wave=1;
	final int maxWave=51;
	boolean backgroundDirty=false;
	boolean playing=false;
	int gold=0;
	boolean lowFunds=false;
	/**
	 * One more than the 120 grid cells, because index 0 is unused.
	 */
	final int cellCount=121;
	Cell cells[]=new Cell[cellCount];
	final int enemyCount=60;
	Enemy enemies[]=new Enemy[enemyCount];
	boolean towerSelected=false;
	/**
	 * 0 when no cell is selected.
	 */
	int selectedCell=0;
	int touchRadius=0;
	/**
	 * -1 between levels or after the game ends, 0 with no panel, 1 for the build menu and 2 for
	 * the upgrade and sell menu.
	 */
	int selectMode=0;
	/**
	 * Enemies of the current sub-wave not yet removed, both alive and still to spawn.
	 */
	int enemiesToSpawn=0;
	/**
	 * waveSize is wave+14 and subWave runs from 1, so each wave has waveSize-1 sub-waves.
	 */
	int waveSize=0;
	int subWave=0;
	int aliveEnemies=0;
	int targetRadius=0;
	/**
	 * Scratch value for the nearest enemy, shared by all towers and reset on each scan.
	 */
	int bestDistance=0;
	int baseX=0;
	int baseY=0;
	/**
	 * Both are set to 4000 at each level start. Enemies at the base lower baseHealth, and endGame
	 * runs below 1.
	 */
	int baseHealth=0;
	int baseMaxHealth=0;
	/**
	 * setupWave sets this to 19; it is 0 before the first level.
	 */
	int baseCell=0;
	RectF baseRect=null;
	RectF healthRect=null;
	boolean messageReady=false;
	String message=" ";
	int messageY=0;
	int messageMinY=0;
	int messageStep=0;
	int messageAlpha=0;
	int messageAlphaStep=0;
	Random random=new Random();
	boolean levelReady=false;
	boolean enemyInRange=false;
	int score=0;
	/**
	 * Score earned in the current wave. It is added to score only when the wave is cleared, and
	 * dropped on a restart.
	 */
	int tempScore=0;
	int messageCount=0;
	/**
	 * incomeActive is true while collectIncome moves gold into score, incomePerCall gold at a
	 * time.
	 */
	boolean incomeActive=false;
	int incomePerCall=0;
	boolean levelEnded=false;
	boolean showBonusHint=false;
	/**
	 * Frames until showBonusHint is raised; it reloads to 720 after each time.
	 */
	int hintCount=50;
	/**
	 * The square whose centre is the continue point, set once in the constructor.
	 */
	int baseLeft=0;
	int baseTop=0;
	int baseCenterX=0;
	int baseCenterY=0;
	boolean spareFlag=false;
	/**
	 * GameLogic sets this while the title shows, and MainActivity's banner helpers read it.
	 */
	boolean showAds=false;
	}
