/*
 * Pushes locally changed rows of the `meals` and `dnevnik` tables to a sync endpoint and applies
 * the server's answer, running in an IntentService only when an auth token is saved.
 * onHandleIntent opens the shared `sqliteDatabase`, walks the `version` rows flagged is_load=1 in
 * sort order, sets `mVersion` from each one and calls the matching table sync. Each sync builds a
 * JSON array of rows that need uploading (no server id, or version_out 0), posts it, then handles
 * each returned item by tip_edit: 1 stores the new server id, 2 stores the new version_out, 3
 * inserts or updates a row sent by the server. After the items are applied, the table's `version`
 * row is updated and is_load is cleared. The static RemoveDublicates soft-deletes repeated diary
 * rows and flags dnevnik to be synced again.
 */
package com.elvetor.maggi.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvetor.maggi.CVF_Pitanie;
import com.elvetor.maggi.Plan;
import com.elvetor.maggi.R;
import com.elvetor.maggi.db_local.DB_local;
import com.elvetor.maggi.db_local.DatabaseLocal;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Synch  extends IntentService {
	private static final String TAG = "Synch";
	private static final String[] TOPICS = {"global"};
	/**
	 * Opened in onHandleIntent and used by every sync helper, so those helpers must run only
	 * between that open and the closeDatabase call.
	 */
	SQLiteDatabase sqliteDatabase;
	/**
	 * Version of the table being synced, written by the loop just before each sync call and read
	 * by JsonDataToString, so it must be set before a payload is built.
	 */
	int mVersion = 0;

	
	public Synch() {
		super("Synch");
	}
	/**
	 * Runs the whole sync on the service's worker thread; the tip 800 broadcast at the end is sent
	 * whether or not anything was synced.
	 */
	@Override
	public void onHandleIntent(Intent parame) {
		Log.d("TAG","!!!! Synch !!!!");
		String token_auth =  Utils.loadText(this,"token_auth");
		// With an empty token nothing is read or written and ALL_LOAD is not set, but the final
		// broadcast still goes out.
		if (!token_auth.equals("")){
			DatabaseLocal.initializeInstance(new DB_local(this));
			sqliteDatabase = DatabaseLocal.getInstance().openDatabase();
			// Only tables flagged for loading are visited, in sort order; dnevnik maps meal ids
			// through meals.id_out, so a meal whose server id arrives later in the same pass
			// cannot be matched yet.
			String ss = "select _id, version, new_version, name, is_load, sort from version where is_load=1 order by sort";
			Cursor cur = sqliteDatabase.rawQuery(ss,null);
			if (cur.moveToFirst()){
				String mName;
				int mnew_version, mnsort;
                showProgressDialog();

				do{
					mName = cur.getString(cur.getColumnIndex("name"));
					// Must be set before synchMeals or synchDnevnik runs, because JsonDataToString
					// sends it as the table's current version.
					mVersion = cur.getInt(cur.getColumnIndex("version"));
					mnew_version = cur.getInt(cur.getColumnIndex("new_version"));
					mnsort = cur.getInt(cur.getColumnIndex("sort"));
					Log.d("TAG","mName = " + mName + " mVersion=" + mVersion + "  mnew_version="+ mnew_version +" mnsort="+mnsort);

					// Any other table name is read and logged but not synced.
					if (mName.equals("meals")) synchMeals(mName);
					if (mName.equals("dnevnik")) synchDnevnik(mName);

				}while (cur.moveToNext());
                SendRefreshBroadcast(this);
                // The tip 11 broadcast is sent only when at least one table was flagged; with no
                // rows the loop and both calls are skipped.
                hideProgressDialog();
			}
			cur.close();

			DatabaseLocal.getInstance().closeDatabase();

			// Set after every run that had a token, even when the sync methods failed, because
			// they catch and log their own errors.
			Utils.saveText(this, "ALL_LOAD", "1");


		}
	    Intent intent = new Intent(CVF_Pitanie.SOMETHING_HAPPENED);
        intent.putExtra("tip", 800);
	    sendBroadcast(intent);
	}

	/**
	 * Finds dates where more than one undeleted diary row of a tip in the list shares the same
	 * date and tip, and marks all but the newest of each group as deleted. Example: three rows for
	 * one date with tip 4 give cnt=3, so the second query takes the two earliest by date_create
	 * and only the latest stays.
	 */
	public static void RemoveDublicates(Context m_context){
		SQLiteDatabase sqlite_db;
		Cursor cursor_total, cursor_povtor;
		String ss;
		String date, date_create, tip;
		int  cnt, mID;
		String gr;
		Boolean is_zapis = false;
		DatabaseLocal.initializeInstance(new DB_local(m_context));
		sqlite_db = DatabaseLocal.getInstance().openDatabase();

		try{

			ss = "select date, tip, count(*) as cnt from dnevnik where del=0 and tip in (4, 5, 80,81,82,83,84,85,86,87,88,89)" +
					" group by date, tip having count(*)>1";
			cursor_total = sqlite_db.rawQuery(ss,null);
			if (cursor_total.moveToFirst()){
				do{
					date = cursor_total.getString(cursor_total.getColumnIndex("date"));
					tip = cursor_total.getString(cursor_total.getColumnIndex("tip"));
					cnt = cursor_total.getInt(cursor_total.getColumnIndex("cnt"));
					Log.d("TAG","povtor date = "+date + " tip="+tip + " cnt="+cnt);

					ss = "select d._id, d.date_create, d.date, d.gr  from dnevnik d  " +
							" where  d.del=0 and d.tip ="+tip+"  and d.date=? order by date_create  limit "+ (cnt-1);
					cursor_povtor = sqlite_db.rawQuery(ss, new String[]{date});

					if (cursor_povtor.moveToFirst()){
						do{
							mID = cursor_povtor.getInt(cursor_povtor.getColumnIndex("_id"));
							gr = cursor_povtor.getString(cursor_povtor.getColumnIndex("gr"));
							date_create = cursor_povtor.getString(cursor_povtor.getColumnIndex("date_create"));

							// version_out=0 marks the row as changed locally, so the next dnevnik
							// sync uploads the deletion (as tip_edit 2 if it already has a server
							// id).
							sqlite_db.execSQL(" update dnevnik set del=1, version_out=0 where _id="+mID);
							is_zapis = true;
							Log.d("TAG","povtor c2 mID = "+mID + " gr="+gr + " date_create="+date_create);

						}while (cursor_povtor.moveToNext());
					}
					cursor_povtor.close();

				}while (cursor_total.moveToNext());
			}
			cursor_total.close();

			// Only when something was deleted, the dnevnik version row is reset to new_version 0
			// and is_load 1 so the next Synch run includes that table, and GetSettings is started.
			if ((is_zapis)){
				ContentValues newValues = new ContentValues();
				newValues.put("new_version", 0);
				newValues.put("is_load", 1);
				sqlite_db.update("version", newValues, "  name = 'dnevnik'", null);
				newValues.clear();
				SendRefreshBroadcast(m_context);
				Intent intent = new Intent(m_context, GetSettings.class);
				m_context.startService(intent);
			}

		}
		catch (Exception e) {
			// Any failure is logged and swallowed; the database is still closed below.
			Log.d("TAG","RemoveDublicates ERROR = " + e.getMessage());
		}

		DatabaseLocal.getInstance().closeDatabase();

	}

    public void showProgressDialog() {
    }

    public void hideProgressDialog() {
        // Tells listeners on CVF_Pitanie.SOMETHING_HAPPENED that loading has ended, using tip 11.
        Intent intent = new Intent(CVF_Pitanie.SOMETHING_HAPPENED);
        intent.putExtra("tip", 11);
        sendBroadcast(intent);

    }

	public static void SendRefreshBroadcast(Context m_context){
	}

    /**
     * Sends meals rows with tip > 0 that need uploading and applies the server's reply; always
     * returns 0, and failures are only logged.
     */
    public int synchMeals(String mNameTable) {
        JSONObject jsonObj;
        JSONArray jsonData;

        Cursor cursor;
        String str, str2, zapros;
        int m_id, m_id_out, m_version_out;
        int m_first = 0;

        try {
            jsonData = new JSONArray();
            // Rows with tip <= 0 are neither sent nor matched later, because the server-row lookup
            // below uses the same filter.
            zapros = "select *  from " + mNameTable+"  where tip > 0 ";
            cursor = sqliteDatabase.rawQuery(zapros, null);

            if (cursor.moveToFirst()) {

                do {
                    m_id_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    m_version_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    Boolean is_zapis = false;
                    jsonObj = new JSONObject();

                    try {
                        // Only rows changed locally carry their content; other rows carry just the
                        // keys DefaultJsonData adds.
                        if (m_version_out == 0) {
                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            String time_vib = cursor.getString(cursor.getColumnIndex("time_vib"));
                            int del = cursor.getInt(cursor.getColumnIndex("del"));
                            int tip = cursor.getInt(cursor.getColumnIndex("tip"));
                            jsonObj.put("date_create", date_create);
                            jsonObj.put("name", name);
                            jsonObj.put("time_vib", time_vib);
                            jsonObj.put("del", del);
							jsonObj.put("tip", tip);
						}

                        m_id = cursor.getInt(cursor.getColumnIndex("_id"));
						// Decides inclusion: a row with id_out>0 and version_out>0 is already
						// synced and is left out. If a JSONException is thrown before this
						// returns, is_zapis stays false and the row is skipped.
						is_zapis = DefaultJsonData(m_id, m_id_out, m_version_out, is_zapis, jsonObj);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    if (is_zapis) {
                        jsonData.put(jsonObj);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            str = "";
            // Example payload: {"table":"meals","version":3,"meals":[...]} with the version taken
            // from mVersion.
            str2 = JsonDataToString(mNameTable, jsonData);


            try {

                // Posts to the URL stored in the GET_SYNCH string resource; the reply text is
                // parsed as a JSON object below.
                str = inet.getPost(this, this.getString(R.string.GET_SYNCH), str2);

                try {
                    Log.d("Synch", "responseText=" + str);

                    try {

                        JSONObject json_data = new JSONObject(str);

                        m_first = json_data.getInt("code");
                        // Only code 0 applies any result; with another code the version row is
                        // left alone, so is_load stays 1 and the table is tried again on the next
                        // run.
                        if (m_first == 0) {
                            JSONArray arr = json_data.getJSONArray("data");
                            Log.d("TAG", "arr = " + arr.toString());

                            int mTotal = arr.length();

                            Intent intent = new Intent(Plan.SOMETHING_HAPPENED);

                            if (arr.length() > 0)
                                for (int i = 0; i < arr.length(); i++) {

                                    JSONObject json_data2 = new JSONObject(arr.getJSONObject(i).toString());
                                    int m_tip_edit = json_data2.getInt("tip_edit");
                                    int m_res_id_out = json_data2.getInt("id_out");

                                    // Handles tip_edit 1 and 2; tip_edit 3 is handled just below,
                                    // and any other value is ignored.
                                    UpdateFixDataTipEdt1or2(mNameTable, json_data2, m_tip_edit);

                                    // tip_edit 3: row that came from the server, insert or update it locally
                                    if (m_tip_edit == 3) {
										int m_res_version_out = json_data2.getInt("version_out");
										int m_res_del = json_data2.getInt("del");
										String m_res_date_create = json_data2.getString("date_create");
										String m_res_name = json_data2.getString("name");
										String m_res_time_vib = json_data2.getString("time_vib");
										int m_res_tip = json_data2.getInt("tip");

                                        zapros = "select * from " + mNameTable +" where tip > 0 " +" and "+
                                                " id_out="+ m_res_id_out;
                                        Cursor c = sqliteDatabase.rawQuery(zapros, null);

										// With no local row for that id_out the server row is
										// inserted; otherwise the existing row is overwritten but
										// keeps its own tip.
										if (c.getCount() == 0) {
											ContentValues newValues = new ContentValues();

											// An empty date_create is not written, so the column
											// keeps its default on insert or its old value on
											// update.
											if (!m_res_date_create.equals(""))
												newValues.put("date_create", m_res_date_create);
											newValues.put("name", m_res_name);
											newValues.put("time_vib", m_res_time_vib);
											newValues.put("tip", m_res_tip);
											newValues.put("del", m_res_del);
											newValues.put("version_out", m_res_version_out);
											newValues.put("id_out", m_res_id_out);
											sqliteDatabase.insert(mNameTable, null, newValues);
											newValues.clear();
										} else {
											ContentValues newValues = new ContentValues();

											if (!m_res_date_create.equals("")) newValues.put("date_create", m_res_date_create);
											newValues.put("name", m_res_name);
											newValues.put("time_vib", m_res_time_vib);

											newValues.put("del", m_res_del);
											newValues.put("version_out", m_res_version_out);

											String where = "";
											where = " id_out in(" + m_res_id_out + ")";
											sqliteDatabase.update(mNameTable, newValues, where, null);
											newValues.clear();
										}
										c.close();
                                    }
                                }
                            // Runs after all items are applied; an exception anywhere above skips
                            // it, leaving the table flagged for the next run.
                            UpdateLoadVersionData(mNameTable,json_data);

                        }
                    } catch (Exception e) {
                        Log.d("TAG", "Exception 1 = " + e.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("TAG", "Exception 2 = " + e.getMessage());
                }
            } catch (Exception e3) {
                Log.d("TAG", "Exception 2 = " + e3.getMessage());
            }

            Log.d("TAG", "JSON_SYNCH " + mNameTable + " responseText = " + str);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return 0;
    }

	/**
	 * Adds lang, id_out, version_out and tip_edit to the row's object and returns whether it
	 * should be uploaded; the incoming flag is returned unchanged when neither case matches.
	 * Example: id_out 0 gives tip_edit 1 plus the local _id as "id"; id_out 12 with version_out 0
	 * gives tip_edit 2; id_out 12 with version_out 5 gives tip_edit 0 and the caller's false.
	 */
	public boolean DefaultJsonData(int m_id, int m_id_out, int m_version_out,
                                   boolean mIsZapis, JSONObject jsonObj) throws JSONException{
		int tip_edit = 0;
		jsonObj.put("lang", "ru");
		jsonObj.put("id_out", m_id_out);
		jsonObj.put("version_out", m_version_out);

		// no server id yet: new local row
		if (m_id_out == 0) {
			// The local _id is sent so the server can echo it back, letting SetData_Tip_edit1 find
			// the row that gets the new server id.
			jsonObj.put("id", m_id);
			mIsZapis = true;
			tip_edit = 1;
		}
		// known on the server but changed locally
		if ((m_id_out > 0) && (m_version_out == 0)) {
			mIsZapis = true;
			tip_edit = 2;
		}
		jsonObj.put("tip_edit", tip_edit);
		return mIsZapis;
	}

	/**
	 * Either or neither branch runs depending on tip_edit; values other than 1 and 2 do nothing
	 * here.
	 */
	public void UpdateFixDataTipEdt1or2(String mNameTable,JSONObject json_data2,int m_tip_edit) throws JSONException{
		if (m_tip_edit==1) SetData_Tip_edit1(mNameTable,json_data2, m_tip_edit);
		if (m_tip_edit==2) SetData_Tip_edit2(mNameTable,json_data2, m_tip_edit);
	}


	/**
	 * Closes a table's sync by setting is_load to 0 in its version row, so the table is skipped
	 * until something sets the flag again, as RemoveDublicates does for dnevnik.
	 */
	public void UpdateLoadVersionData(String mNameTable, JSONObject json_data) throws JSONException{
		String where;
		int m_ver;

		Log.d("TAG","UpdateLoadVersionData new_version = "+json_data.isNull("new_version"));
		// A new_version in the reply becomes both version and new_version; without it, version
		// takes the new_version value already stored locally.
		if (!json_data.isNull("new_version")) {
			m_ver = json_data.getInt("new_version");
			Log.d("TAG", "new_version mVer=" + m_ver);
			ContentValues newValues = new ContentValues();
			newValues.put("version", m_ver);
			newValues.put("new_version", m_ver);
			newValues.put("is_load", 0);

			where = "  name = '" + mNameTable + "'";
			sqliteDatabase.update("version", newValues, where, null);
			newValues.clear();
		}else{
			sqliteDatabase.execSQL("update version set version=new_version, is_load=0 where  name = '"+mNameTable+"'" );
		}

	}

    /**
     * Stores the server-assigned id_out and version_out on the local row named by the echoed "id";
     * afterward the row counts as synced and is not sent again until version_out is reset to 0.
     */
    public  void SetData_Tip_edit1(String tablicaName, JSONObject json_data2,int tip_edit) throws JSONException {
        String where;
        int m_res_id, m_res_id_out, m_res_version_out;

        m_res_id = json_data2.getInt("id");
        m_res_id_out = json_data2.getInt("id_out");
        m_res_version_out = json_data2.getInt("version_out");

        ContentValues newValues = new ContentValues();
        newValues.put("id_out", m_res_id_out);
        newValues.put("version_out", m_res_version_out);

        where = " _id in(" + m_res_id + ")";
        sqliteDatabase.update(tablicaName, newValues, where, null);
        newValues.clear();

        Log.d("Synch", tablicaName + "-1-" + tip_edit + " -  m_res_id_out=" + m_res_id_out + " - " + m_res_version_out);

    }

    /**
     * Same flow as synchMeals but covers every diary row with no tip filter, and sends each row's
     * meal as that meal's server id; always returns 0.
     */
    public int synchDnevnik(String mNameTable) {
        JSONObject jsonObj;
        JSONArray jsonData;

        Cursor cursor;
        String str, str2, zapros;
        int m_id, m_id_out, m_version_out;
        int m_first = 0;

        try {
            jsonData = new JSONArray();

            // The left join keeps diary rows with no meal or an unknown meal, giving id_out_meals
            // as null for them.
            zapros = "select d.*  , m.id_out as id_out_meals  from " +mNameTable+"  as d" +
                    "  left join  meals as m  on d.id_meals=m._id   " ;
            cursor = sqliteDatabase.rawQuery(zapros, null);

            if (cursor.moveToFirst()) {

                do {

                    m_id_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    m_version_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    Boolean is_zapis = false;
                    jsonObj = new JSONObject();

                    try {
                        if (m_version_out==0){
                            // is_apply goes as a number, while the loop below sends every other
                            // field as a string, numeric columns such as gr and kkal included.
                            int ma_is_apply = cursor.getInt(cursor.getColumnIndex("is_apply"));
                            jsonObj.put("is_apply", ma_is_apply);
                            // The row's content goes with it, and its meal as the meal's server id.
                            for (String f : new String[]{"date", "date_create", "name", "gr", "b", "g", "u", "kkal", "del", "id_prod", "tip"})
                                jsonObj.put(f, cursor.getString(cursor.getColumnIndex(f)));
                            int i_meals = cursor.getColumnIndex("id_out_meals");
                            // A missing meal is sent as JSON null rather than 0.
                            jsonObj.put("id_meals", cursor.isNull(i_meals) ? JSONObject.NULL : cursor.getInt(i_meals));
                        }

                        m_id = cursor.getInt(cursor.getColumnIndex("_id"));
                        is_zapis = DefaultJsonData(m_id, m_id_out, m_version_out, is_zapis, jsonObj);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    if (is_zapis) {
                        jsonData.put(jsonObj);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            str = "";
            str2 = JsonDataToString(mNameTable, jsonData);
            Log.d("Synch", mNameTable + " jsonStr=" + str2);
            try {

                str = inet.getPost(this, this.getString(R.string.GET_SYNCH), str2);

                try {

                    JSONObject json_data = new JSONObject(str);

                    m_first = json_data.getInt("code");
                    if (m_first == 0) {
                        JSONArray arr = json_data.getJSONArray("data");

                        int mTotal = arr.length();

                        Intent intent = new Intent(Plan.SOMETHING_HAPPENED);

                        if (arr.length() > 0)
                            for (int i = 0; i < arr.length(); i++) {

                                JSONObject json_data2 = new JSONObject(arr.getJSONObject(i).toString());


                                int m_tip_edit = json_data2.getInt("tip_edit");


                                // tip_edit 1 and 2 only update local ids and versions; full rows
                                // arrive only as tip_edit 3.
                                UpdateFixDataTipEdt1or2(mNameTable, json_data2, m_tip_edit);

                                // tip_edit 3: row that came from the server, insert or update it locally
                                if (m_tip_edit == 3) {
                                    int m_res_id_out = json_data2.getInt("id_out");
                                    int m_res_version_out = json_data2.getInt("version_out");

                                    int m_res_id_meals=0;
                                    // A null id_meals from the server stays 0, which the local
                                    // lookup below matches to no meal.
                                    if (!json_data2.isNull("id_meals"))

                                        m_res_id_meals = json_data2.getInt("id_meals");

                                    int m_res_id_prod = json_data2.getInt("id_prod");

                                    int m_res_del = json_data2.getInt("del");
                                    String m_res_date = json_data2.getString("date");
                                    String m_res_date_create = json_data2.getString("date_create");
                                    String m_res_name = json_data2.getString("name");
                                    double m_res_gr = json_data2.getDouble("gr");
                                    double m_res_b = json_data2.getDouble("b");
                                    double m_res_g = json_data2.getDouble("g");
                                    double m_res_u = json_data2.getDouble("u");
                                    double m_res_kkal = json_data2.getDouble("kkal");
                                    int m_res_tip = json_data2.getInt("tip");

                                    // Matches the local row by server id alone; with no match the
                                    // row is inserted below.
                                    zapros = "select _id from "+mNameTable+" where id_out="+m_res_id_out;
                                    Cursor c_id = sqliteDatabase.rawQuery(zapros, null);

                                    // map the server meal id to the local meal _id
                                    zapros = "select _id from meals where id_out="+m_res_id_meals+" and id_out>0";
                                    Cursor c_id_ingr = sqliteDatabase.rawQuery(zapros, null);
                                    int m_res_id_meals_in=0;
                                    if (c_id_ingr.moveToFirst()){
                                        m_res_id_meals_in = c_id_ingr.getInt(c_id_ingr.getColumnIndex("_id"));
                                    }
                                    c_id_ingr.close();

                                    // An existing row is overwritten, but its tip and id_prod stay
                                    // as they were, while an insert sets both.
                                    if (c_id.getCount() != 0) {
                                        ContentValues newValues = new ContentValues();

                                        newValues.put("date", m_res_date);
                                        if (!m_res_date_create.equals(""))
                                            newValues.put("date_create", m_res_date_create);
                                        newValues.put("name", m_res_name);
                                        newValues.put("gr", m_res_gr);
                                        newValues.put("b", m_res_b);
                                        newValues.put("g", m_res_g);
                                        newValues.put("u", m_res_u);
                                        newValues.put("kkal", m_res_kkal);
                                        newValues.put("del", m_res_del);
                                        // The local meal _id found above, or 0 when no synced meal
                                        // has that server id.
                                        newValues.put("id_meals", m_res_id_meals_in);
                                        newValues.put("version_out", m_res_version_out);


                                        String where = "";
                                        where = " id_out in(" + m_res_id_out + ")";
                                        sqliteDatabase.update(mNameTable, newValues, where, null);
                                        newValues.clear();

                                    } else {
                                        ContentValues newValues = new ContentValues();
                                        newValues.put("id_prod", 0);
                                        newValues.put("date", m_res_date);
                                        if (!m_res_date_create.equals(""))
                                            newValues.put("date_create", m_res_date_create);
                                        newValues.put("name", m_res_name);
                                        newValues.put("gr", m_res_gr);
                                        newValues.put("b", m_res_b);
                                        newValues.put("g", m_res_g);
                                        newValues.put("u", m_res_u);
                                        newValues.put("kkal", m_res_kkal);
                                        newValues.put("tip", m_res_tip);
                                        newValues.put("del", m_res_del);
                                        newValues.put("id_meals", m_res_id_meals_in);
                                        newValues.put("version_out", m_res_version_out);
                                        newValues.put("id_out", m_res_id_out);

                                        sqliteDatabase.insert(mNameTable, null, newValues);
                                        newValues.clear();

                                    }
                                    c_id.close();
                                }
                            }
                        // Marks the table as loaded only after every returned item was applied
                        // without an exception.
                        UpdateLoadVersionData(mNameTable,json_data);

                    }
                } catch (Exception e) {
                    Log.d("TAG", "Exception 1 = " + e.getMessage());
                }
            } catch (Exception e3) {
                Log.d("TAG", "Exception 2 = " + e3.getMessage());
            }

            Log.d("TAG", "JSON_SYNCH " + mNameTable + " responseText = " + str);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return 0;
    }

	/**
	 * Wraps the rows under a key equal to the table name, next to "table" and "version"
	 * (mVersion). Example: for dnevnik at version 7 the result is
	 * {"table":"dnevnik","version":7,"dnevnik":[...]}.
	 */
	public String JsonDataToString(String mNameTable, JSONArray jsonArr) throws JSONException {
		JSONObject jsonData = new JSONObject();
		jsonData.put("table", mNameTable);
		jsonData.put("version", mVersion);
		jsonData.put(mNameTable, jsonArr);
		return jsonData.toString();
	}

    /**
     * Writes the server's new version_out onto every local row with that id_out, which marks them
     * as synced again so they leave the next upload.
     */
    public  void SetData_Tip_edit2(String tablicaName, JSONObject json_data2,int tip_edit) throws JSONException{
        String where;
        int m_res_id_out,  m_res_version_out;

        m_res_id_out = json_data2.getInt("id_out");
        m_res_version_out = json_data2.getInt("version_out");

        ContentValues newValues = new ContentValues();
        newValues.put("version_out", m_res_version_out);

        where = " id_out in(" + m_res_id_out + ")";
        sqliteDatabase.update(tablicaName, newValues, where, null);
        newValues.clear();

        Log.d("Synch", tablicaName +"-2- - "+ tip_edit + " m_res_id_out="+m_res_id_out+" - "+m_res_version_out);

    }

}
