/*
 * Exercises screens outside the plan that the menu opens: an older pay screen that closes without
 * a payment, the PlanDay and newPlanDay screens, and a pay-by-email screen. Each test builds its
 * activity directly with Robolectric and reads results back through count() queries on the
 * database, saved text and Robolectric shadows. Host.settle() is called wherever a screen waits on
 * background work or on the test server. For the plan screens, taps on checks, water buttons, menu
 * switches and reminders are expected to be written at once, with no separate save step.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvetor.maggi.services.AlarmReceiver;
import com.elvetor.maggi.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


public class OtherVersionsTest extends AppTest {
    @Test
    public void theOldPayScreenEndsUnpaid() {
        // The screen is expected to finish by itself once settle() has drained its work, leaving
        // TIP at "0" and the paid flag false.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        Host.settle();
        assertTrue(pay.isFinishing());
        assertEquals("0", Utils.loadText(app, "TIP"));
        assertFalse(Utils.getPay(app));
    }

    /**
     * The generic findViewById takes ListView from the return type, so callers need no cast.
     */
    private static ListView list(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void planDayShowsItsTabsAndKeepsChecksAndWater() {
        seed();
        PlanDay plan = Robolectric.buildActivity(PlanDay.class).setup().get();
        assertTrue(list(plan, R.id.listView_zavtrak).getAdapter().getCount() > 0);
        ((CheckBox) list(plan, R.id.listView_zavtrak).getAdapter().getView(0, null, list(plan, R.id.listView_zavtrak)).findViewById(R.id.title)).setChecked(true);
        // Checking the first breakfast row is expected to write to the days table at once, giving
        // exactly one checked row.
        assertEquals(1, count("select count(*) from days where is_check=1"));
        plan.findViewById(R.id.bw1).performClick();
        // One tap on bw1 is expected to store 200 for day 1; the newPlanDay test expects the same
        // amount.
        assertEquals(200, count("select kol from days_water where real_day=1"));
        plan.findViewById(R.id.bm1).performClick();
        assertEquals(View.GONE, plan.findViewById(R.id.tbno1).getVisibility());

        // After the switch to the sport tab the first row is built again from the adapter, and its
        // info button must open a dialog.
        plan.findViewById(R.id.b_sport).performClick();
        View row = list(plan, R.id.listView_zavtrak).getAdapter().getView(0, null, list(plan, R.id.listView_zavtrak));
        row.findViewById(R.id.b_info).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newPlanDaySwitchesMenusAndSetsAMealReminder() {
        seed();
        newPlanDay plan = Robolectric.buildActivity(newPlanDay.class).setup().get();
        // newPlanDay tags each page's view as "myview" plus its index, so today's page is found by
        // the tag "myview0" rather than by its place in the pager.
        View today = plan.getWindow().getDecorView().findViewWithTag("myview0");
        ListView breakfast = today.findViewById(R.id.listView_zavtrak);
        String egg = ((CheckBox) breakfast.getAdapter().getView(0, null, breakfast).findViewById(R.id.title)).getText().toString();
        // The first breakfast title is taken before bm2 is tapped and read again from the same
        // adapter afterwards, so a different title shows that the lists changed in place.
        today.findViewById(R.id.bm2).performClick();
        assertFalse(egg.equals(((CheckBox) breakfast.getAdapter().getView(0, null, breakfast).findViewById(R.id.title)).getText().toString()));

        today.findViewById(R.id.bw1).performClick();
        assertEquals(200, count("select kol from days_water where real_day=1"));

        // The notice row is required in every case, while the alarm with request code 1001 is
        // expected only when isToday reports the chosen reminder time as still today.
        boolean laterToday = isToday(remindInFiveMinutes(today.findViewById(R.id.tbno1)));
        assertEquals(1, count("select active from notice where tip=1 and id_obj=1"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(laterToday, alarmFor(alarms, AlarmReceiver.class, 1001) != null);
    }

    @Test
    public void newPlanDayKeepsEachPagesTabForItsRows() {
        seed();
        newPlanDay plan = Robolectric.buildActivity(newPlanDay.class).setup().get();
        // The pager is found as the parent of today's tagged page. setCurrentItem with
        // smoothScroll false switches pages at once, with no animation to wait for.
        ViewPager pager = (ViewPager) plan.getWindow().getDecorView().findViewWithTag("myview0").getParent();
        View today = pager.findViewWithTag("myview0");
        today.findViewById(R.id.b_sport).performClick();
        pager.setCurrentItem(1, false);
        // Page 1 is put on a different tab, so the checks below can tell whether each page keeps
        // its own tab.
        pager.findViewWithTag("myview1").findViewById(R.id.b_pitanie).performClick();
        pager.setCurrentItem(0, false);
        ListView sport = today.findViewById(R.id.listView_zavtrak);
        View row = sport.getAdapter().getView(0, null, sport);
        ((CheckBox) row.findViewById(R.id.title)).setChecked(true);
        // A checked sport row must land in days_sport only; days staying empty shows that page 1's
        // tab choice did not change the rows of page 0.
        assertEquals(1, count("select count(*) from days_sport where real_day=1 and is_check=1"));
        assertEquals(0, count("select count(*) from days"));
        row.findViewById(R.id.b_info).performClick();
        // The info dialog's title must come from the sport row, not from a meal row.
        assertEquals("Зарядка:", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void thePayByEmailScreenKeepsTheEmailAndRecordsNoPayment() {
        net.quanotor.pay.MainActivity pay = Robolectric.buildActivity(net.quanotor.pay.MainActivity.class).setup().get();
        // The pay button stays disabled until an email is typed.
        assertFalse(pay.findViewById(R.id.bPay).isEnabled());
        ((EditText) pay.findViewById(R.id.edEmail)).setText("anna@example.org");
        assertTrue(pay.findViewById(R.id.bPay).isEnabled());
        pay.findViewById(R.id.bPay).performClick();
        assertEquals("anna@example.org", Utils.loadText(app, "SAVE_EMAIL"));

        // The log is cleared so that the check below sees only the second screen's messages; that
        // screen is expected to log an error about missing services.
        ShadowLog.clear();
        Robolectric.buildActivity(net.quanotor.pay.MainActivity.class).setup();
        Host.settle();
        assertTrue(MenuCallsTest.logged("MainActivity", "ERROR HMS Core is not installed"));
    }
}
