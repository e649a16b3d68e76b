/*
 * Posts one status-bar notification that reopens MainActivity when tapped, then finishes itself
 * without showing any layout. A counter stored in the game's shared preferences supplies the
 * notification ID and is incremented after each post, so each launch gets a new ID and earlier
 * notifications stay rather than being replaced.
 */
package com.lorrador.zombietowerdefense;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;

public class NotifyBar extends Activity{
	final String prefsName = "ZombieTowerDefenseBB";

	 @Override
	 public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = this.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Starts at 0 when the key is absent, so the first notification uses ID 0.
		int notificationCounter=preferences.getInt("NotificationCounter",0);
		String contentTitle = this.getApplicationContext().getResources().getString(R.string.app_name);
		String tickerText = this.getApplicationContext().getResources().getString(R.string.notify_text);
		Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this.getApplicationContext(), 
		    	    	0, 
		    	        intent,
		    	        PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationManager mNotificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		
	  	Resources res = this.getApplicationContext().getResources();
	  	Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
            builder.setContentIntent(contentIntent)
	                        .setSmallIcon(R.drawable.icon)
	                        .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.icon))
	                        .setTicker(tickerText)
	                        .setWhen(System.currentTimeMillis())
	                        .setAutoCancel(true)
	                        .setContentTitle(contentTitle)
	                        .setContentText(tickerText);
	  	
	  	Notification n = builder.build();
	  	
	  	// The pattern waits 100 ms, vibrates 250 ms, pauses 100 ms, then vibrates 500 ms.
	  	n.vibrate=new long[] { 100, 250, 100, 500};
	  	
	  	mNotificationManager.notify(notificationCounter, n);
	  	
	  	SharedPreferences.Editor editor=preferences.edit();
	  	// Incremented after notify: a counter of 3 posts with ID 3 and stores 4 for the next
	  	// launch.
	  	editor.putInt("NotificationCounter", notificationCounter+1);
	  	editor.commit();
		
		this.finish();
	 }
}
