/*
 * Turns a scheduled reminder broadcast into a system notification. onReceive holds a partial wake
 * lock while it reads the reminder id and title from the intent and passes them to sendNotif.
 * sendNotif builds a notification that opens MenuActivity when tapped and posts it under the
 * reminder id. The id is both the notification id and the PendingIntent request code, so a later
 * alarm with the same id replaces the earlier notification instead of adding a second one.
 */
package com.elvetor.maggi.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.analytics.Tracker;
import com.elvetor.maggi.MenuActivity;
import com.elvetor.maggi.R;
import com.elvetor.maggi.db.assets_db;

// Класс подида уведомлений. ВЫВОД УВЕДОМЛЕНИЙ
public class AlarmReceiver extends BroadcastReceiver {

	assets_db db;
	Context ctx;
	SQLiteDatabase sqdb;
	final String LOG_TAG = "TAG";
	public static Tracker mTracker;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;

	    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sit30_receiver");
	    // The partial wake lock keeps the CPU running until the notification has been posted; it
	    // is released as the last step of onReceive.
	    wl.acquire();
	    
	    // A missing extra yields -1, which then becomes the notification id and request code, so
	    // all reminders sent without an id share one notification slot.
	    int id = intent.getIntExtra("id", -1);
	    
	    String title = intent.getStringExtra("title");

		Log.d(LOG_TAG, "onReceive");
		Log.d(LOG_TAG, "action = " + intent.getAction());
		Log.d(LOG_TAG, "id = " + id);
		
		sendNotif(id, "СИТ30 - Напоминание", title);
		
		wl.release();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// отправляем уведомление
	void sendNotif(int mId , String otpravitel, String soobsh){
		
		int NOTIFY_ID = mId;

	    String title =  otpravitel;
	    String simpletext = soobsh;		    
	    String longtext = "This is data : " + simpletext;

	    NotificationManager nm = (NotificationManager)ctx.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

	    Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(),
	      R.drawable.ic_launcher);

	    Intent notificationIntent = new Intent(ctx.getApplicationContext(),
	      MenuActivity.class);
	    // MenuActivity receives the title text with a fixed prefix under this key; for a title of
	    // "Lunch" the extra is "This is data : Lunch", and a missing title gives "This is data :
	    // null".
	    notificationIntent.putExtra("NOTIFICATION_DATA", longtext);

	    PendingIntent contentIntent;

	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
	    	// Each reminder's notification id is its request code, so FLAG_CANCEL_CURRENT replaces
	    	// only that reminder's earlier PendingIntent.
	    	contentIntent = PendingIntent.getActivity(ctx.getApplicationContext(),
	        NOTIFY_ID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT |
	        PendingIntent.FLAG_IMMUTABLE);
	    } else {
	    	contentIntent = PendingIntent.getActivity(ctx.getApplicationContext(),
	        NOTIFY_ID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	    }

	    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

	    String channelId = "reminders";
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
	    	// Channels exist only from API 26; creating one whose id already exists does not add a
	    	// second channel, so repeating this on every alarm still leaves a single "reminders"
	    	// channel.
	    	nm.createNotificationChannel(new NotificationChannel(channelId, ctx.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
	    }

	    Notification notification = new NotificationCompat.Builder
	      (ctx.getApplicationContext(), channelId).setContentTitle(title).setTicker(simpletext)
	      .setContentText(simpletext)
	      .setSmallIcon(R.drawable.ic_launcher).setLargeIcon(bm)
	          .setOngoing(false).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
	      .setContentIntent(contentIntent).build();

	    // Posting with an id that is already shown replaces that notification in place.
	    nm.notify(NOTIFY_ID, notification);
		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////	
}
