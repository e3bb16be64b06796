/*
 * Re-arms the daily midnight work: each run starts setAlarmService, then schedules a wake-up
 * broadcast to MidnightReceiver for the next day.
 */
package com.elvetor.maggi.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.util.Calendar;

public class setMidnight extends JobIntentService {

    Context ctx;
    long real_days;
    long days;


    public static void startMidnight(Context context, Intent intent) {
        enqueueWork(context, setMidnight.class, 4, intent);
    }


    @Override
    protected void onHandleWork(Intent intent) {
        ctx=this;
        Log.d("TAG","setAlarmService");
        setAlarmService.startAlarmService(ctx,new Intent(ctx, setAlarmService.class));

        Calendar alarmStartTime = Calendar.getInstance();

        // Next midnight (00:00:05 of the following day)
        alarmStartTime.set(Calendar.HOUR_OF_DAY, 0);
        alarmStartTime.set(Calendar.MINUTE, 0);
        alarmStartTime.set(Calendar.SECOND, 5);

        Intent alarmIntent =new Intent(ctx, MidnightReceiver.class);
        final PendingIntent pIntent;
        // Android 12 and later require an explicit mutability flag. Request code 1 with
        // FLAG_UPDATE_CURRENT makes each run replace the pending broadcast rather than add another
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntent=PendingIntent.getBroadcast(ctx, 1, alarmIntent, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pIntent=PendingIntent.getBroadcast(ctx, 1, alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarm = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        // The time is today's 00:00:05 plus 86,400,000 ms plus 1 ms. A run at 14:30 schedules
        // 00:00:05.001 the next day, and so does a run at 00:00:04, rather than one second later.
        alarm.set(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis()+24*1000*60*60+1, pIntent);


    }
}
