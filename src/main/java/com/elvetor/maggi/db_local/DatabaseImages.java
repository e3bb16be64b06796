/*
 * Shares one writable handle to the images database across callers by counting opens and closes.
 * initializeInstance must run before getInstance, and only the first helper passed in is kept.
 * Each openDatabase call needs exactly one matching closeDatabase, because the handle opens on the
 * first open and closes when the count returns to zero.
 */
package com.elvetor.maggi.db_local;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseImages {
    private static DatabaseImages instance;

    private static SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;

    private AtomicInteger mOpenCounter = new AtomicInteger();

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            Log.d("TAG_DB", "initializeInstance NEW");
            instance = new DatabaseImages();
            mDatabaseHelper = helper;

        }else {
            Log.d("TAG_DB", "initializeInstance nOT");
        }
    }

    public static synchronized DatabaseImages getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseImages.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Example: two opens raise the count to 2 and share one handle. The first close leaves it
        // open, and the second close shuts it.
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        Log.d("TAG_DB", "closeDatabase");
        if(mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            Log.d("TAG_DB", "closeDatabase close");
            mDatabase.close();

        }
    }
}
