/*
 * Drives the day plan the way a user reaches it: openPlan() starts the menu, taps b_plan and lets
 * Host.startNext() build the Plan activity. day() finds a page's view among the activity's
 * fragments by their mNum, then through a child fragment tagged "Init" plus the day. Every test
 * calls seed() first, then taps checks, water buttons, menu entries and reminders, and checks the
 * results through count() queries on the database, saved text, and the shadow AlarmManager and
 * NotificationManager. Where a test finishes the plan and opens it again, it checks what was
 * stored rather than what the old views held.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvetor.maggi.services.AlarmReceiver;
import com.elvetor.maggi.services.MidnightReceiver;
import com.elvetor.maggi.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PlanTest extends AppTest {
    /** Opens the plan from the menu, as the user does. */
    private Plan openPlan() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.settle();
        menu.findViewById(R.id.b_plan).performClick();
        // startNext looks in the application's started activities first and then in the menu's
        // own, builds the plan from that intent and settles it.
        Plan plan = (Plan) Host.startNext(menu);
        // getNextStartedActivity removes each intent it returns, so this empties the queue and
        // later checks on started activities see only what the test itself causes.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return plan;
    }

    /** The view of a day's page (day 1..28) of the open plan. */
    private static View day(Plan plan, int day) {
        // Each page fragment carries its day in mNum and holds its content in a child fragment
        // tagged "Init" plus the day, for example "Init2" for day 2.
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            if (f instanceof Plan.ArrayListFragment && ((Plan.ArrayListFragment) f).mNum == day) {
                return f.getChildFragmentManager().findFragmentByTag("Init" + day).getView();
            }
        }
        // Fails the test when no fragment for that day is attached.
        throw new AssertionError("no page for day " + day);
    }

    private static String firstMeal(View page, int list) {
        // Reads the first row's title through the adapter, so the list need not be laid out.
        ListView lv = page.findViewById(list);
        return ((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void todaysPageShowsTheSeededMealsAndACheckIsKept() {
        seed();
        Plan plan = openPlan();
        View today = day(plan, 1);
        assertEquals(" Яйцо", firstMeal(today, R.id.listView_zavtrak));
        assertEquals("1", ((TextView) plan.findViewById(R.id.tv_day)).getText().toString());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.yandex_banner_ad_view).getVisibility());

        ListView breakfast = today.findViewById(R.id.listView_zavtrak);
        ((CheckBox) breakfast.getChildAt(0).findViewById(R.id.title)).setChecked(true);
        plan.finish();

        // The first plan is finished and a new one opened, so the check must have been stored
        // rather than kept only in the old row.
        ListView again = day(openPlan(), 1).findViewById(R.id.listView_zavtrak);
        assertTrue(((CheckBox) again.getAdapter().getView(0, null, again).findViewById(R.id.title)).isChecked());
    }

    @Test
    public void aRecycledRowShowsItsOwnCheckAndWritesNothing() {
        seed();
        ListView breakfast = day(openPlan(), 1).findViewById(R.id.listView_zavtrak);
        View row = breakfast.getAdapter().getView(0, null, breakfast);
        ((CheckBox) row.findViewById(R.id.title)).setChecked(true);
        // Handing the checked row back as convertView for position 1 imitates recycling: the row
        // must show position 1's own state, and binding it must not write a check, so the count
        // stays at 1.
        row = breakfast.getAdapter().getView(1, row, breakfast);
        assertFalse(((CheckBox) row.findViewById(R.id.title)).isChecked());
        assertEquals(1, count("select count(*) from days where is_check=1"));
    }

    @Test
    public void headerShowsThePagesOwnDay() {
        seed();
        startDaysAgo(4);
        Plan plan = openPlan();
        ViewPager pager = plan.findViewById(R.id.pager);
        // Page index i shows day i + 1: with today at index 4, index 6 shows "7" and index 1 shows
        // "2", and index 6 being two pages ahead gets its own extra label.
        assertEquals(4, pager.getCurrentItem());
        pager.setCurrentItem(6, false);
        assertEquals("7", ((TextView) plan.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("план на послезавтра", ((TextView) plan.findViewById(R.id.tVday_dop)).getText().toString());
        pager.setCurrentItem(1, false);
        assertEquals("2", ((TextView) plan.findViewById(R.id.tv_day)).getText().toString());
    }

    @Test
    public void theMenuSwitchChangesTheLists() {
        seed();
        View today = day(openPlan(), 1);
        String egg = firstMeal(today, R.id.listView_zavtrak);
        today.findViewById(R.id.ib_dopmenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // ShadowPopupMenu keeps the last popup shown; its listener is called with the menu2 item
        // in place of a tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu2));
        assertEquals("Творожное меню", ((TextView) today.findViewById(R.id.vt_title)).getText().toString());
        assertNotEquals(egg, firstMeal(today, R.id.listView_zavtrak));
        assertEquals("2", Utils.loadText(app, "menu"));
    }

    @Test
    public void aMenuPickedForAnotherDayIsShownWhenThatDayOpensAgain() {
        seed();
        Plan plan = openPlan();
        // Only day 2's menu is changed; after reopening, day 2 must show the new menu and day 1
        // the old one, so the choice is expected to be kept per day.
        day(plan, 2).findViewById(R.id.ib_dopmenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu2));
        plan.finish();
        plan = openPlan();
        assertEquals("Творожное меню", ((TextView) day(plan, 2).findViewById(R.id.vt_title)).getText().toString());
        assertEquals("Яичное меню", ((TextView) day(plan, 1).findViewById(R.id.vt_title)).getText().toString());
    }

    @Test
    public void waterIsSavedForTheDayAndNotShownForFutureDays() {
        seed();
        Plan plan = openPlan();
        View today = day(plan, 1);
        today.findViewById(R.id.bw1).performClick();
        today.findViewById(R.id.bw2).performClick();
        // Both taps add up to 400, so bw2 is expected to add 200 like bw1.
        assertEquals(" жидкость: 400мл", ((TextView) today.findViewById(R.id.tv_water)).getText().toString());
        // Day 2 is still ahead, so its water row is hidden.
        assertEquals(View.GONE, day(plan, 2).findViewById(R.id.ll_water).getVisibility());
        plan.finish();
        // The total is read after finish(), with the day passed as a bound argument.
        assertEquals(400, count("select kol from days_water where real_day=?", "1"));
    }

    @Test
    public void aMealReminderIsScheduledAndItsNotificationOpensTheMenu() {
        seed();
        View today = day(openPlan(), 1);
        Calendar at = remindInFiveMinutes(today.findViewById(R.id.tbno1));
        // The reminder time may fall on tomorrow; laterToday decides whether an alarm with request
        // code 1001 is expected, and the rest of the test runs only when it is.
        boolean laterToday = isToday(at);
        assertEquals(1, count("select active from notice where tip=1 and id_obj=1"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm meal = alarmFor(alarms, AlarmReceiver.class, 1001);
        assertEquals(laterToday, meal != null);
        if (!laterToday) return;
        // Seconds are set to zero because the alarm is expected at the start of the chosen minute;
        // both sides are compared in whole seconds.
        at.set(Calendar.SECOND, 0);
        assertEquals(at.getTimeInMillis() / 1000, meal.getTriggerAtMs() / 1000);

        Intent fired = shadowOf(meal.operation).getSavedIntent();
        // The saved intent of the alarm's PendingIntent is handed to a new receiver by hand, which
        // stands in for the alarm going off.
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1001);
        assertEquals("reminders", n.getChannelId());
        assertEquals(MenuActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        today.findViewById(R.id.tbno1).performClick();
        // A second tap on the reminder toggle opens its dialog; pressing the neutral button and
        // settling must leave no alarm for 1001.
        press(DialogInterface.BUTTON_NEUTRAL);
        Host.settle();
        assertEquals(null, alarmFor(alarms, AlarmReceiver.class, 1001));
    }

    @Test
    public void aTurnedPlanShowsItsReminderDialogOnTheNewScreen() {
        seed();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.settle();
        menu.findViewById(R.id.b_plan).performClick();
        // The plan is built from the menu's intent directly instead of through startNext, so the
        // test keeps the controller it needs for recreate().
        ActivityController<Plan> plan = Robolectric.buildActivity(Plan.class, shadowOf(app).getNextStartedActivity()).setup();
        Host.settle();
        // recreate() destroys the activity and builds a new one; the reminder dialog opened
        // afterwards must belong to the new instance.
        plan.recreate();
        Host.settle();
        day(plan.get(), 1).findViewById(R.id.tbno1).performClick();
        // A dialog's context can be a wrapper such as a ContextThemeWrapper, so base contexts are
        // unwrapped until the Plan itself is reached.
        Context owner = ShadowDialog.getLatestDialog().getContext();
        while (!(owner instanceof Plan)) owner = ((ContextWrapper) owner).getBaseContext();
        assertSame(plan.get(), owner);
    }

    @Test
    public void theAppsStartArmsMidnightWhichReArmsTheReminders() {
        seed();
        View today = day(openPlan(), 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm midnight = alarmFor(alarms, MidnightReceiver.class, -1);
        // The expected trigger is five seconds after the coming midnight in local time; for
        // example, a run at 14:30 expects 00:00:05 on the next day.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 5);
        assertEquals(next.getTimeInMillis() / 1000, midnight.getTriggerAtMs() / 1000);

        boolean laterToday = isToday(remindInFiveMinutes(today.findViewById(R.id.tbno1)));
        ShadowAlarmManager.ScheduledAlarm meal = alarmFor(alarms, AlarmReceiver.class, 1001);
        // The meal alarm is cancelled first, so finding it again after the receiver runs shows
        // that MidnightReceiver set it back.
        if (meal != null) ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(meal.operation);
        new MidnightReceiver().onReceive(app, new Intent());
        Host.settle();
        // The midnight alarm must be set again for the following night.
        assertTrue(alarmFor(alarms, MidnightReceiver.class, -1) != null);
        assertEquals(laterToday, alarmFor(alarms, AlarmReceiver.class, 1001) != null);
    }

    /**
     * NATIVE graphics mode lays the views out with real measured sizes, which the height check
     * below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyRowOfTheCardListsShowsOnANarrowScreen() {
        seed();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.settle();
        for (int card : new int[] {R.id.card_uroki1, R.id.card_uroki3, R.id.card_krasota}) {
            // The first child of each card holds its list; the three cards and the plan's three
            // meal lists are all checked.
            allRowsShow(((ViewGroup) menu.findViewById(card)).getChildAt(0).findViewById(R.id.listView_zavtrak));
        }
        View today = day(openPlan(), 1);
        for (int list : new int[] {R.id.listView_zavtrak, R.id.listView_obed, R.id.listView_ugin}) {
            allRowsShow(today.findViewById(list));
        }
    }

    /**
     * Every adapter item must have a laid-out child, and the last child's bottom must fit within
     * the list's height, so no row is cut off; the failure message shows both numbers.
     */
    private static void allRowsShow(ListView list) {
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        View last = list.getChildAt(list.getChildCount() - 1);
        assertTrue(last.getBottom() + " > " + list.getHeight(), last.getBottom() <= list.getHeight());
    }

    @Test
    public void pausingThePlanLeavesNoBannerTimerBehind() throws Exception {
        seed();
        // Threads alive before the plan opens are recorded, so only timer threads started by the
        // plan are counted.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<Plan> plan = Robolectric.buildActivity(Plan.class).setup();
        for (int i = 0; i < 3; i++) plan.pause().resume();
        plan.pause();
        // After three pause and resume cycles and a final pause, the 200 ms sleep gives a stopped
        // timer thread time to end before the threads are listed again.
        Thread.sleep(200);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            assertFalse(t.getName().equals("MY_TIMER_ADS") && t.isAlive() && !before.contains(t));
        }
    }

    @Test
    public void thePlansJobsRunOnOpenAndClose() {
        seed();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.settle();
        menu.findViewById(R.id.b_plan).performClick();
        Host.startNext(menu);
        // Opening the plan is expected to start the prize screen and to mark at least one prize
        // row as done.
        Intent prize = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_prize.class.getName(), prize.getComponent().getClassName());
        assertTrue(count("select count(*) from prize where is_success=1") > 0);
    }
}
