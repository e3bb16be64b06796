/*
 * Runs once a day just after midnight. It starts the alarm service through
 * setAlarmService.startAlarmService under a partial wake lock, then schedules itself again for the
 * following midnight, so each delivery arms the next one.
 */
package com.elvetor.maggi.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public class MidnightReceiver extends BroadcastReceiver {

	Context ctx;

	final String LOG_TAG = "TAG";
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    ctx = context;
	    
	    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sit30_receiver_Midnight");
	    wl.acquire();
	    
	    
	    Log.d(LOG_TAG, "onReceive MidnightReceiver");

		setAlarmService.startAlarmService(ctx, new Intent(ctx,setAlarmService.class));
	    
	    // Следующий запуск: завтра в 00:00:05
		Calendar cal = Calendar.getInstance();						
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 5);		
		// The calendar is moved to 00:00:05 today and one day plus 1 ms is added; MILLISECOND is
		// not reset, so a run at 00:00:05.340 schedules 00:00:05.341 tomorrow.
		long startTimeAlarm = cal.getTimeInMillis() + 1000 * 60 * 60 * 24 + 1;
		
		Intent intentMain = new Intent(ctx, MidnightReceiver.class);
		PendingIntent sender;
		
		 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			 // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so setting it
			 // again replaces the pending midnight alarm rather than adding another.
			 sender = PendingIntent.getBroadcast(ctx, 1, intentMain, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		 } else {
			 sender = PendingIntent.getBroadcast(ctx, 1, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);
		 }		
		//Посылаем интент.
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, startTimeAlarm, sender);


		wl.release();
			
	}

}
