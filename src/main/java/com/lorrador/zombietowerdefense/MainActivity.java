/*
 * Hosts the game: on creation it gates analytics behind a one-time agreement dialog, reads saved
 * settings, builds a GameView inside a root layout, attaches a banner ad, loads an interstitial ad
 * and schedules a delayed notification. Most state lives in static fields so static helpers such
 * as showBannerAd, requestExit and the ad listeners can reach the current activity and game view;
 * they assume onCreate has already run. Exiting goes through exitOrShowInterstitial, which sets
 * the exiting flag so the interstitial listener finishes the activity instead of loading another
 * ad. Menu items and the back key forward to GameView or to the game logic's engine.
 */
package com.lorrador.zombietowerdefense;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class MainActivity extends Activity {
    /**
     * The same preferences file name is used by NotifyBar, which keeps its notification counter
     * there.
     */
    final String prefsName = "ZombieTowerDefenseBB";
    static Activity activity;
    
    static GameView gameView;
    
    static RelativeLayout rootLayout;
    static int screenHeight = 0;
    static int screenWidth = 0;
    /**
     * When true, ad unit IDs come from the test string resources instead of the real ones, for
     * both the banner and the interstitial.
     */
    static boolean testMode=false;
    
    private static boolean exiting=false;
    private FirebaseAnalytics analytics;
    
    //ADS
    static InterstitialAd interstitialAd;
    private static AdView bannerAd; 
    static RelativeLayout bannerContainer;
    //END ADS

    //============BANNER===========================================
    
    public static void showBannerAd(){
    	// Does nothing until createBannerAd has run and while the engine's showAds is false;
    	// GameLogic.tick sets showAds to true on unpaused, unfinished ticks while retries is above
    	// zero.
    	if(MainActivity.bannerAd!=null){
    		if(gameView.game.gameLogic.engine.showAds){
        		MainActivity.bannerAd.bringToFront();
        		MainActivity.bannerAd.setVisibility(View.VISIBLE);	
        		MainActivity.rootLayout.invalidate();
        	}
    	}    	
    }
        
    /**
     * Returns the stored flag, not the user's answer: on first run it shows the dialog and returns
     * false at once, so onCreate skips initAnalytics and the accept button calls it later instead.
     */
    private boolean showEulaDialog(Activity activity) {    	
    	SharedPreferences preferences = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
    	boolean euladone = preferences.getBoolean("euladone", false);    	
        if(!euladone) 
        {
			//EULA screen
        	final Activity activ=activity;
        	AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			AlertDialog dialog = builder.create();
			dialog.setTitle(activity.getResources().getString(R.string.eula_title));
			dialog.setMessage(activity.getResources().getString(R.string.eula_app));
			dialog.setButton(activity.getResources().getString(R.string.eula_accept),new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					SharedPreferences preferences = activ.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("euladone",true);
					// Committing the flag makes later launches skip the dialog and initialise
					// analytics directly from onCreate.
					editor.commit();
					initAnalytics();
					arg0.dismiss();					
				}
			});
			dialog.setButton2(activity.getResources().getString(R.string.no_button_text),new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Declining closes the activity; with setCancelable(false) below, the dialog
					// cannot be left without choosing.
					activ.finish();
				}
			});
			dialog.setCancelable(false);
			dialog.show();
        }
    	return euladone;
    }
    
    public static void hideBannerAd(){
    	if(MainActivity.bannerAd!=null){
        	// The inverse of showBannerAd: hides the banner only while showAds is false and brings
        	// the game view forward in its place.
        	if(gameView.game.gameLogic.engine.showAds == false){        		
        		MainActivity.bannerAd.setVisibility(View.GONE);
        		gameView.bringToFront();
        		MainActivity.rootLayout.invalidate();
        	}
    	}
    	    	    	
    }
	//==========END BANNER=========================================
    
    //==========INTERSTITIAL======================================
	public static void loadInterstitialAd(){
    	
    	// A new ad object replaces the previous one on each call; the listener below calls this
    	// method again, so each load starts from a fresh instance.
    	interstitialAd = new InterstitialAd(MainActivity.activity);
    	if(testMode) interstitialAd.setAdUnitId(MainActivity.activity.getResources().getString(R.string.teststatial));
		else interstitialAd.setAdUnitId(MainActivity.activity.getResources().getString(R.string.realstatial));
	 	
		interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
            	// exiting is set only in exitOrShowInterstitial and cleared in onCreate, so this
            	// callback ends the activity during an exit and otherwise loads a fresh interstitial.
            	if(exiting) MainActivity.activity.finish();            	
            	else MainActivity.loadInterstitialAd();
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
      
		AdRequest.Builder builder = new AdRequest.Builder();
				
		interstitialAd.loadAd(builder.a());    	
    }
	
	public static void showInterstitialAd(){
		if(interstitialAd!=null){
			// Calls b() only when a() returns true and otherwise does nothing; unlike
			// exitOrShowInterstitial it never finishes the activity.
			if (interstitialAd.a())
				interstitialAd.b();
		}	
	}
	//===============END INETRSTITIAL==============================
		
	//===============REQUEST EXIT==================================
	protected static void requestExit(){
		// The game view is stopped first, then exitOrShowInterstitial either finishes the activity
		// at once or leaves that to the interstitial listener.
		if(gameView!=null)
			gameView.running=false;
		exitOrShowInterstitial();		
	}
	
	protected static void destroyBannerAd(){
		try
		{
			// Any exception from this call is swallowed so onDestroy still reaches
			// super.onDestroy.
			if(bannerAd!=null) bannerAd.c();
		}
		catch(Exception err){}
	}
	
	public static void openDeveloperPage(){
		// Posted to the UI thread, so this static helper can be called from any thread.
		activity.runOnUiThread(new Runnable() {
     	   public void run() {
     		  Intent intent = new Intent(Intent.ACTION_VIEW);
     		  intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
     		  activity.startActivity(intent);
     	   }
        });  
	}		
	
	private void initAnalytics(){
		// Runs only after the agreement is accepted, either from onCreate when the stored flag is
		// true or from the accept button.
		analytics=FirebaseAnalytics.getInstance(this);       	
		String devId=activity.getResources().getString(R.string.devnum);    		    	    		    		    	
		MobileAds.initialize(this, devId);
	}
	
	private static void shareApp(){		
		String txt = "Zombie Tower Defense";
        String mimeType = "text/plain";
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType(mimeType);
        i.putExtra(Intent.EXTRA_SUBJECT, txt);
        String text;       
        text = "https://play.google.com/store/apps/details?id=com.example.zombietowerdefense";
        i.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(i, "Share via"));        
    }
	
	private void scheduleNotification(){
		AlarmManager scheduler;
		scheduler =(AlarmManager)activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE); 		
		Calendar calendar = Calendar.getInstance();		
		// Request code 0 with an equal intent on each launch yields a matching PendingIntent, so
		// AlarmManager.set replaces the earlier alarm rather than adding another.
		Intent i=new Intent("com.lorrador.zombietowerdefense.NotifyBar");		
		i.putExtra("NotifID", 1); 
		PendingIntent pi=PendingIntent.getActivity(this.activity.getBaseContext(), 0, i,0);
		// 100*60*60*100 is 36,000,000 ms, so the wake-up alarm is set ten hours after the current
		// time.
		scheduler.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+100*60*60*100, pi);
	}
			
	//BANNER.AD====================================================
	private void createBannerAd(){		
		// The container is static so showBannerAd and hideBannerAd can reach it; the banner goes
		// into the container, then the container into rootLayout.
		bannerContainer=new RelativeLayout(activity);
		bannerContainer.setLayoutParams(bannerContainerParams());		
		bannerContainer.setGravity(Gravity.BOTTOM);
		
		MainActivity.bannerAd=new AdView(activity);
		if(testMode) bannerAd.setAdUnitId(getResources().getString(R.string.banner_test_id));
		else bannerAd.setAdUnitId(getResources().getString(R.string.banner_id));		
		
		bannerAd.setLayoutParams(bannerLayoutParams());
		bannerAd.setAdSize(AdSize.a);		
		bannerAd.bringToFront();				
		bannerAd.setVisibility(View.VISIBLE);	
		bannerAd.setId(5);		
		bannerContainer.addView(bannerAd);
		rootLayout.addView(bannerContainer);		
		rootLayout.invalidate();
		// Only the d() callback acts, bringing the container forward and showing it; the other
		// callbacks and both testMode branches are empty.
		bannerAd.setAdListener(new AdListener() {
	           @Override
	           public void a() {			   	
	           }

	           @Override
	           public void b() {			   	
	           }

	           @Override
	           public void c() 
	           {			   	
	           }

	           @Override
	           public void d() 
	           {
	        	  bannerContainer.bringToFront();
	        	  bannerContainer.setVisibility(View.VISIBLE);
	        	  if(testMode) {
	        	  }	        	  
	           }
	           
	           @Override
	           public void onAdFailedToLoad(int i) {
	        	   if(testMode) {
	        	   }
	           	}
	    });
		// Loading comes last, after the banner is attached and its listener is set.
		loadBannerAd();
	}
	
	private void loadBannerAd(){
		AdRequest.Builder builder = new AdRequest.Builder();
		bannerAd.loadAd(builder.a());
		bannerAd.bringToFront();
		bannerAd.setVisibility(View.VISIBLE);
		}
	
	private LayoutParams bannerLayoutParams(){
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return params;
	}
	
	private static FrameLayout.LayoutParams bannerContainerParams(){
		return new FrameLayout
		.LayoutParams(screenWidth,screenHeight,
		Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	}
	//=================BANNER.END=================================
	
	//=======INTERSTITIAL CALL SHOWING===========================
	private static void exitOrShowInterstitial(){
		if(interstitialAd != null){
			// exiting is set before the ad is shown, so the listener's b() finishes the activity
			// rather than loading a new ad; without an ad object, or when a() returns false, the
			// activity finishes at once.
			exiting=true;
			if (interstitialAd.a())
				MainActivity.interstitialAd.b();
			else
				activity.finish();
		}	
		else
			activity.finish();
	}
	
	private void toggleAudio(){
		gameView.toggleSound();
	}
	
	private void toggleMusic(){
		gameView.toggleMusic();
	}
	
	private void toggleEffects(){
		gameView.toggleEffects();
	}
	
	private void startNewGame(){
		gameView.startNewGame();		
	}
	
	private void restartLevel(){
		gameView.restartLevel();		
	}
	
	private void showAboutDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(R.string.text_for_about);
		builder.setPositiveButton(R.string.ok_button_text,null);
		builder.show();
	}
	
	protected void setupAds(){		
		createBannerAd();			
		loadInterstitialAd();
	}	

	@Override
	public void onBackPressed() {
		// Back first deselects a selected tower; after the game has finished it undoes what
		// GameLogic.tick does when retries reaches 0, restoring one retry and clearing finished;
		// only otherwise does it request an exit.
		if (gameView.game.gameLogic.engine.towerSelected)
		{
			gameView.game.gameLogic.engine.deselectTower();
		}
		else if (gameView.game.gameLogic.finished)
		{
			gameView.game.gameLogic.retries = 1;
			gameView.game.gameLogic.finished = false;
			gameView.game.gameLogic.running = true;
		}
		else requestExit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static activity must be set first, because initAnalytics, the ad helpers and
		// scheduleNotification read it.
		activity=this;
		exiting=false;
		if(showEulaDialog(this)) initAnalytics();     
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);               
        
        SharedPreferences preferences = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
        // Saved values with their first-run defaults: level 1, audio 1, effects 1, music 0,
        // firstPlay 1, score 0.
        int level = preferences.getInt("lvlIs",1);
        int audio = preferences.getInt("audIs",1);
        int effects = preferences.getInt("effIs",1);
        int music = preferences.getInt("musIs",0);
        int firstPlay = preferences.getInt("fpIs",1);
        int score = preferences.getInt("nxtIs",0);
        
        DisplayMetrics dm=new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                
        rootLayout = new RelativeLayout(this);
        screenWidth=dm.widthPixels;         
        screenHeight=dm.heightPixels;
        // Height is passed before width, the reverse of the order in which screenWidth and
        // screenHeight are stored above.
        gameView = new GameView(this,dm.heightPixels,dm.widthPixels,dm.xdpi,level,audio,effects,music,firstPlay,score);               
        FrameLayout.LayoutParams gameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        
        rootLayout.addView(gameView,gameParams);            
        
        rootLayout.invalidate();
        
        setContentView(rootLayout);       
        
                     
        // Must follow setContentView and the screen size assignment, because createBannerAd adds
        // its container to rootLayout and sizes it from screenWidth and screenHeight.
        setupAds();                
        
		  scheduleNotification();	
		  
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.systemmenu, menu);
		return true;
	}

	@Override
	public void onDestroy() {		
		// The render loop is stopped and the game restarted before the banner is released and the
		// activity is destroyed.
		gameView.running=false;
		gameView.restartGame();
		destroyBannerAd();		
		super.onDestroy();		
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()){
			case R.id.about_app:
				showAboutDialog();
			break;
			case R.id.audio_app:
				toggleAudio();
			break;
			case R.id.music:
				toggleMusic();
			break;
			case R.id.effects:
				toggleEffects();
			break;
			case R.id.new_game:
				startNewGame();
			break;
			case R.id.restart_level:
				restartLevel();
			break;
			case R.id.more_game:
				openDeveloperPage();
			break;
			case R.id.share_link:
				shareApp();
			break;
			default:
				// Unknown item IDs return true without calling super; handled items fall through
				// to super.onMenuItemSelected.
				return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		gameView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.resume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
