/*
 * Opens a single shared SQLite database file, builds its schema the first time the file is
 * created, patches recipe data on upgrade, and reads the recipes table. getInstance caches one
 * helper built from the application context. getRecepts opens a readable database, which makes
 * SQLiteOpenHelper call onCreate or onUpgrade first when needed. onCreate runs the statements from
 * first_create_db and then adds the settings table, while onUpgrade applies the version 2
 * corrections.
 */
package com.elvetor.maggi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.elvetor.maggi.sql.first_create_db;

import java.util.ArrayList;

public class assets_db extends SQLiteOpenHelper {
    /**
     * Executed last in onCreate, after every statement from first_create_db has run.
     */
    private static final String DATABASE_CREATE_SETTINGS_DB =
            "create table  settings_db  (_id integer primary key autoincrement, " +
                    "name text , value text " +
                    ", version integer DEFAULT 0 " +
                    ", new_version integer DEFAULT 0 " +
                    ", is_load boolean DEFAULT 1 " + //0-нужно удалить , 1- оставить
                    ");";


    private static final String DATABASE_NAME = "sit30db.sqlite";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file with the old
     * and new numbers.
     */
    private static final int DATABASE_VERSION = 2;

    private static assets_db mInstance = null;

    /**
     * Later calls return the cached helper and ignore the context they pass.
     */
    public static assets_db getInstance(Context ctx) {

        // use the application context so that an Activity's
        // context is not accidentally leaked
        if (mInstance == null) {
            mInstance = new assets_db(ctx.getApplicationContext());
        }
        return mInstance;
    }

    Context ctx;
    /**
     * Objects built directly here are separate helpers over the same file, outside the cached
     * instance.
     */
    public  	assets_db(Context context) {


        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
        Log.d("TAG","DATABASE_VERSION = " + DATABASE_VERSION);



    }

    public Cursor getRecepts() {
        SQLiteDatabase db = getReadableDatabase();

        SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();

        // constant 0 is returned as the _id column
        String[] columns = new String[] {
                "0 _id", "title", "text"
        };

        sqb.setTables("recepts");

        Cursor c = sqb.query(
                db, // database
                columns, // columns to return from the query
                null, // columns for the WHERE clause
                null, // values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null // The sort order
        );

        // The result of moveToFirst is ignored, so with an empty table the cursor has no current
        // row and callers must check it; closing the cursor is left to the caller.
        c.moveToFirst();

        return c;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        ArrayList<String> sqlList;

        sqlList = first_create_db.firstCreateSQL();


        // Statements run in list order, so a statement must come after anything it depends on.
        for (int i = 0; i < sqlList.size(); i++) {
            Log.d("TAG",sqlList.get(i) );
            db.execSQL(sqlList.get(i));
        }



        db.execSQL(DATABASE_CREATE_SETTINGS_DB);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.d("TAG", " --- onUpgrade database from " + oldVersion
                + " to " + newVersion + " version --- ");

        // Upgrading from 1 to 2 runs these updates, while a later step such as 2 to 3 skips them
        // because oldVersion is above 1.
        if ((oldVersion<=1) && (newVersion>=2) ){
            db.execSQL("UPDATE pokupki set kol='500', name='г' where day=14 and id_recept=12 and menu=1 ");

            db.execSQL("UPDATE pokupki set kol='150', name='г' where day=24 and id_recept=23 and menu=1 ");
            db.execSQL("UPDATE pokupki set kol='150', name='г' where day=28 and id_recept=23 and menu=1 ");

            // Sets recipe 23 to 150 g, matching the shopping rows for days 24 and 28 above.
            db.execSQL("UPDATE recepts set text='или 150 г сыра ', kol=150, name_tip='г' where _id=23 ");



        }
    }


}
