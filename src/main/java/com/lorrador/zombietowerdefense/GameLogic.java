package com.lorrador.zombietowerdefense;

public class GameLogic {
    GameLogic2 engine;
    int retries=1;
	//it also contains the user input
	int cursorX=0, cursorY=0;
	boolean paused=false;
	boolean pressed=false;
	
	//flags trace the state of the app
	boolean dirty=false;
	boolean touchUp=false;
	boolean finished =false;
	boolean running=true;
	boolean ended=false;
	
	GameLogic(int x,int y, int currentWave, int gameMode, int score)
	{
		engine=new GameLogic2(x,y,currentWave,gameMode,score);
	}
	
	public void reset()
	{
		engine.restartLevel();	
	}

	public void update(int newCursorX,int newCursorY,boolean newPressed,boolean newClick, boolean newTouchUp )
	{
		cursorX=newCursorX;
		cursorY=newCursorY;
		touchUp=newTouchUp;
		pressed=newPressed;
		// Clicks are ignored once retries reaches 0, and a retry is used only when isNearBase
		// returns true.
		if (newClick && retries>0)
		{
			if (engine.isNearBase(cursorX,cursorY))
				retries--;
		}
	}
		
	public void tick()
	{
		if (!paused)
		{
			if (!finished)
			{
				if (engine.actionDelay>0)
					engine.actionDelay--;

					switch (retries)
					{
					// Zero retries deactivates the engine and sets finished;
					// MainActivity.onBackPressed sets retries back to 1.
					case 0:
						engine.setEnded(true);
						finished = true;
						ended = true;
						break;
					default:
						finished = false;
						running = true;
						engine.showAds = true;
						engine.refresh = true;
					}		
			}
			else
				engine.update(cursorX,cursorY,pressed,touchUp);
		}
	}
	
}
