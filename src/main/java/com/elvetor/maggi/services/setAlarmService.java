/*
 * Schedules today's reminder alarms from the local database. Each job (id 6) counts the days since
 * a START_DATE kept in the SETTINGS preferences, which is saved on the first run, and maps that
 * count onto a repeating 1 to 30 cycle day. It then sets or cancels a general 10:00 reminder, one
 * alarm per meal row (tip 1), and sport (tip 2) and krasota (tip 3) alarms planned for that cycle
 * day. Every alarm goes through setAlarmTime to AlarmReceiver under its own request code.
 */
package com.elvetor.maggi.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class setAlarmService extends JobIntentService {
    long real_days;
    long days;

    Context ctx;        //текущий контекст


    public static void startAlarmService(Context context, Intent setIntent) {
        enqueueWork(context, setAlarmService.class, 6, setIntent);
    }

    @Override
    protected void onHandleWork(Intent setIntent) {

        ctx = this;

        setIntent.getStringExtra("power");

        //назнач новых нотификаций
        String strDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(Calendar.getInstance().getTime());

        Date mStart_date;
        Date mCurrent = Calendar.getInstance().getTime();
        String col_start_date = loadText("START_DATE");
        Log.i("TAG", "START_DATE "+col_start_date);

        // An empty value marks the first run: the start becomes now, so days_total is 0, real_days
        // is 1 and days is 1.
        if (col_start_date.equals("")) {
            mStart_date = Calendar.getInstance().getTime();
            saveText("START_DATE", strDate);
        } else {
            // Parsing gives local midnight of the stored day; an unreadable value falls back to
            // now, which restarts the count at day 1 for this run.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            try {
                mStart_date = formatter.parse(col_start_date);
                Log.i("TAG", "START_DATE parse "+mStart_date);
            } catch (ParseException e) {
                mStart_date = Calendar.getInstance().getTime();
                e.printStackTrace();
            }
        }

        // Integer division truncates at each step, so only whole elapsed days count: a start at
        // midnight two days ago and a current time of 14:00 give 62 hours, days_total 2 and
        // real_days 3.
        long diff = mCurrent.getTime() - mStart_date.getTime();
        long secs = TimeUnit.MILLISECONDS.toSeconds(diff);
        long mins = secs/60;
        long hrs = mins/60;
        long days_total = hrs/24;
        real_days = days_total+1;   //определяем день (всего)
        // Wraps the total into a 30 day cycle: real_days 30 gives day 30, and real_days 31 gives
        // (30 % 30) + 1 = 1.
        days = (real_days-1) % 30+1;    //определяем день (от 1 и до 30)

        Log.i("TAG", "DAYS "+days + "  real_days="+real_days);

        // The manager is initialised again on every run before it opens the shared database; it is
        // closed once after all three queries.
        DatabaseManager.initializeInstance(new assets_db(this));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String squr_def="SELECT * FROM settings where _id=1";
        Cursor curr_def = db.rawQuery(squr_def, null);
        // Without a settings row notice stays 0, so the general reminder is cancelled rather than
        // set.
        int notice=0;
        if (curr_def.moveToFirst()) {
            notice = curr_def.getInt(curr_def.getColumnIndex("notice"));
        }
        curr_def.close();
        int id_alarm=888;
        setAlarmTime(10,0,id_alarm,"Не забывайте выполнять задания!", 1, notice);

        // Meal reminders do not depend on the cycle day; id_obj 1 to 4 map to fixed labels and any
        // other id gets an empty title.
        String squr_n1="select id_obj, h, m, active from notice where  " +
                        " tip=1";
        Cursor curr_n1 = db.rawQuery(squr_n1, null);
        if (curr_n1.moveToFirst()) {
            do {
                int id_obj = curr_n1.getInt(curr_n1.getColumnIndex("id_obj"));
                int h      = curr_n1.getInt(curr_n1.getColumnIndex("h"));
                int m      = curr_n1.getInt(curr_n1.getColumnIndex("m"));
                int active = curr_n1.getInt(curr_n1.getColumnIndex("active"));

                String title="";
                switch (id_obj) {
                    case 1:
                        title="Завтрак";
                        break;
                    case 2:
                        title="Обед";
                        break;
                    case 3:
                        title="Ужин";
                        break;
                    case 4:
                        title="Перекус";
                        break;
                }
                Log.i("TAG", "title "+title);

                // The offsets 1000, 2000 and 3000 keep request codes of the three kinds apart
                // while id_obj stays below 1000: id_obj 3 becomes 1003 for a meal, 2003 for a
                // sport and 3003 for krasota.
                id_alarm = id_obj + 1000;

                setAlarmTime(h, m, id_alarm, title, 1, active);

            } while (curr_n1.moveToNext());
        }
        curr_n1.close();

        // Only sports planned for the current cycle day match; if one sport appears more than once
        // on that day, each row reuses the same request code and the last row wins.
        String squr_n2="select n.id_obj, n.h, n.m, r.title, active " +
                         "from notice n " +
                         "inner join plan_sports pr on pr.id_sport=n.id_obj " +
                         "inner join sports r on r._id=n.id_obj " +
                         "where  n.tip=2 and pr.day="+days ;
        Cursor curr_n2 = db.rawQuery(squr_n2, null);
        if (curr_n2.moveToFirst()) {
            do {
                int id_obj = curr_n2.getInt(curr_n2.getColumnIndex("id_obj"));
                int h      = curr_n2.getInt(curr_n2.getColumnIndex("h"));
                int m      = curr_n2.getInt(curr_n2.getColumnIndex("m"));
                int active = curr_n2.getInt(curr_n2.getColumnIndex("active"));

                String title= curr_n2.getString(curr_n2.getColumnIndex("title"));
                Log.i("TAG", "sport title "+title);

                id_alarm = id_obj + 2000;

                setAlarmTime(h,m,id_alarm,title, 2, active);

            } while (curr_n2.moveToNext());
        }
        curr_n2.close();

        // Same pattern for krasota items planned on the current cycle day, with tip 3.
        String squr_n3="select n.id_obj, n.h, n.m, r.title, active " +
                        "from notice n " +
                        "inner join plan_krasota pr on pr.id_krasota=n.id_obj " +
                        "inner join krasota r on r._id=n.id_obj " +
                        "where n.tip=3 and pr.day="+days ;
        Cursor curr_n3 = db.rawQuery(squr_n3, null);
        if (curr_n3.moveToFirst()) {
            do {
                int id_obj = curr_n3.getInt(curr_n3.getColumnIndex("id_obj"));
                int h      = curr_n3.getInt(curr_n3.getColumnIndex("h"));
                int m      = curr_n3.getInt(curr_n3.getColumnIndex("m"));
                int active = curr_n3.getInt(curr_n3.getColumnIndex("active"));

                String title= curr_n3.getString(curr_n3.getColumnIndex("title"));
                Log.i("TAG", "krasota title "+title);

                id_alarm = id_obj + 3000;
                setAlarmTime(h,m,id_alarm,title, 3, active);

            } while (curr_n3.moveToNext());
        }
        curr_n3.close();

        //закрываем соединение
        DatabaseManager.getInstance().closeDatabase();


    }

    /**
     * Targets today at h:m:00 (milliseconds are left from the current time) and never rolls over
     * to tomorrow: with the time now 11:00, h=10 is in the past and the alarm is cancelled.
     * Otherwise the alarm is set only when active is 1; cancel matches the same request code and
     * target, so an alarm set earlier is removed.
     */
    void setAlarmTime(int h, int m, int id_alarm, String title, int tip, int active) {
        Calendar d2;
        d2 = Calendar.getInstance();

        Calendar d3;
        d3 = Calendar.getInstance();

        d3.set(Calendar.HOUR_OF_DAY, h);
        d3.set(Calendar.MINUTE, m);
        d3.set(Calendar.SECOND, 0);

        Intent myIntent = new Intent(this, AlarmReceiver.class);
        myIntent.putExtra("id", id_alarm);
        myIntent.putExtra("title", title);
        myIntent.putExtra("tip", tip);
        PendingIntent setIntent;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            // FLAG_UPDATE_CURRENT refreshes the title and tip extras of an existing PendingIntent
            // with this request code; Android 12 and later also require the mutability flag given
            // here.
            setIntent = PendingIntent.getBroadcast(this, id_alarm, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            setIntent = PendingIntent.getBroadcast(this, id_alarm, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (d3.getTimeInMillis() > d2.getTimeInMillis() && active==1) {
            // AlarmManager.set is inexact from Android 4.4, so the reminder may fire somewhat
            // after the set time.
            alarmManager.set(AlarmManager.RTC_WAKEUP, d3.getTimeInMillis(), setIntent); //установили новое время в будильник
        } else {
            alarmManager.cancel(setIntent);
        }
    }

    /**
     * Returns an empty string for a missing key, which onHandleWork treats as the first run.
     */
    public String loadText(String col) {
        SharedPreferences saveSettings = ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return saveSettings.getString(col, "");
    }
    public void saveText(String col, String text) {
        SharedPreferences saveSettings = ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveSettings.edit();
        editor.putString(col, text);
        // commit writes synchronously, so START_DATE is stored before the rest of the job goes on.
        editor.commit();
    }

}
