package com.elvetor.maggi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.elvetor.maggi.db.assets_db;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import server.Backend;

/**
 * Base of the app's tests: a fresh process for each test (the app's static singletons are
 * forgotten, as a new process would have them) on the host of Host, with the backend replacement
 * running at the app's HOST.
 */
@RunWith(HostRunner.class)
@Config(shadows = Host.RecordingJobScheduler.class)
public abstract class AppTest {
    protected Application app;
    protected Backend server;

    @Before
    public void freshProcess() throws Exception {
        Host.reset();
        clear("com.elvetor.maggi.Helper.SC", "Instance");
        clear("com.elvetor.maggi.Helper.LC", "Instance");
        clear("com.elvetor.maggi.db.DatabaseManager", "instance");
        clear("com.elvetor.maggi.db_local.DatabaseLocal", "instance");
        clear("com.elvetor.maggi.utils.Installation", "sID");
        app = RuntimeEnvironment.getApplication();
        server = Backend.start(Uri.parse(app.getString(R.string.HOST)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clear(String cls, String field) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Seeds the database as the first run does. */
    protected void seed() {
        new LoadActivityStarter().start();
        Host.settle();
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    protected int count(String sql, String... args) {
        SQLiteDatabase db = new assets_db(app).getReadableDatabase();
        Cursor c = db.rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    private static class LoadActivityStarter {
        void start() {
            org.robolectric.Robolectric.buildActivity(LoadActivity.class).setup();
        }
    }
}
