/*
 * Keeps a local SQLite table of chat images, keyed by id_out and tip, holding a path, a hash and
 * the time the hash last changed. The helper creates the table and, on any version change, drops
 * and recreates it, then sets a SharedPreferences flag. The two static methods work on a database
 * the caller has already opened, for example through DatabaseImages, and it must stay open while
 * they run.
 */
package com.elvetor.maggi.db_local;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DB_chat_images extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "chat_images.db";
    private static final int DATABASE_VERSION = 3;

    /**
     * Set only by the one-argument constructor, and saveText reads it to reach the preferences.
     */
    Context ctx;

    public DB_chat_images(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        ctx=context;
    }

    public DB_chat_images(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    public DB_chat_images(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }


    // Table creation script
    private static final String DATABASE_CREATE_SCRIPT = "create table  chat_images  (_id integer primary key autoincrement, path text not null, path_full text, id_out integer, id_user integer, id_post integer, tip integer, hash text, date_up DATETIME DEFAULT CURRENT_TIMESTAMP );";



    // Hook to the onCreate() event:
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE_SCRIPT);
    }

    // Called when there is need for upgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w("TAG", "Обновляемся с версии " + oldVersion + " на версию " + newVersion);




            // Whatever the old and new versions are, every upgrade discards all stored rows.
            db.execSQL("DROP TABLE chat_images");
            onCreate(db);

            // Reached only if DROP and CREATE both succeed, because execSQL throws on failure.
            saveText("IMAGE_CHAT_DB", "1");






    }



    /**
     * Returns the hash of the last row the cursor visits that matches both id_out and tip. It
     * returns an empty string when no row matches or the database is closed.
     */
    public static String get_image_hash(Context ctx, SQLiteDatabase db, int mId_out, int mTip ) {
        Cursor cursor2;
        String mhash="";

        Log.d("TAG", "mId_out = " + mId_out + "  mTip=" + mTip);

        if (db.isOpen()) {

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
            // Path and hash are bound as parameters. The insert is skipped when any row already
            // has this id_out, whatever its tip, so path is written only by the first call for an
            // id_out.
            String sqlScript = " INSERT INTO chat_images (path, hash, id_out, tip) select mpath, mhash, mid_out,mtip from (     select ? as mpath, ? as mhash, "+mId_out+" as mid_out, "+mTip+" as mtip          ) as f      where not exists (select c._id from chat_images c where c.id_out=mid_out)  ";
            db.execSQL(sqlScript, new Object[]{mPath, mHash});

            // Matches id_out and tip together. If the existing row for this id_out has a different
            // tip, neither statement changes anything.
            sqlScript = " update  chat_images  set hash=? , date_up=CURRENT_TIMESTAMP        where id_out=" + mId_out + " and tip=" + mTip +"   ";
            db.execSQL(sqlScript, new Object[]{mHash});
        }


    }

    /**
     * commit writes synchronously and blocks until the value is stored.
     */
    public void saveText(String key, String val) {
        SharedPreferences sPref = ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(key, val);
        ed.commit();
    }



}
