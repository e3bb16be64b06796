/*
 * Loads the starting content into the app database and reports when it is done. onHandleWork opens
 * the writable database once. For each table in a fixed order, it takes an array of SQL statements
 * from first_create_db and runs the array as its own transaction. A statement that throws is
 * logged and skipped, while the rest of its batch still commits. After the last batch it writes
 * name, the database version and is_load=1 into row 1 of settings_db, closes the database, and
 * broadcasts LoadActivity.SOMETHING_HAPPENED with tip 10.
 */
package com.elvetor.maggi.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.elvetor.maggi.LoadActivity;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.sql.first_create_db;

public class firstSQLdb extends JobIntentService {

    private static final String TAG = "firstSQLdb";

    private static final String[] TOPICS = {"global"};
    SharedPreferences sPref;

    /**
     * Queues the caller's intent under job id 9. No extra is read from it.
     */
    public static void startFirstSQLdb(Context context, Intent intent) {

        enqueueWork(context, firstSQLdb.class, 9, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");


    }

    @Override
    protected void onHandleWork(Intent intent) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        assets_db db = new assets_db(this);
        // One writable connection serves every batch below and is closed only at the end.
        SQLiteDatabase sqdb = db.getWritableDatabase();

        String[] resSQL;

        //Загрузка призов

        resSQL = first_create_db.addPrize();
        // These logs are written under the literal tag "TAG", so filter on that rather than on
        // firstSQLdb.
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        // Holds the statement being run so the catch can log which one failed. It is shared across
        // all batches.
        String ins_s = "";
        // Each batch runs in one transaction. Every statement's exception is caught inside the
        // loop, so setTransactionSuccessful is always reached and the batch commits without the
        // failed statements.
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                // Failures are only logged, and the loop goes on to the next statement.
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        // endTransaction commits only because the transaction was marked successful first; if left
        // unmarked it would roll back.
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();


        //Загрузка goal
        resSQL = first_create_db.addGoal();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();


        //Загрузка goal_krasota
        resSQL = first_create_db.addGoal_krasota();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка groups

        resSQL = first_create_db.addGroups();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();


        //Загрузка krasota

        resSQL = first_create_db.addKrasota();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка menu

        resSQL = first_create_db.addMenu();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка plan_krasota

        resSQL = first_create_db.addPlan_krasota();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка plan_recepts

        resSQL = first_create_db.addPlan_recepts();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка plan_sports

        resSQL = first_create_db.addPlan_sports();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка recepts

        resSQL = first_create_db.addRecepts();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка pokupki

        resSQL = first_create_db.addPokupki();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка settings

        resSQL = first_create_db.addSettings();
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();

        //Загрузка sports

        resSQL = first_create_db.addSports();
        // The sports batch is the last one. After it, the load is recorded as done even if some
        // statements were skipped.
        Log.d("TAG", "resSQL.length = " + resSQL.length);
        sqdb.beginTransaction();
        for(int i = 0; i < resSQL.length; i++){
            try {
                ins_s = resSQL[i];
                sqdb.execSQL(resSQL[i]);

            } catch (Exception ex) {
                Log.d("TAG", ins_s);
                Log.d("TAG", "Error = " + ex.getMessage());
            }
        }
        sqdb.setTransactionSuccessful();
        sqdb.endTransaction();



        String name = "";
        ContentValues cv = new ContentValues();
        // Row 1 of settings_db records the load: an empty name, the schema version from
        // getVersion, and is_load=1.
        cv.put("name",name);
        int v = sqdb.getVersion();
        cv.put("version",v);
        cv.put("is_load",1);

        // The WHERE clause matches only _id 1. If that row is absent, the update changes nothing
        // and no row is created.
        sqdb.update("settings_db", cv, "  _id in(1)", null);
        cv.clear();



        // Both the connection and the helper are closed before the broadcast goes out.
        sqdb.close();
        db.close();


        // Receivers of LoadActivity.SOMETHING_HAPPENED tell this event apart by the tip extra 10.
        Intent intent1  = new Intent(LoadActivity.SOMETHING_HAPPENED);
        intent1.putExtra("tip", 10);
        sendBroadcast(intent1);

    }



}
