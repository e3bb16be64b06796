/*
 * Opens Activity_Review as a new task when common's real_days is even, unless the stored REVIEW
 * text is "-1" or already equals that day. For example, real_days 14 with REVIEW "12" shows the
 * screen, while REVIEW "14" or real_days 15 does not.
 */
package com.elvetor.maggi.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvetor.maggi.Activity_Review;
import com.elvetor.maggi.common;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

public class setReview extends IntentService {

    assets_db db;
    common gcom;
    SQLiteDatabase sqdb;

    public setReview() {
        super("setReview");
    }

    /**
     * The work runs on IntentService's worker thread, started through a plain startService call.
     */
    public static void startReview(Context context) {
        Intent intent = new Intent(context, setReview.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        Log.d("TAG","setReview");

        DatabaseManager.initializeInstance( new assets_db(this) );
        sqdb = DatabaseManager.getInstance().openDatabase();

        gcom= new common(this,0, 0,db,sqdb);

        // The modulo of a non-negative real_days gives 0 on even days and 1 on odd days.
        int chetnost=(int)(gcom.real_days%2);
        Log.d("TAG",""+chetnost);
        if(!gcom.loadText("REVIEW").equals("-1")) {
            if (chetnost == 0) {
                if(!gcom.loadText("REVIEW").equals(String.valueOf(gcom.real_days))) {
                    final Intent intent2 = new Intent(getApplication(), Activity_Review.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    getApplicationContext().startActivity(intent2);
                }
            }
        }

        DatabaseManager.getInstance().closeDatabase();


    }
}
