/*
 * Drives SettingsActivity as opened from the menu. The cases cover the profile fields, the daily
 * reminder switch, starting the plan over from a chosen day, coupons, account deletion and site
 * sign-in by a scanned code. Most cases seed the database, and some store a login and token first
 * so that the screen makes server calls. Results are checked in the local database, the saved
 * texts, and the fake server's installs and site sessions. Dialog buttons go through press() and
 * are followed by a settle where a server answer must land first.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvetor.maggi.services.AlarmReceiver;
import com.elvetor.maggi.services.setAlarmService;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class SettingsTest extends AppTest {
    private SettingsActivity settings() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.settle();
        menu.findViewById(R.id.b_settings).performClick();
        return (SettingsActivity) Host.startNext(menu);
    }

    private void signedIn() {
        // Stores a login and token directly, without any server call.
        Utils.saveText(app, "login", "user@example.org");
        Utils.saveText(app, "token_auth", "device-token");
    }

    @Test
    public void profileIsSavedAsTypedAndShownAgain() {
        seed();
        SettingsActivity s = settings();
        ((TextView) s.findViewById(R.id.et_age)).setText("35");
        ((TextView) s.findViewById(R.id.et_rost)).setText("170");
        ((TextView) s.findViewById(R.id.et_ves)).setText("80.5");
        ((TextView) s.findViewById(R.id.et_superves)).setText("70");
        ((Spinner) s.findViewById(R.id.spinner_sex)).setSelection(1);
        // Idles the main looper so the field and spinner listeners run. Height and goal weight
        // come back as reals ("170" becomes 170.0), and the weight is also written to the chart
        // row for day 1.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("35|170.0|80.5|70.0|1", value("select age||'|'||rost||'|'||ves||'|'||super_ves||'|'||sex from settings where _id=1"));
        assertEquals("80.5", value("select val from chart where day=1"));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("80.5", ((TextView) again.findViewById(R.id.et_ves)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_sex)).getSelectedItemPosition());
    }

    @Test
    public void theRemindersSwitchTurnsTheDailyReminderOnAndOff() {
        seed();
        SettingsActivity s = settings();
        CheckBox notice = s.findViewById(R.id.cBnotice);
        assertTrue(notice.isChecked());
        // The test expects alarm 888 only when it runs before 10 o'clock, so the expectation
        // follows the clock.
        boolean beforeTen = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 10;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        setAlarmService.startAlarmService(app, new Intent());
        Host.settle();
        assertEquals(beforeTen, alarmFor(alarms, AlarmReceiver.class, 888) != null);

        // Unticking stores notice 0, and rerunning the alarm service then leaves no alarm 888.
        notice.performClick();
        assertEquals(0, count("select notice from settings where _id=1"));
        setAlarmService.startAlarmService(app, new Intent());
        Host.settle();
        assertEquals(null, alarmFor(alarms, AlarmReceiver.class, 888));
    }

    @Test
    public void startingOverMovesToTheDayAndClearsWhatFollows() {
        seed();
        android.database.sqlite.SQLiteDatabase db = new com.elvetor.maggi.db.assets_db(app).getWritableDatabase();
        // Water rows on days 3 and 6 and a won prize let the test see what starting over clears.
        db.execSQL("insert into days_water (day, real_day, kol) values (3, 3, 400), (6, 6, 600)");
        db.execSQL("update prize set is_success=1 where _id=1");
        db.close();
        SettingsActivity s = settings();

        s.findViewById(R.id.bbegin).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tenum)).setText("29");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Операция не завершена, укажите правильное значение!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("select count(*) from days_water"));

        s.findViewById(R.id.bbegin).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tenum)).setText("5");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count("select count(*) from days_water"));
        assertEquals(3, count("select day from days_water"));
        assertEquals(0, count("select count(*) from prize where is_success=1"));
        assertEquals(5, new common(app, 0, 0, null, new com.elvetor.maggi.db.assets_db(app).getReadableDatabase()).real_days);
    }

    private void enterCoupon(SettingsActivity s, String code) {
        s.findViewById(R.id.bkoupon).performClick();
        // The coupon dialog's input is found by its type in the dialog's view tree.
        EditText input = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        input.setText(code);
        press(DialogInterface.BUTTON_POSITIVE);
        Host.settle();
    }

    @Test
    public void aCouponIsRefusedByTheServerAndCleared() {
        seed();
        SettingsActivity s = settings();
        // Signed out, the coupon is not kept. Signed in, the server refuses it, and CUPON is
        // cleared, TIP set to "0" and a toast shown.
        enterCoupon(s, "ABC");
        assertEquals("", Utils.loadText(app, "CUPON"));

        signedIn();
        enterCoupon(s, "ABC");
        assertEquals("", Utils.loadText(app, "CUPON"));
        assertEquals("0", Utils.loadText(app, "TIP"));
        assertEquals("Данный купон недействителен!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCouponDropsProAndRestartsFromTheLauncher() {
        seed();
        signedIn();
        Utils.saveText(app, "CUPON", "OLD");
        Utils.saveText(app, "PROCUPON", "1");
        SettingsActivity s = settings();
        // An empty coupon clears CUPON, sets PROCUPON and TIP to "0", and restarts from
        // LoadActivity.
        enterCoupon(s, "");
        assertEquals("", Utils.loadText(app, "CUPON"));
        assertEquals("0", Utils.loadText(app, "PROCUPON"));
        assertEquals("0", Utils.loadText(app, "TIP"));
        assertEquals(LoadActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountForgetsItOnTheServerAndRestarts() {
        seed();
        signedIn();
        SettingsActivity s = settings();
        String before = Installation.id(app);
        assertTrue(server.installs.containsKey(before));

        s.findViewById(R.id.bDelete).performClick();
        // Deletion asks twice, so both confirmations are pressed. On success the server forgets
        // the install, the installation id changes, the token empties, and the process restarts
        // through ProcessPhoenix.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        Host.settle();
        assertTrue(!server.installs.containsKey(before));
        assertNotEquals(before, Installation.id(app));
        assertEquals("", Utils.getToken_auth());
        assertEquals("com.jakewharton.processphoenix.ProcessPhoenix", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedDeleteSaysSoAndChangesNothing() {
        seed();
        signedIn();
        SettingsActivity s = settings();
        String before = Installation.id(app);
        // With the server stopped, the delete fails with a toast, and the installation id and
        // token stay as they were.
        server.stop();
        s.findViewById(R.id.bDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        Host.settle();
        assertEquals("Ошибка! Повторите попытку через некоторое время.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Installation.id(app));
        assertEquals("device-token", Utils.getToken_auth());
    }

    private void scan(SettingsActivity s, String contents) {
        s.findViewById(R.id.blogin).performClick();
        // The login button starts the barcode scanner for a result, and the test feeds the scanned
        // text back as that result.
        ShadowActivity.IntentForResult scanner = shadowOf(s).getNextStartedActivityForResult();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.intent.getComponent().getClassName());
        shadowOf(s).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
        Host.settle();
    }

    @Test
    public void aScannedSiteCodeSignsTheSiteSessionIn() {
        seed();
        signedIn();
        SettingsActivity s = settings();
        // A code with the https scheme is ignored. A sit30 code binds session S1 to this install's
        // server user and opens the redirect_url.
        scan(s, "https://auth?redirect_url=https://site.example/ok&session_id=S0");
        assertTrue(server.siteSessions.isEmpty());

        scan(s, "sit30://auth?redirect_url=https://site.example/ok&session_id=S1");
        assertEquals(server.installs.get(Installation.id(app)).id, (int) server.siteSessions.get("S1"));
        assertEquals("https://site.example/ok", shadowOf(s).getNextStartedActivity().getDataString());
    }
}
