/*
 * Draws the GameView's surface in a loop on its own thread, pacing frames to an 83 ms budget and
 * keeping a smoothed frames-per-second estimate. running starts false, so setRunning(true) must
 * come before start, and setRunning(false) ends the loop.
 */
package com.lorrador.zombietowerdefense;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

public class RenderThread extends Thread{ 
	private final GameView gameView;    
    private volatile boolean running=false;
    long frameStartTime;
    private long frameDuration;

    final int minSleepMs=12;
    private long sleepTime;
    int frameBudgetMs=83;

    public int fps;
    
    RenderThread(GameView gameView){
        this.gameView=gameView;    }
        
        public void setRunning(boolean run){
         this.running=run;
    }
    
    @Override
    @SuppressLint("WrongCall")
	public void run(){
        while(running){        	
        	frameStartTime=System.currentTimeMillis();
            Canvas c=null;
            try{
               c=gameView.getHolder().lockCanvas();
               synchronized(gameView.getHolder()){
                  gameView.onDraw(c);
               }
            }
            finally{
               // Unlocking in finally posts the canvas even if onDraw throws.
               if(c!=null) gameView.getHolder().unlockCanvasAndPost(c);
            }
            frameDuration=System.currentTimeMillis()-frameStartTime;
            // Averages the previous value with this frame's rate: fps 40 and a 20 ms frame give
            // (40+50)/2 = 45; a 0 ms frame sets 0.
            fps=frameDuration>0?(fps+1000/(int)frameDuration)/2:0;
            // A 30 ms frame sleeps 53 ms; frames of 83 ms or more still sleep 10 ms.
            sleepTime=frameBudgetMs-frameDuration;
            try{
            	if(sleepTime>0)
            		sleep(sleepTime);
            	else
            		sleep(10);
            }
            catch(Exception err){}
        }
    }       
}
