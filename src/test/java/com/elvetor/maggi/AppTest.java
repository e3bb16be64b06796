package com.elvetor.maggi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.utils.Utils;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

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
    private com.sun.net.httpserver.HttpServer failing;

    @Before
    public void freshProcess() throws Exception {
        Host.reset();
        clear("com.elvetor.maggi.Helper.SC", "Instance");
        clear("com.elvetor.maggi.Helper.LC", "Instance");
        clear("com.elvetor.maggi.db.DatabaseManager", "instance");
        clear("com.elvetor.maggi.db_local.DatabaseLocal", "instance");
        clear("com.elvetor.maggi.utils.Installation", "sID");
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = Backend.start(Uri.parse(app.getString(R.string.HOST)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        if (failing != null) failing.stop(0);
    }

    /** From now on the backend answers every request with HTTP 500. */
    protected void serverFails() throws Exception {
        server.stop();
        failing = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", Uri.parse(app.getString(R.string.HOST)).getPort()), 0);
        failing.createContext("/", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
        failing.start();
    }

    /** A finger held on the view until it counts as a long press, then lifted. */
    protected static void longPress(View v) {
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Host.settle();
    }

    protected static void clear(String cls, String field) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** This device becomes the install of that id, signed in to the chat as its own user. */
    protected void become(String install) throws Exception {
        Files.write(new File(app.getFilesDir(), "INSTALLATION").toPath(), install.getBytes());
        clear("com.elvetor.maggi.utils.Installation", "sID");
        String token = App.getApiChat().getAuth(install, "", 1).execute().body().getDevice().getToken();
        Utils.saveText(app, "token_auth", token);
    }

    /** Seeds the database as the first run does. */
    protected void seed() {
        Robolectric.buildActivity(LoadActivity.class).setup();
        Host.settle();
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    protected int count(String sql, String... args) {
        return Integer.parseInt(value(sql, args));
    }

    /** The first column of the first row, as the app's cursors read it. */
    protected String value(String sql, String... args) {
        SQLiteDatabase db = new assets_db(app).getReadableDatabase();
        Cursor c = db.rawQuery(sql, args);
        c.moveToFirst();
        String v = c.getString(0);
        c.close();
        db.close();
        return v;
    }

    protected void startDaysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        Utils.saveText(app, "START_DATE", new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(c.getTime()));
    }

    protected static ShadowAlarmManager.ScheduledAlarm alarmFor(ShadowAlarmManager alarms, Class<?> receiver, int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent().getClassName().equals(receiver.getName())
                    && (requestCode < 0 || shadowOf(a.operation).getRequestCode() == requestCode)) {
                return a;
            }
        }
        return null;
    }

    /** Presses a button of the dialog on top, and lets the main thread handle the press. */
    protected static void press(int which) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View b = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which);
        b.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps a reminder button, picks five minutes from now in its time picker and presses OK;
     * returns that time.
     */
    protected static Calendar remindInFiveMinutes(View button) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 5);
        button.performClick();
        android.widget.TimePicker picker = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.TimePicker.class);
        picker.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(at.get(Calendar.MINUTE));
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        Host.settle();
        return at;
    }

    /** Whether a time is still today, so that its alarm is set for today. */
    protected static boolean isToday(Calendar at) {
        return at.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
