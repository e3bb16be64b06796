/*
 * Brings the statistic table up to date for every diet day so far. onHandleWork holds a partial
 * wake lock and opens the shared database through DatabaseManager. It appends a row for each day
 * after the highest stored day up to real_days from the common helper, then calls updateStatistic
 * for every row whose is_success is 0. updateStatistic resolves the plan day that applies, counts
 * planned and checked items for the pitanie, sport and krasota tables, and writes three done/total
 * pairs. The fields real_days, sqdb and commonHelper are filled in onHandleWork and must be set
 * before updateStatistic runs.
 */
package com.elvetor.maggi.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.elvetor.maggi.common;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.inet;

public  class SetStatistic  extends JobIntentService {

    final static String TAG ="SetStatistic";

    /**
     * Day count from the common helper, narrowed to int. It caps the rows added in onHandleWork
     * and marks the one day whose row stays pending.
     */
    int real_days;

    Context ctx;
    assets_db db;
    SQLiteDatabase sqdb;
    common commonHelper;


    /**
     * Queues the job under id 5 with an intent that carries no extras. JobIntentService needs the
     * same id on every enqueue of one class.
     */
    public static void startStatistic(Context context) {
        Intent intent = new Intent(context, SetStatistic.class);
        // job id 7 is SetStatisticNew's
        enqueueWork(context, SetStatistic.class, 5, intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");


    }

    @Override
    protected  void onHandleWork(Intent intent) {
        ctx = this;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running through the database work. It is released
        // only as the last step, after the database is closed.
        PowerManager.WakeLock wake = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wake.acquire();
        String par = intent.getStringExtra("power");


        // A fresh assets_db is handed to DatabaseManager on each run, and this openDatabase is
        // paired with the closeDatabase at the end of the method.
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb =  DatabaseManager.getInstance().openDatabase();
        commonHelper = new common(ctx,0,0,db,sqdb);

        real_days = (int)  commonHelper.real_days;


        // max(day) yields one row even on an empty table, so moveToFirst succeeds and day takes
        // the highest day already stored.
        Cursor cur = sqdb.rawQuery("SELECT max(day) as max_day " +
                "FROM statistic  ", null);
        int day = 0;
        if (cur.moveToFirst()) {
            day = cur.getInt(cur.getColumnIndex("max_day"));
        }
        cur.close();

        // Fills the gap up to real_days. Example: with a highest stored day of 3 and real_days of
        // 5, days 4 and 5 are inserted. If real_days is not above the stored maximum, nothing is
        // inserted.
        for(int i=day+1;i<=real_days;i++)
        {
            Log.i(TAG,"i = " + i);
            sqdb.execSQL("insert into statistic (day) values (" + i + ")");
        }

        // Every row still at is_success=0 is recounted, not only the ones just inserted. The
        // variable day is reused here as the loop value.
        cur = sqdb.rawQuery("SELECT day  " +
                "FROM statistic where is_success=0 ", null);
        if (cur.moveToFirst()) {
            do {
                day = cur.getInt(cur.getColumnIndex("day"));
                inet.Logd(TAG,"day = " + day);
                updateStatistic(day);
            }while (cur.moveToNext());

        }
        cur.close();

        DatabaseManager.getInstance().closeDatabase();
        wake.release();
    }

    /**
     * Recomputes one statistic row. It resolves the plan day for idiet_day, then for each of
     * pitanie, sport and krasota counts planned and checked items and stores both. Only the last
     * update can close the row.
     */
    void updateStatistic(int idiet_day)
    {
        // Maps the running day onto a 30-day cycle: 1 gives 1, 30 gives 30, 31 gives 1 and 45
        // gives 15. The sport and krasota plans are looked up by this value.
        int day = ((idiet_day-1) % 30) +1;
        int vib_day = idiet_day;


        int count=0;
        int count_all=0;
        String s_statistic_last = "";

        // Days other than real_days get is_success=1 in the final update and leave the pending
        // set. The current day stays open, so later runs count it again.
        if (real_days!=idiet_day) {
            s_statistic_last = ", is_success= 1 ";
        }




        // The menu setting defaults to 1 when empty. Text that is not a number is swallowed by the
        // catch and also leaves imenu at 1.
        String menu = commonHelper.loadText("menu");
        if (menu.equals("")) {
            menu = "1";
        }

        int imenu = 1;
        try {
            imenu = Integer.valueOf(menu);
        }catch (Exception ex)
        {}

        inet.Logd(TAG,"" + imenu );

        // The chain keeps only the menu column whose number equals imenu and overwrites the rest.
        // For imenu 1 to 4, vib_day becomes menu1 to menu4 of this cycle day; any other imenu
        // gives idiet_day. Example: imenu 3 sets vib_day1 and vib_day2 to idiet_day, keeps menu3,
        // and vib_day4 copies it. With no menu row, vib_day stays idiet_day.
        Cursor cur = sqdb.rawQuery("select menu1, menu2, menu3, menu4 " +
                "        from menu " +
                "        where day=" + day, null);
        if (cur.moveToFirst())  {
            int vib_day1 = cur.getInt(cur.getColumnIndex("menu1"));
            int vib_day2 = cur.getInt(cur.getColumnIndex("menu2"));
            int vib_day3 = cur.getInt(cur.getColumnIndex("menu3"));
            int vib_day4 = cur.getInt(cur.getColumnIndex("menu4"));

            if (imenu!=1)
            {
                vib_day1 = idiet_day;
            }
            if (imenu!=2)
            {
                vib_day2 = vib_day1;
            }

            if (imenu!=3)
            {
                vib_day3 = vib_day2;
            }

            if (imenu!=4)
            {
                vib_day4 = vib_day3;
            }

            vib_day = vib_day4;

        }
        cur.close();

        Log.i(TAG, "vib_day = " + vib_day + " iday=" + idiet_day);


        // Counts the planned recipes for the resolved plan day vib_day.
        cur = sqdb.rawQuery("select count(pr._id) as kol " +
                "                from plan_recepts pr " +
                "                where pr.day=? ", new String[]{String.valueOf(vib_day)});
        if (cur.moveToFirst()) {
            count_all = cur.getInt(cur.getColumnIndex("kol"));
        }
        cur.close();

        count = 0;

        // Checked entries are counted by real day only, with no join to the plan, so this count
        // can exceed the planned total.
        cur = sqdb.rawQuery("select count(*) as kol  from  days d where d.real_day=?  and coalesce(d.is_check, 0)=1 ", new String[]{String.valueOf(idiet_day)});
        if (cur.moveToFirst()) {
            count = cur.getInt(cur.getColumnIndex("kol"));
        }
        cur.close();
        Log.i(TAG, "KOL = " + count + " kol_all=" + count_all);
        // Raising the total to the checked count keeps done from ever passing total. Example: 5
        // checked against 4 planned stores 5 and 5.
        if (count > count_all)
        {
            count_all = count;
        }

        sqdb.execSQL("update statistic set pitanie=" + count + ", pitanie_all=" + count_all + " where day=" + idiet_day);


        // Sport uses the cycle day, not vib_day. The bind order matters: the first ? is
        // days_sport.real_day inside the join, and the second is pr.day. count(pr._id) counts
        // joined rows, so an item with several matching days_sport or notice rows counts once per
        // row.
        cur = sqdb.rawQuery("select count(pr._id) as kol from plan_sports pr inner join sports r on pr.id_sport=r._id " +
                " left join days_sport d on pr.id_sport=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=2" +
                " where pr.day=? ", new String[]{String.valueOf(idiet_day), String.valueOf(day)});
        if (cur.moveToFirst()) {

            count_all = cur.getInt(cur.getColumnIndex("kol"));
        }

        cur.close();


        // Same join, keeping only checked entries. coalesce treats a missing days_sport row as
        // unchecked.
        cur = sqdb.rawQuery("select count(pr._id) as kol from plan_sports pr inner join sports r on pr.id_sport=r._id " +
                " left join days_sport d on pr.id_sport=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=2" +
                " where pr.day=? " +
                " and coalesce(d.is_check, 0)=1 ", new String[]{String.valueOf(idiet_day), String.valueOf(day)});
        if (cur.moveToFirst()) {

            count = cur.getInt(cur.getColumnIndex("kol"));
        }

        cur.close();
        Log.i(TAG, "KOL = " + count + " kol_all=" + count_all);
        if (count > count_all)
        {
            count_all = count;
        }

        sqdb.execSQL("update statistic set sport=" + count + ", sport_all=" + count_all + " where day=" + idiet_day);




        // Krasota items count only when linked through goal_krasota to a goal with active=1. The
        // grouped subquery is a set of ids, so several active goals do not repeat an item.
        cur = sqdb.rawQuery(" select count(pr._id) as kol " +
                " from plan_krasota pr " +
                " inner join krasota r on pr.id_krasota=r._id  " +
                " left join days_krasota d on pr.id_krasota=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=3 " +
                " where pr.day=? " +
                " and r._id in (select id_krasota " +
                " from goal_krasota gk inner join goal g on gk.id_goal=g._id" +
                " where g.active=1" +
                " group by id_krasota ) ", new String[]{
                String.valueOf(idiet_day), String.valueOf(day)
        });
        if (cur.moveToFirst()) {

            count_all = cur.getInt(cur.getColumnIndex("kol"));
        }

        cur.close();




        cur = sqdb.rawQuery(" select count(pr._id) as kol " +
                " from plan_krasota pr " +
                " inner join krasota r on pr.id_krasota=r._id  " +
                " left join days_krasota d on pr.id_krasota=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=3 " +
                " where pr.day=? " +
                " and r._id in (select id_krasota " +
                " from goal_krasota gk inner join goal g on gk.id_goal=g._id" +
                " where g.active=1" +
                " group by id_krasota ) " +
                " and coalesce(d.is_check, 0)=1 ", new String[]{String.valueOf(idiet_day), String.valueOf(day)});
        if (cur.moveToFirst()) {

            count = cur.getInt(cur.getColumnIndex("kol"));
        }

        cur.close();
        Log.i(TAG, "KOL = " + count + " kol_all=" + count_all);

        if (count > count_all)
        {
            count_all = count;
        }


        // The last update also carries s_statistic_last, so a past day is closed only after all
        // three pairs are written.
        sqdb.execSQL("update statistic set krasota=" + count + ", krasota_all=" + count_all + " " + s_statistic_last + " where day=" + idiet_day);

    }


}
