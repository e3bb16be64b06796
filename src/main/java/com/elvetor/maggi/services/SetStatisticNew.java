/*
 * Recalculates statistic rows when asked about one day. The caller enqueues an intent with an int
 * "day" extra. onHandleWork opens the shared database and returns at once when that day is 0.
 * Otherwise it inserts a statistic row for the day if none exists, then calls updateStatistic on
 * every row whose is_success is 0. updateStatistic reads the menu number from days_menu, resolves
 * the plan day, and writes the pitanie, sport and krasota done/total pairs without touching
 * is_success, so pending rows are recounted on each run. sqdb is set in onHandleWork before
 * updateStatistic uses it.
 */
package com.elvetor.maggi.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.elvetor.maggi.common;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.inet;

public  class SetStatisticNew  extends JobIntentService {

    final static String TAG ="SetStatisticNew";

    int real_days;

    Context ctx;
    assets_db db;
    SQLiteDatabase sqdb;
    common commonHelper;


    /**
     * The caller builds the intent, and its int extra "day" selects the day. Job id 7 is the id
     * this class is queued under.
     */
    public static void startSetStatisticNew(Context context, Intent intent) {

        enqueueWork(context, SetStatisticNew.class, 7, intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");


    }

    @Override
    protected  void onHandleWork(Intent intent) {
        ctx = this;
        // A missing extra reads as 0, which ends the run right after the database is opened.
        int setDay = intent.getIntExtra("day", 0);


        // The database is opened for each run, and closed on every way out.
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb =  DatabaseManager.getInstance().openDatabase();
        commonHelper = new common(ctx,0,0,db,sqdb);

        real_days = (int)  commonHelper.real_days;

        if (setDay==0) //установка day =0  не требуется
        {
            DatabaseManager.getInstance().closeDatabase();
            return;
        }

            // Looks the day up by _id, with -1 as the not-found marker, so repeated jobs for one
            // day add no duplicate row.
            Cursor cur = sqdb.rawQuery("SELECT _id " +
                    "FROM statistic where day= " + setDay, null);
            int id = -1;
            if (cur.moveToFirst()) {
                id = cur.getInt(cur.getColumnIndex("_id"));
            }
            cur.close();

            if (id==-1) { //такой записи нет
                sqdb.execSQL("insert into statistic (day) values (" + setDay + ")");
            }



        // Every pending row is recounted, not only the row for setDay.
        cur = sqdb.rawQuery("SELECT day  " +
                "FROM statistic where is_success=0 ", null);
        if (cur.moveToFirst()) {
            do {
                int day = cur.getInt(cur.getColumnIndex("day"));
                inet.Logd(TAG,"day = " + day);
                updateStatistic(day);
            }while (cur.moveToNext());

        }
        cur.close();

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns the id_menu recorded in days_menu for that real day, or 1 when there is none. With
     * several rows, the first one the cursor returns is used; the query has no ORDER BY.
     */
    private int getMenuDay(int day)
    {
        int vid_iip = 1;
        Cursor cur = sqdb.rawQuery("select id_menu " +
                "        from days_menu " +
                "        where real_day=" + day, null);
        if (cur.moveToFirst())  {
            vid_iip = cur.getInt(cur.getColumnIndex("id_menu"));

        }

        cur.close();
        return vid_iip;
    }

    void updateStatistic(int idiet_day)
    {
        // A single space adds nothing to the final update, so this method never changes
        // is_success.
        String s_statistic_last = " ";

        // Maps the running day onto a 30-day cycle, for example 31 gives 1, 59 gives 29 and 61
        // gives 1. The sport and krasota plans use this value.
        int day = ((idiet_day-1) % 30) +1;
        int vib_day = idiet_day;



        // The menu number is read per day, so different days can resolve through different menu
        // columns.
        int imenu = getMenuDay(idiet_day);
        Log.d(TAG,"" + imenu);

        // Only the column whose number equals imenu survives the chain: imenu 2 gives menu2 and
        // imenu 4 gives menu4. A value outside 1 to 4 gives idiet_day, and with no menu row for
        // this cycle day vib_day also stays idiet_day.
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

        int kol_all=0;
        int kol=0;


        // Counts the planned recipes for the resolved plan day.
        cur = sqdb.rawQuery("select count(pr._id) as kol " +
                "                from plan_recepts pr " +
                "                where pr.day=? ", new String[]{String.valueOf(vib_day)});
        if (cur.moveToFirst()) {
            kol_all = cur.getInt(cur.getColumnIndex("kol"));
        }
        cur.close();



        kol=0;


        // Counts checked recipe entries for the real day (first ?) against the plan of vib_day
        // (second ?). The WHERE tests on d.tip and d.is_check drop plan rows that have no days
        // entry. Only plan items with a checked entry of the same tip count, and ORDER BY has no
        // effect on a single count row.
        cur = sqdb.rawQuery("select count(*) as kol " +
                "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                " left join days d on pr.id_recept=d.id_plan and d.real_day=? " +
                "where pr.day=? " +
                " and pr.tip=d.tip " +
                " and coalesce(d.is_check, 0)=1 " +
                " order by pr._id ", new String[]{String.valueOf(idiet_day), String.valueOf(vib_day)});
        if (cur.moveToFirst()) {
            kol = cur.getInt(cur.getColumnIndex("kol"));
        }
        cur.close();
        Log.i(TAG, "KOL = " + kol + " kol_all=" + kol_all);
        // Clamping keeps pitanie_all at least pitanie. For example, 6 checked against 5 planned
        // stores 6 and 6.
        if (kol > kol_all)
        {
            kol_all = kol;
        }

        sqdb.execSQL("update statistic set pitanie=" + kol + ", pitanie_all=" + kol_all + " where day=" + idiet_day);



        // Sport plans use the cycle day. The bind order is days_sport.real_day first, then pr.day.
        // Rows are counted after the joins, so several matching days_sport or notice rows count
        // one item more than once.
        cur = sqdb.rawQuery("select count(pr._id) as kol from plan_sports pr inner join sports r on pr.id_sport=r._id " +
                " left join days_sport d on pr.id_sport=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=2" +
                " where pr.day=? ", new String[]{String.valueOf(idiet_day), String.valueOf(day)});
        if (cur.moveToFirst()) {

            kol_all = cur.getInt(cur.getColumnIndex("kol"));
        }

        cur.close();


        // Same join, restricted to checked entries. A missing days_sport row reads as unchecked
        // through coalesce.
        cur = sqdb.rawQuery("select count(pr._id) as kol from plan_sports pr inner join sports r on pr.id_sport=r._id " +
                " left join days_sport d on pr.id_sport=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=2" +
                " where pr.day=? " +
                " and coalesce(d.is_check, 0)=1 ", new String[]{String.valueOf(idiet_day), String.valueOf(day)});
        if (cur.moveToFirst()) {

            kol = cur.getInt(cur.getColumnIndex("kol"));
        }

        cur.close();
        Log.i(TAG, "KOL = " + kol + " kol_all=" + kol_all);
        if (kol > kol_all)
        {
            kol_all = kol;
        }

        sqdb.execSQL("update statistic set sport=" + kol + ", sport_all=" + kol_all + " where day=" + idiet_day);




        // Only krasota items tied through goal_krasota to a goal with active=1 are counted.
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

            kol_all = cur.getInt(cur.getColumnIndex("kol"));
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

            kol = cur.getInt(cur.getColumnIndex("kol"));
        }

        cur.close();
        Log.i(TAG, "KOL = " + kol + " kol_all=" + kol_all);

        if (kol > kol_all)
        {
            kol_all = kol;
        }


        // Writes the krasota pair last. s_statistic_last leaves is_success as it is.
        sqdb.execSQL("update statistic set krasota=" + kol + ", krasota_all=" + kol_all + " " + s_statistic_last + " where day=" + idiet_day);

    }


}
