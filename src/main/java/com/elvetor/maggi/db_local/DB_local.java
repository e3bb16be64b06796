/*
 * Builds the main local SQLite database with five tables: obems, settings, dnevnik, version and
 * meals. onCreate creates all five in one pass. onUpgrade moves an older database forward in
 * steps, so each earlier version gets only the changes it lacks. The two static chat image methods
 * do not use this helper's schema: they act on whatever open database is passed in, and that
 * database needs a chat_images table.
 */
package com.elvetor.maggi.db_local;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DB_local extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "db_local.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, but onUpgrade only has steps
     * for reaching versions 2 and 3.
     */
    private static final int DATABASE_VERSION = 3;

    public DB_local(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DB_local(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    public DB_local(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }



    // Table creation scripts
    private static final String DATABASE_CREATE_SCRIPT = "create table  obems  (_id integer primary key autoincrement, day INTEGER  DEFAULT 0 , sheya FLOAT DEFAULT 0 , grud FLOAT  DEFAULT 0 , ruka FLOAT  DEFAULT 0 , zapyastie FLOAT  DEFAULT 0 , talia FLOAT  DEFAULT 0 , bedro FLOAT  DEFAULT 0 , noga_verh FLOAT  DEFAULT 0 , noga_ikra FLOAT  DEFAULT 0 , givot FLOAT  DEFAULT 0 , date DATETIME DEFAULT CURRENT_TIMESTAMP );";

    private static final String DATABASE_CREATE_SETTINGS = "create table  settings  (_id integer primary key autoincrement, name text , value text , version integer DEFAULT 0 , new_version integer DEFAULT 0 , my_version integer DEFAULT 0 , is_load boolean DEFAULT true );";

    private static final String DATABASE_CREATE_DNEVNIK = "create table  dnevnik  (_id integer primary key autoincrement, date_create DATETIME DEFAULT CURRENT_TIMESTAMP , date DATE DEFAULT CURRENT_DATE , name text , gr FLOAT DEFAULT 0 , b FLOAT DEFAULT 0 , g FLOAT  DEFAULT 0 , u FLOAT  DEFAULT 0 , kkal FLOAT  DEFAULT 0 , water FLOAT  DEFAULT 0 , del integer  DEFAULT 0 , id_meals integer , id_prod integer , name_translit text , tip integer  DEFAULT 1 , note text , is_apply integer DEFAULT 0, id_out integer DEFAULT 0, version_out integer  DEFAULT 0 );";

    private static final String DATABASE_CREATE_VERSION = "create table  version  (_id integer primary key autoincrement, name text , value text , version integer DEFAULT 0 , new_version integer DEFAULT 0 , is_load boolean DEFAULT true , sort integer DEFAULT 0 );";

    private static final String DATABASE_CREATE_MEALS = "create table  meals  (_id integer primary key autoincrement, name text , del integer DEFAULT 0 , sort integer DEFAULT 0 , tip integer DEFAULT 0 , time_vib text , h INTEGER, m INTEGER, active INTEGER NOT NULL  DEFAULT 1, date_create DATETIME DEFAULT CURRENT_TIMESTAMP , id_out integer DEFAULT 0, version_out integer  DEFAULT 0 );";



    // Hook to the onCreate() event:
    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install at version 3 gets every table, including the givot column, straight from
        // here, and onUpgrade is not called.
        db.execSQL(DATABASE_CREATE_SCRIPT);
        db.execSQL(DATABASE_CREATE_SETTINGS);
        db.execSQL(DATABASE_CREATE_DNEVNIK);
        db.execSQL(DATABASE_CREATE_VERSION);
        db.execSQL(DATABASE_CREATE_MEALS);
    }

    // Called when there is need for upgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w("TAG", "DB_local Обновляемся с версии " + oldVersion + " на версию " + newVersion);

        // Example: an install at version 1 opened with version 3 passes both checks, so it first
        // gains the givot column and then the four new tables. An install at version 2 passes only
        // the second check.
        if(oldVersion<=1 && newVersion>=2){
            String newItems = " ALTER TABLE obems ADD COLUMN givot FLOAT  DEFAULT 0 ";
            db.execSQL(newItems);
        }
        // These CREATE statements have no IF NOT EXISTS, so this step requires that none of the
        // four tables exist yet, or execSQL throws.
        if(oldVersion<=2 && newVersion>=3){
            db.execSQL(DATABASE_CREATE_SETTINGS);
            db.execSQL(DATABASE_CREATE_DNEVNIK);
            db.execSQL(DATABASE_CREATE_VERSION);
            db.execSQL(DATABASE_CREATE_MEALS);
        }
    }



    /**
     * Works the same as in DB_chat_images: the hash of the last matching row wins, and an empty
     * string means no match or a closed database.
     */
    public static String get_image_hash(Context ctx, SQLiteDatabase db, int mId_out, int mTip ) {
        Cursor cursor2;
        String mhash="";

        Log.d("TAG", "mId_out = " + mId_out + "  mTip=" + mTip);

        if (db.isOpen()) {

            // The ids are ints concatenated into the SQL, so they need no quoting.
            cursor2 = db.rawQuery("SELECT * from chat_images  where id_out=" + mId_out + " and tip=" + mTip +"  ", null);

            while (cursor2.moveToNext()) {
                cursor2.getInt(cursor2.getColumnIndex("_id"));
                mhash = cursor2.getString(cursor2.getColumnIndex("hash"));
            }

            cursor2.close();
        }

        return mhash;
    }


    // Inserts a row for mId_out if none exists yet, then stores the new hash
    public static void add_image(Context ctx, SQLiteDatabase db, int mId_out, String mPath, String mHash, int mTip){
        if (db.isOpen()) {
            // Runs as two statements with no explicit transaction. The insert stores path and hash
            // only when no row has this id_out, and the update then refreshes hash and date_up for
            // the id_out and tip pair.
            String sqlScript = " INSERT INTO chat_images (path, hash, id_out, tip) select mpath, mhash, mid_out,mtip from (     select ? as mpath, ? as mhash, "+mId_out+" as mid_out, "+mTip+" as mtip          ) as f      where not exists (select c._id from chat_images c where c.id_out=mid_out)  ";
            db.execSQL(sqlScript, new Object[]{mPath, mHash});

            sqlScript = " update  chat_images  set hash=? , date_up=CURRENT_TIMESTAMP        where id_out=" + mId_out + " and tip=" + mTip +"   ";
            db.execSQL(sqlScript, new Object[]{mHash});
        }


    }



}
