/*
 * Checks the main menu's cards and the screens they open, on a database seeded as on first run. It
 * covers shopping-list totals compared with sums queried from pokupki, ticks saved to the days
 * tables and counted into statistic, reminders and their alarms, lesson dialogs, sharing, pay
 * prompts, and when the review screen appears. Every test calls seed, then builds MenuActivity
 * through menu and reaches card rows through card and row. Screens that a test goes on to use are
 * started with Host.startNext; screens that are only checked are read from the application's next
 * started intent.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvetor.maggi.pay.PayActivity;
import com.elvetor.maggi.services.AlarmReceiver;
import com.elvetor.maggi.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;

public class CardsTest extends AppTest {
    /**
     * Settling after setup lets the cards finish loading their lists before a test reads them.
     */
    private MenuActivity menu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.settle();
        return menu;
    }

    /**
     * The id names a container whose first child is the card view itself.
     */
    private static View card(MenuActivity menu, int id) {
        return ((android.view.ViewGroup) menu.findViewById(id)).getChildAt(0);
    }

    /**
     * ListView.getChildAt counts only laid-out rows, starting from the first visible one, so
     * position equals the adapter position only while the list is scrolled to its top.
     */
    private static View row(View card, int position) {
        ListView list = card.findViewById(R.id.listView_zavtrak);
        return list.getChildAt(position);
    }

    @Test
    public void shoppingListSumsTheSeedForThePeriod() {
        seed();
        MenuActivity menu = menu();
        menu.findViewById(R.id.b_pokupki).performClick();
        Activity_pokupki list = (Activity_pokupki) Host.startNext(menu);
        Spinner period = list.findViewById(R.id.spinner_date);
        // The expected sum for this selection is taken over days 1 to 7 of menu 1, so the test
        // holds selection 3 to mean that range.
        period.setSelection(3);
        // Idling the main looper lets the selection callback and the list refresh run before the
        // rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView products = list.findViewById(R.id.listView);
        // The amount is read from the seed rather than fixed, and it must appear after " Яйцо ("
        // and before a space, the form in which a row shows a product with its quantity.
        String egg = value("select sum(kol) from pokupki where menu=1 and day between 1 and 7 and id_recept=1");
        assertTrue(texts(products), texts(products).contains(" Яйцо (" + egg + " "));

        period.setSelection(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The begin date is one day ahead and the end two days ahead. The query below sums days 2
        // and 3, so day 1 stands for today.
        pickDate(list, R.id.bBegin, 1);
        pickDate(list, R.id.bEnd, 2);
        String later = value("select sum(kol) from pokupki where menu=1 and day between 2 and 3 and id_recept=1");
        assertTrue(texts(products).contains(" Яйцо (" + later + " "));
    }

    /**
     * Clicks a date button, takes the newest dialog as an androidx AlertDialog (the cast fails for
     * any other kind), sets its DatePicker and presses OK, which also idles the main looper.
     */
    private static void pickDate(Activity_pokupki list, int button, int daysAhead) {
        list.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        // Calendar months start at 0, the same base DatePicker.updateDate expects, so the values
        // pass straight through.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Reads rows from the adapter rather than from laid-out children, so rows off screen count
     * too. Each row view must be a CheckBox, or the cast fails.
     */
    private static String texts(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((CheckBox) list.getAdapter().getView(i, null, list)).getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void sportAndBeautyCardsListTodaysSeedCountTicksAndAskToPayForReminders() {
        seed();
        MenuActivity menu = menu();
        assertEquals("Спорт", ((TextView) card(menu, R.id.card_sport).findViewById(R.id.vt_title)).getText().toString());
        CheckBox sport = row(card(menu, R.id.card_sport), 0).findViewById(R.id.title);
        assertEquals(" Зарядка", sport.getText().toString());
        // The tick is set before the row tap. Without TIP saved, the tap opens PayActivity rather
        // than a time picker; proSetsABeautyReminder saves TIP 1 and gets the picker instead.
        sport.setChecked(true);
        row(card(menu, R.id.card_sport), 0).findViewById(R.id.tbrow).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        View item = row(card(menu, R.id.card_krasota), 0);
        CheckBox check = item.findViewById(R.id.title);
        assertEquals(" Стакан воды", check.getText().toString());
        check.setChecked(true);
        // The tick is written as soon as setChecked runs, to plan 1, real day 1.
        assertEquals(1, count("select is_check from days_krasota where id_plan=1 and real_day=1"));
        // Plan is taken through its whole lifecycle up to destroy. The statistic row for day 1 is
        // checked only after that.
        Robolectric.buildActivity(Plan.class).setup().pause().stop().destroy();
        Host.settle();
        // Joining the four columns with spaces checks all of them in one assertion, and each must
        // be 1.
        assertEquals("1 1 1 1", value("select sport || ' ' || sport_all || ' ' || krasota || ' ' || krasota_all from statistic where day=1"));

        item.findViewById(R.id.b_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The shadow keeps the last HTML passed to loadDataWithBaseURL, so the item's text can be
        // checked without rendering it.
        assertTrue(shadowOf((WebView) info.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data.contains("Стакан воды"));

        item.findViewById(R.id.tbrow).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proSetsABeautyReminder() {
        seed();
        // TIP 1 turns a row tap into a time picker instead of the pay screen.
        Utils.saveText(app, "TIP", "1");
        View item = row(card(menu(), R.id.card_krasota), 0);
        // Five minutes ahead can cross midnight. At 23:57, for example, the pick is 00:02, isToday
        // is false, and the test then expects no alarm.
        boolean laterToday = isToday(remindInFiveMinutes(item.findViewById(R.id.tbrow)));
        assertEquals(1, count("select active from notice where tip=3 and id_obj=1"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is matched by its receiver class and by request code 3001.
        assertEquals(laterToday, alarmFor(alarms, AlarmReceiver.class, 3001) != null);
    }

    @Test
    public void aLessonOpensItsAssetAndIsMarkedRead() {
        seed();
        // The controller is kept so that recreate can be called on it.
        org.robolectric.android.controller.ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        Host.settle();
        // recreate destroys the menu and builds it again, so the card is read from the new
        // instance that menu.get returns.
        menu.recreate();
        View lessons = card(menu.get(), R.id.card_uroki3);
        assertEquals("Красота", ((TextView) lessons.findViewById(R.id.vt_title)).getText().toString());
        // getCount comes from the adapter, so all 11 lessons count, including rows not laid out.
        assertEquals(11, ((ListView) lessons.findViewById(R.id.listView_zavtrak)).getCount());
        row(lessons, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Стакан воды:", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) dialog.findViewById(R.id.wv_content));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<h2>Стакан воды</h2>"));
        // The base URL points into the app's krasota assets, so relative references in the lesson
        // HTML resolve there.
        assertEquals("file:///android_asset/krasota/", web.getLastLoadDataWithBaseURL().baseUrl);
        // Opening the lesson sets is_read for it.
        assertEquals(1, count("select is_read from krasota where _id=1"));
    }

    @Test
    public void shareSendsTheStoreLink() {
        seed();
        card(menu(), R.id.card_share).findViewById(R.id.b_share).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text must contain the app's store page address, which includes its package
        // id.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.elvetor.maggi"));
    }

    @Test
    public void promoButtonsOpenThePayScreenAndTheLogoIsForPro() {
        seed();
        MenuActivity menu = menu();
        card(menu, R.id.card_pro).findViewById(R.id.bPro).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // About and pro pages are checked the same way: without TIP the logo is INVISIBLE, the
        // HTML contains a heading, and the pay button opens PayActivity.
        for (int screen : new int[] {R.id.b_about, R.id.b_pro}) {
            menu.findViewById(screen).performClick();
            android.app.Activity page = Host.startNext(menu);
            assertEquals(View.INVISIBLE, page.findViewById(R.id.imageView4).getVisibility());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<h2>"));
            page.findViewById(R.id.b_pay).performClick();
            assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // After TIP 1, a directly built AboutActivity shows the logo and removes its pay button as
        // GONE.
        Utils.saveText(app, "TIP", "1");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.imageView4).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.b_pay).getVisibility());
    }

    @Test
    public void reviewIsAskedOnAnEvenDayOnce() {
        seed();
        // The saved start becomes yesterday's midnight. With that start, the menu opens
        // Activity_Review; noReviewOnAnOddDay skips this and gets nothing.
        startDaysAgo(1);
        MenuActivity menu = menu();
        Activity_Review review = (Activity_Review) Host.startNext(menu);
        // OK on the first dialog leads to a second dialog; the negative button there finishes the
        // screen and stores "2" in REVIEW.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(review.isFinishing());
        assertEquals("2", Utils.loadText(app, "REVIEW"));

        // With REVIEW at "2", a new menu starts nothing.
        assertNull(Host.startNext(menu()));

        // Clearing REVIEW makes the menu ask again. OK on both dialogs stores "-1" and opens the
        // store page for the app.
        Utils.saveText(app, "REVIEW", "");
        review = (Activity_Review) Host.startNext(menu());
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("-1", Utils.loadText(app, "REVIEW"));
        assertTrue(shadowOf(review).getNextStartedActivity().getDataString().contains("details?id=com.elvetor.maggi"));
    }

    @Test
    public void noReviewOnAnOddDay() {
        seed();
        assertNull(Host.startNext(menu()));
        assertFalse(Utils.loadText(app, "REVIEW").equals("-1"));
    }
}
