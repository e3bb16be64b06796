/*
 * Hands out one shared SQLiteDatabase to many callers. initializeInstance stores the helper,
 * getInstance then returns the singleton, and each openDatabase call must be paired with a
 * closeDatabase call. A counter tracks how many callers hold the database: it is opened on the
 * first open and closed only when the counter falls back to zero.
 */
package com.elvetor.maggi.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reference-counted singleton over the main database (assets_db), the same pattern as
 * db_local.DatabaseLocal, with its own counter and helper.
 */
public class DatabaseManager {
    private static DatabaseManager instance;

    private static SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;

    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * A second call keeps the first helper and ignores the one passed in.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            Log.d("TAG_DB", "initializeInstance NEW");
            instance = new DatabaseManager();
            mDatabaseHelper = helper;

        }else {
            Log.d("TAG_DB", "initializeInstance nOT");
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Example: open, open, close leaves the count at 1, so the second caller still has the same
     * open handle.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * Callers must not use the database after their own close, because the last close shuts it for
     * everyone.
     */
    public synchronized void closeDatabase() {
        Log.d("TAG_DB", "closeDatabase");
        if(mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            Log.d("TAG_DB", "closeDatabase close");
            mDatabase.close();

        }
    }
}
