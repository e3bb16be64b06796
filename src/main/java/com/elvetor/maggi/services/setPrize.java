/*
 * Checks achievement rules against the local database, marks reached prizes as successful, then
 * opens Activity_prize if a reached prize has not been shown. onHandleWork holds a partial wake
 * lock and opens the shared database. It walks the unachieved prize rows for day-count and lesson
 * prizes, then runs streak checks for water, full food plans, lunches and breakfasts. Every rule
 * marks prizes with an update limited to is_success=0, so a later run leaves an earlier
 * achievement and its date unchanged.
 */
package com.elvetor.maggi.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.elvetor.maggi.Activity_prize;
import com.elvetor.maggi.common;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.inet;

public class setPrize extends JobIntentService {
	static final String TAG = "setPrize";

	assets_db db;
	common gcom;
	SQLiteDatabase sqdb;
	Context ctx;
	long real_days;
	long days;

	public static void startSetPrize(Context context, Intent intent){

		enqueueWork(context,setPrize.class,8,intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("setPrize","onCreate");
	}

	@Override
	protected void onHandleWork(Intent intent) {
		ctx=this;
		Log.d("setPrize","setPrize");
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,":setPrize");
		// The lock ends by itself after ten minutes, and it is also released once the work below
		// finishes.
		wl.acquire(60*10*1000L /*10 minutes*/);


		DatabaseManager.initializeInstance( new assets_db(ctx) );
		sqdb = DatabaseManager.getInstance().openDatabase();

		try{

			gcom= new common(ctx,0, 0,db,sqdb);

			real_days=gcom.real_days;
			
			// Tip 1 rows compare dop_int with real_days, and tip 10 rows check whether lessons are
			// all read; this loop skips rows with any other tip.
			Cursor rr=sqdb.rawQuery("select * from prize where is_success=0 order by _id",null);
			
			if(rr.moveToFirst()){
				do{
					int p_id=rr.getInt(rr.getColumnIndex("_id"));
					int p_tip=rr.getInt(rr.getColumnIndex("tip"));
					rr.getString(rr.getColumnIndex("dop"));
					int p_dop_int=rr.getInt(rr.getColumnIndex("dop_int"));
					rr.getInt(rr.getColumnIndex("is_pro"));
					String p_table=rr.getString(rr.getColumnIndex("table"));

					//p_tip=1 - за кол-во дней
					//p_tip=10 - открыты все уроки

					if (p_tip==1) Days_Prize(p_id, p_dop_int);
					if (p_tip==10) Open_Urok(p_id, p_dop_int);
				}while(rr.moveToNext());
			}

			rr.close();
			Water_Prize();
			Plan_Prize();
			Plan_Obed();
			Plan_Zavtrac();

			// When gtip is 1, the prize row with _id 70 is marked reached directly.
			if(gcom.gtip==1) {
				activ_prize(70);
			}

			// At most one activity starts per run, for the oldest prize that is reached but not
			// shown; is_show is not changed here.
			Cursor n=sqdb.rawQuery("select * from prize where is_success=1 and is_show=0 order by _id limit 1",null);
			if(n.moveToFirst()){
				final Intent intent2 = new Intent(getApplication(), Activity_prize.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				getApplicationContext().startActivity(intent2);

			}
			n.close();

		}finally{
			DatabaseManager.getInstance().closeDatabase();
		}
		try {
			if (wl.isHeld()) {
				wl.release();
			}
		} catch (Throwable th) {
		}
	}

	/**
	 * Counts checked rows in the table chosen by urok whose id_plan is in mid, which is pasted as
	 * written into the IN list. p_id is marked when the count reaches p_dop_int; a count of 4 with
	 * p_dop_int 5 changes nothing.
	 */
	void Uroki_Prize(int p_id, int p_dop_int , String mid, String urok) {

		String sql="";

		if(urok.equals("recepts"))	sql = "select count(*) as val from days d where d.id_plan in("+mid+") and d.is_check=1 ";
		if(urok.equals("krasota"))	sql = "select count(*) as val from days_krasota d where d.id_plan in("+mid+") and d.is_check=1 ";
		if(urok.equals("sport"))	sql = "select count(*) as val from days_sport d where d.id_plan in("+mid+") and d.is_check=1 ";

		Cursor c=sqdb.rawQuery(sql,null);
		int kk=0;
		if(c.moveToFirst()){
			kk=c.getInt(c.getColumnIndex("val"));
		}
		c.close();

		if(kk>=p_dop_int){
			activ_prize(p_id);
		}

	}

	/**
	 * vib is 1 only when the sum of is_read equals the row count; three lessons read as 1, 1, 0
	 * give 3 against 2, so vib is 0. With no lesson rows the sums are NULL, vib reads as 0 and no
	 * prize is given. dop_int 2 checks sports, 1 checks krasota, 0 checks both.
	 */
	void Open_Urok(int p_id, int p_dop_int) {
		String sql="";

		if(p_dop_int==2)  sql="select (sum(1) = sum(is_read) ) as vib " +
				"        from ( " +
				"                SELECT  _id, is_read " +
				" FROM sports where is_urok=1 " +
				"        ) as f ";

		if(p_dop_int==1)  sql="select (sum(1) = sum(is_read) ) as vib " +
				"        from ( " +
				"                SELECT  _id, is_read" +
				" FROM krasota where is_urok=1 " +
				"        ) as f ";

		if(p_dop_int==0)  sql="select (sum(1) = sum(is_read) ) as vib " +
				"        from ( " +
				"                SELECT  _id, is_read " +
				" FROM sports where is_urok=1 " +
				"                union all " +
				"                SELECT  _id, is_read" +
				" FROM krasota where is_urok=1 " +
				"        ) as f ";

		Cursor c=sqdb.rawQuery(sql,null);
		int kk=0;
		if(c.moveToFirst()){
			kk=c.getInt(c.getColumnIndex("vib"));
		}
		c.close();

		Log.d("TAG", "id " + p_id + " dop " + p_dop_int + " vib=" + kk);
		if(kk==1){
			activ_prize(p_id);
		}

	}

	void Kilo_Prize(int p_id,int p_dop_int, int mip){
		// kilo is the val of the chart row with the lowest _id minus the smallest val in chart. A
		// first entry of 80 and a lowest of 76.5 give 3.5, which meets p_dop_int 3 when gtip is at
		// least mip.
		Cursor c=sqdb.rawQuery("select" +
				"   (SELECT  max(val)  FROM chart where _id in (select min(_id) from chart)) - (SELECT  min(val)  FROM chart ) " +
				" as kilo " ,null);
		double kilos_lost=0;
		if(c.moveToFirst()){
			kilos_lost = c.getDouble(c.getColumnIndex("kilo"));
		}
		c.close();

		if(kilos_lost>=p_dop_int && gcom.gtip>=mip)
			activ_prize(p_id);

	}

	/**
	 * Walks statistic from the newest day back, counting days in a row where pitanie equals
	 * pitanie_all; an incomplete day resets the count. A count of 3, 5, 7 or 12 marks the tip 6,
	 * dop '3' prize with that dop_int.
	 */
	void Plan_Prize(){
		Cursor q=sqdb.rawQuery("select day, pitanie, pitanie_all " +
				"     from statistic " +
				"      order by day desc  " ,null);

		int run_days=0;
		if(q.moveToFirst()){

			do{
				int mDay=q.getInt(q.getColumnIndex("day"));
				int mP=q.getInt(q.getColumnIndex("pitanie"));
				int mA=q.getInt(q.getColumnIndex("pitanie_all"));

				inet.Logd("setPrize","Plan_Prize mDay="+mDay+" mP = "+mP+ " mA = "+mA);

				if(mP==mA)
					run_days++;
				else
					run_days=0;

				inet.Logd("setPrize","Plan_Prize all_day_check = "+run_days);

				if(run_days==3 || run_days==5 || run_days==7 || run_days==12){
					sqdb.execSQL("update prize set is_success=1 , date=current_timestamp where is_success=0 and tip=6 and dop=\'3\' and dop_int="+run_days);
				}

			}while(q.moveToNext());

		}

		q.close();

	}

	/**
	 * For each planned day, counts the tip 2 recipes and how many have a checked days row for the
	 * same recipe and real_day. A day counts when all are checked. Days not in plan_recepts
	 * produce no row, so they neither extend nor break a run. Runs of 2, 6 and 14 mark tip 3
	 * prizes.
	 */
	void Plan_Obed(){

		long t= System.currentTimeMillis();
		Cursor q=sqdb.rawQuery("select pr.day, count(pr._id) as cnt, sum(coalesce(d.is_check, 0)) as is_check from plan_recepts pr " +
				" left join " +
				"(select * from days where tip=2 ) as d on pr.id_recept=d.id_plan and pr.day=d.real_day  " +
						" where pr.tip=2 group by pr.day order by pr.day ",null);
		Log.i("QuickAdapter","" + (System.currentTimeMillis() - t));


		int run_days=0;
		if(q.moveToFirst()){

			do{
				int mDay=q.getInt(q.getColumnIndex("day"));

				if(q.getInt(q.getColumnIndex("cnt"))== q.getInt(q.getColumnIndex("is_check")) )
					run_days++;
				else
					run_days=0;

				if(run_days==2 || run_days==6 || run_days==14){
					sqdb.execSQL("update prize set is_success=1 , date=current_timestamp where is_success=0 and tip=3 and dop_int="+run_days);
				}

			}while(q.moveToNext());

		}

		q.close();

	}

	/**
	 * Same walk as Plan_Obed, over tip 1 recipes, with runs of 1, 5 and 10 marking tip 2 prizes.
	 */
	void Plan_Zavtrac(){

		long t= System.currentTimeMillis();
		Cursor q=sqdb.rawQuery("select pr.day, count(pr._id) as cnt, sum(coalesce(d.is_check, 0)) as is_check from plan_recepts pr " +
				" left join " +
				"(select * from days where tip=1 ) as d on pr.id_recept=d.id_plan and pr.day=d.real_day  " +
						" where pr.tip=1 group by pr.day order by pr.day ",null);
		Log.i("QuickAdapter","" + (System.currentTimeMillis() - t));


		int run_days=0;
		if(q.moveToFirst()){

			do{
				int mDay=q.getInt(q.getColumnIndex("day"));

				if(q.getInt(q.getColumnIndex("cnt"))== q.getInt(q.getColumnIndex("is_check")) )
					run_days++;
				else
					run_days=0;

				if(run_days==1 || run_days==5 || run_days==10){
					sqdb.execSQL("update prize set is_success=1 , date=current_timestamp where is_success=0 and tip=2 and dop_int="+run_days);
				}

			}while(q.moveToNext());

		}

		q.close();

	}

	/**
	 * A day counts only when kol/200 is exactly 10. With integer kol that means 2000 to 2199,
	 * while 2200 gives 11 and resets the run. Runs of 1 and 5 mark tip 5 prizes.
	 */
	void Water_Prize(){
		Cursor q=sqdb.rawQuery("SELECT (kol / 200) as stakan " +
				"        FROM days_water " +
				"        order by real_day ",null);


		int run_days=0;
				if(q.moveToFirst()){

					do{
						int kol=q.getInt(q.getColumnIndex("stakan"));
						if(kol==10)
							run_days++;
						else
							run_days=0;

						if(run_days==1){
							sqdb.execSQL("update prize set is_success=1 , date=current_timestamp where is_success=0 and tip=5 and dop_int="+run_days);
						}
						if(run_days==5){
							sqdb.execSQL("update prize set is_success=1 , date=current_timestamp where is_success=0 and tip=5 and dop_int="+run_days);
						}

					}while(q.moveToNext());

				}
				q.close();


	}

	/**
	 * Reached once real_days is at least dop_int, so dop_int 30 with real_days 30 qualifies.
	 */
	void Days_Prize(int p_id, int p_dop_int){
		if(p_dop_int<=real_days) {
			activ_prize(p_id);
		}
	}
	
	/**
	 * The is_success=0 condition keeps the first achievement date when the same prize is reached
	 * again.
	 */
	void activ_prize(int p_id){
		sqdb.execSQL("update prize set is_success=1 , date=current_timestamp where is_success=0 and _id="+p_id);
	}
}
