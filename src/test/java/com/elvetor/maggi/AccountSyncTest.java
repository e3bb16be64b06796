/*
 * Robolectric tests of sign-in and data sync, run against the backend model that the base class
 * exposes as server. The tests drive the Plan screen into Google sign-in and feed it a made-up
 * account result. They call Host.settle after each step, then compare the backend's user record
 * for the install with the SETTINGS preferences and the db_local database. The third test plays
 * out two installs of one account by saving and swapping the database file, the install id and the
 * preferences between its phases.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;

import com.elvetor.maggi.db_local.DB_local;
import com.elvetor.maggi.services.GetSettings;
import com.elvetor.maggi.services.Synch;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import server.Backend;

public class AccountSyncTest extends AppTest {
    /** The id token the account chooser hands back: an unsigned JWT naming the account. */
    private static String idToken(String email, String name) {
        // sub is the email's hashCode, so the same email gives the same subject on every install.
        String claims = "{\"email\":\"" + email + "\",\"name\":\"" + name + "\",\"sub\":\"" + email.hashCode() + "\"}";
        // The segments are URL-safe, unwrapped and unpadded, the form JWT uses. The closing dot
        // leaves the signature segment empty, which fits alg none.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), flags) + "." + Base64.encodeToString(claims.getBytes(), flags) + ".";
    }

    /** Plan asked to sign in (808): the host's account chooser answers with this account. */
    private void chooseAccount(ActivityController<Plan> plan, String email) {
        // This expects Plan to have just started an activity for result, and the action check ties
        // that activity to Google sign-in.
        ShadowActivity.IntentForResult chooser = shadowOf(plan.get()).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", chooser.intent.getAction());
        Intent account = new Intent().putExtra("email", email).putExtra("name", "Анна").putExtra("id", "g-" + email)
                .putExtra("id_token", idToken(email, "Анна"));
        shadowOf(plan.get()).receiveResult(chooser.intent, Activity.RESULT_OK, account);
        Host.settle();
    }

    private void signIn(String email) {
        ActivityController<Plan> plan = Robolectric.buildActivity(Plan.class).setup();
        Host.settle();
        app.sendBroadcast(new Intent(Plan.SOMETHING_HAPPENED).putExtra("tip", 808));
        // The broadcast reaches Plan's receiver only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        chooseAccount(plan, email);
        // The screen is torn down so that each sign-in starts from a fresh Plan.
        plan.pause().stop().destroy();
        Host.settle();
    }

    private Backend.User serverUser() {
        // The backend keys users by install id, so this returns the record for the current
        // install.
        return server.installs.get(Installation.id(app));
    }

    private String local(String sql) {
        // Each call opens a new helper and returns only the first column of the first row, or null
        // when no row matches.
        SQLiteDatabase db = new DB_local(app).getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return v;
    }

    private void localExec(String sql, Object... args) {
        SQLiteDatabase db = new DB_local(app).getWritableDatabase();
        db.execSQL(sql, args);
        db.close();
    }

    @Test
    public void theServerAskingForSignInLeadsToATokenAndAProfile() throws Exception {
        seed();
        become("install-A");
        ActivityController<Plan> plan = Robolectric.buildActivity(Plan.class).setup();
        Host.settle();
        // Before the chooser answers, the install is not yet marked as signed in.
        assertEquals("0", Utils.loadText(app, "is_auth"));
        chooseAccount(plan, "anna@example.org");

        Backend.User user = serverUser();
        assertEquals("anna@example.org", user.login);
        assertEquals("anna@example.org", Utils.loadText(app, "login"));
        assertEquals("Анна", Utils.loadText(app, "name"));
        assertEquals(user.avatar, Utils.loadText(app, "avatar_img_path"));
        // The token stored on the device must be one of the tokens the backend holds for this
        // user.
        assertTrue(user.tokens.contains(Utils.getToken_auth()));
        assertEquals("1", Utils.loadText(app, "is_auth"));
    }

    @Test
    public void theChainFillsTheLocalDatabaseFromTheServer() {
        seed();
        signIn("anna@example.org");
        Backend.User user = serverUser();
        // A meals row is added on the server side, and the table's version is raised to 1, for
        // GetSettings to bring into the local database.
        Backend.Row meal = new Backend.Row();
        meal.id = 500;
        meal.version = 1;
        meal.fields.put("name", "Полдник");
        meal.fields.put("tip", 5);
        meal.fields.put("time_vib", "16:00");
        user.tables.computeIfAbsent("meals", k -> new java.util.ArrayList<>()).add(meal);
        user.versions.put("meals", 1);

        app.startService(new Intent(app, GetSettings.class));
        Host.settle();
        assertEquals("prod", local("select name from settings where _id=1"));
        assertEquals(String.valueOf(user.versions.get("meals")), local("select version from version where name='meals'"));
        assertEquals("Полдник", local("select name from meals where id_out=500"));
        // ALL_LOAD reads "1" once the chain has finished loading.
        assertEquals("1", Utils.loadText(app, "ALL_LOAD"));
    }

    /** One install's own data: its local database, its install id and its settings. */
    private static final class Install {
        byte[] db;
        String id;
        Map<String, ?> settings;
    }

    private Install save() throws Exception {
        Install i = new Install();
        // The raw database file, the install id and a copy of the SETTINGS map are kept so this
        // install can be restored later.
        i.db = Files.readAllBytes(app.getDatabasePath("db_local.db").toPath());
        i.id = Installation.id(app);
        i.settings = new HashMap<>(app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getAll());
        return i;
    }

    private void load(Install i) throws Exception {
        File db = app.getDatabasePath("db_local.db");
        // A null install stands for a brand-new one: it has no database and gets a freshly written
        // install id.
        if (i == null) {
            db.delete();
            Installation.newID(app);
        } else {
            Files.write(db.toPath(), i.db);
            Files.write(new File(app.getFilesDir(), "INSTALLATION").toPath(), i.id.getBytes());
            // Installation caches its id in sID, so clearing that field makes the next id() call
            // read the restored file.
            clear("com.elvetor.maggi.utils.Installation", "sID");
        }
        // The preferences are wiped first, so a null install starts with none at all.
        SharedPreferences.Editor e = app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().clear();
        // The cast needs every saved value to be a string.
        if (i != null) for (Map.Entry<String, ?> kv : i.settings.entrySet()) e.putString(kv.getKey(), (String) kv.getValue());
        e.commit();
    }

    @Test
    public void rowsSyncedBeforeSignInReachAnotherInstallOfTheAccountAndBack() throws Exception {
        seed();
        become("install-A");
        app.startService(new Intent(app, GetSettings.class));
        Host.settle();
        localExec("insert into dnevnik (name, is_apply, tip) values (?, ?, ?)", "Яблоко", 1, 1);
        localExec("insert into meals (name, tip, time_vib) values (?, ?, ?)", "Полдник", 5, "16:00");
        localExec("update version set is_load=1");
        app.startService(new Intent(app, Synch.class));
        Host.settle();
        String diaryId = local("select id_out from dnevnik");
        String mealId = local("select id_out from meals where name='Полдник'");
        // After Synch runs, the diary row must hold an id from the server.
        assertTrue(Integer.parseInt(diaryId) > 0);
        signIn("anna@example.org");
        Install first = save();

        // This is the second install, with a new id and an empty database, and the same account
        // signs in on it.
        load(null);
        signIn("anna@example.org");
        // Both install ids must lead to an equal backend user record.
        assertEquals(serverUser(), server.installs.get(first.id));
        assertEquals("Яблоко", local("select name from dnevnik where id_out=" + diaryId));
        assertEquals("0", local("select id_meals from dnevnik where id_out=" + diaryId));
        assertEquals("Полдник", local("select name from meals where id_out=" + mealId));
        // The second install renames the meal and syncs that rename to the server.
        localExec("update meals set name=?, version_out=0 where id_out=?", "Полдник в 17", mealId);
        localExec("update version set is_load=1 where name='meals'");
        app.startService(new Intent(app, Synch.class));
        Host.settle();

        // Back on the first install, GetSettings must pull in the rename made on the second
        // install.
        load(first);
        app.startService(new Intent(app, GetSettings.class));
        Host.settle();
        assertEquals("Полдник в 17", local("select name from meals where id_out=" + mealId));
    }
}
