/*
 * Robolectric tests of the app's start path: application start-up, the first and later launches of
 * LoadActivity, the agreement screen's two buttons, and MenuActivity's resume. Each test builds an
 * activity with Robolectric and lets Host.settle() run pending work. It then checks table counts
 * through count(...), the "APPLY" text stored through Utils.loadText, and which activity
 * Host.startNext returns next. The agreement answer is stored as "1" on accept and "0" on exit. A
 * LoadActivity launch is expected to lead to ApplyActivity until "1" is stored, and to
 * MenuActivity after that.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvetor.maggi.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppTest {
    @Test
    public void appStartRunsWhole() {
        assertNotNull(App.getApi());
        assertNotNull(App.getApiChat());
        assertNotNull(App.applicationHandler);
        assertEquals("google", Multy.huaweiType());
    }

    @Test
    public void firstRunSeedsOnceThenOpensTheAgreement() {
        Robolectric.buildActivity(LoadActivity.class).setup();
        Host.settle();
        assertEquals(15, count("select count(*) from prize"));
        assertEquals(276, count("select count(*) from plan_recepts"));
        Activity next = Host.startNext(null);
        assertTrue(next instanceof ApplyActivity);

        // A second launch must not seed again, so plan_recepts stays at 276 rows rather than
        // doubling to 552.
        Robolectric.buildActivity(LoadActivity.class).setup();
        Host.settle();
        assertEquals(276, count("select count(*) from plan_recepts"));
        assertTrue(Host.startNext(null) instanceof ApplyActivity);
    }

    @Test
    public void acceptOpensTheMenuAndIsRemembered() {
        seed();
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        apply.findViewById(R.id.b_apply).performClick();
        assertEquals("1", Utils.loadText(app, "APPLY"));
        assertTrue(apply.isFinishing());
        assertTrue(Host.startNext(apply) instanceof MenuActivity);

        // With "1" stored, a fresh LoadActivity must skip the agreement and lead straight to
        // MenuActivity, so the answer is read back on start.
        Robolectric.buildActivity(LoadActivity.class).setup();
        Host.settle();
        assertTrue(Host.startNext(null) instanceof MenuActivity);
    }

    @Test
    public void exitDeclinesAndCloses() {
        // No seed() here, so exiting is expected to work with empty tables.
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        apply.findViewById(R.id.bexit).performClick();
        assertEquals("0", Utils.loadText(app, "APPLY"));
        assertTrue(apply.isFinishing());
        // Accept also finishes the activity, so this null next intent is what tells exit apart
        // from accept.
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void menuAsksTheServerOnResume() {
        Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        Host.settle();
        // The check passes if any log line under the "App" tag starts with "getCuponPay", so the
        // request is seen only through the log.
        boolean asked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("App")) {
            asked |= item.msg.startsWith("getCuponPay");
        }
        assertTrue(asked);
    }
}
