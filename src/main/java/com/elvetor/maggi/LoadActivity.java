package com.elvetor.maggi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.services.firstSQLdb;
import com.elvetor.maggi.utils.Utils;

/**
 * The launcher. On the first run it seeds the database (firstSQLdb marks settings_db row 1 as
 * loaded and answers with tip 10), then opens the agreement until it is accepted, else the menu.
 */
public class LoadActivity extends Activity {
    public static String SOMETHING_HAPPENED = "com.elvetor.maggi.LoadActivity";
    BroadcastReceiver br;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        assets_db db = new assets_db(this);
        SQLiteDatabase sqdb = db.getWritableDatabase();
        Cursor c = sqdb.rawQuery("select is_load from settings_db where _id=?", new String[]{"1"});
        boolean row = c.moveToFirst();
        boolean loaded = row && c.getInt(0) == 1;
        c.close();
        if (!row) {
            ContentValues cv = new ContentValues();
            cv.put("_id", 1);
            cv.put("is_load", 0);
            sqdb.insert("settings_db", null, cv);
        }
        db.close();
        if (loaded) {
            openNext();
            return;
        }

        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("tip", 0) == 10) openNext();
            }
        };
        registerReceiver(br, new IntentFilter(SOMETHING_HAPPENED));
        firstSQLdb.startFirstSQLdb(this, new Intent());
    }

    private void openNext() {
        boolean applied = Utils.loadText(this, "APPLY").equals("1");
        startActivity(new Intent(this, applied ? MenuActivity.class : ApplyActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (br != null) unregisterReceiver(br);
        super.onDestroy();
    }
}
