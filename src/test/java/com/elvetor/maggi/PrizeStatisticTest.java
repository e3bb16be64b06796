/*
 * Checks won prizes, the prize grid and its info popup, daily statistic rows, and the
 * body-measurement chart, each time starting from the seeded database. eatBreakfastOfDayOne ticks
 * every breakfast checkbox on the plan's first page. It then takes Plan through pause, stop and
 * destroy, and the tests read the database only after that and a settle. measure enters neck and
 * waist values through the add dialog. It leaves the screen and its chart in fields for the
 * assertions that follow.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.maggi.base.StatisticBase;
import com.elvetor.maggi.services.SetStatistic;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PrizeStatisticTest extends AppTest {
    /** Day 2 of the plan, with both breakfast meals of day 1 checked on the plan's first page. */
    private void eatBreakfastOfDayOne() {
        seed();
        // Starting the plan one day back makes today day 2, so the day-1 page holds past meals.
        startDaysAgo(1);
        ActivityController<Plan> plan = Robolectric.buildActivity(Plan.class).setup();
        Host.settle();
        for (Fragment f : plan.get().getSupportFragmentManager().getFragments()) {
            // Finds the pager page whose mNum is 1; its child fragment tagged "Init1" holds the
            // breakfast list.
            if (f instanceof Plan.ArrayListFragment && ((Plan.ArrayListFragment) f).mNum == 1) {
                ListView breakfast = f.getChildFragmentManager().findFragmentByTag("Init1").getView().findViewById(R.id.listView_zavtrak);
                // Only rows the ListView has created as children are ticked; with the seeded data
                // that is the two breakfast meals.
                for (int i = 0; i < breakfast.getChildCount(); i++) {
                    ((CheckBox) breakfast.getChildAt(i).findViewById(R.id.title)).setChecked(true);
                }
            }
        }
        // Destroys the activity so that anything it saves on leaving runs before the prize and
        // statistic checks.
        plan.pause().stop().destroy();
        Host.settle();
    }

    @Test
    public void wonPrizesPopUpInTurnAndShowInTheGrid() {
        eatBreakfastOfDayOne();
        // Ticking breakfast leaves three prizes marked won, and prize 10 is one of them.
        assertEquals(3, count("select count(*) from prize where is_success=1"));
        assertEquals(1, count("select is_success from prize where _id=10"));

        // Picks up the activity the app started next, which is the first prize popup.
        Activity popup = Host.startNext(null);
        assertEquals("1 день в Магги СИТ 30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Closing the popup finishes it and sets is_show for prize 1, so the next started activity
        // shows the second prize.
        ShadowDialog.getLatestDialog().findViewById(R.id.bclose).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(1, count("select is_show from prize where _id=1"));
        Host.startNext(popup);
        assertEquals("2 день в Магги СИТ 30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        Prize prizes = Robolectric.buildActivity(Prize.class).setup().get();
        RecyclerView grid = prizes.findViewById(R.id.listgrid);
        // Uses an AT_MOST height of 4000 so that every grid item is laid out. Child 0 is a header
        // text, child 1 a won prize with its title hidden, and child 3 a prize not yet won that
        // still shows its title.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 4000);
        assertEquals("Счастливая ферма", ((TextView) grid.getChildAt(0)).getText().toString());
        View won = grid.getChildAt(1);
        assertEquals(View.GONE, won.findViewById(R.id.tvTitle).getVisibility());
        View notYet = grid.getChildAt(3);
        assertEquals("Цыпленок Зи", ((TextView) notYet.findViewById(R.id.tvTitle)).getText().toString());

        // Tapping a won prize's image starts InfoPrizeActivity, whose dialog shows that prize's
        // title and text.
        won.findViewById(R.id.iv_img).performClick();
        Activity info = Host.startNext(prizes);
        assertTrue(info instanceof InfoPrizeActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Новичок", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tVinfo)).getText().toString().startsWith("Твоя первая награда!"));
    }

    @Test
    public void statisticRowsAreFilledAndListedByDay() {
        eatBreakfastOfDayOne();
        assertEquals(1, count("select count(*) from statistic where day=2"));

        // Empties the statistic table and runs SetStatistic again, which rebuilds one row per day:
        // two rows, with pitanie 2 for day 1 from the two breakfast meals.
        android.database.sqlite.SQLiteDatabase db = new com.elvetor.maggi.db.assets_db(app).getWritableDatabase();
        db.delete("statistic", null, null);
        db.close();
        SetStatistic.startStatistic(app);
        Host.settle();
        assertEquals(2, count("select count(*) from statistic"));
        assertEquals(2, count("select pitanie from statistic where day=1"));

        StatisticBase screen = Robolectric.buildActivity(StatisticBase.class).setup().get();
        ListView days = screen.findViewById(R.id.listView);
        // The list is newest first: position 0 is day 2, and day 1's meal line starts with "2 / ".
        View first = days.getAdapter().getView(0, null, days);
        assertEquals("2 день", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        View second = days.getAdapter().getView(1, null, days);
        assertEquals("1 день", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.tv_title_pitanie)).getText().toString().startsWith("2 / "));
    }

    /**
     * Saves one measurement through the add dialog. The chart is looked up only after the positive
     * press, so it holds the saved data.
     */
    private void measure(String sheya, String talia) {
        StatisticBase screen = Robolectric.buildActivity(StatisticBase.class).setup().get();
        screen.findViewById(R.id.b_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sheya)).setText(sheya);
        ((EditText) dialog.findViewById(R.id.talia)).setText(talia);
        press(DialogInterface.BUTTON_POSITIVE);
        chart = screen.findViewById(R.id.chart);
        statistic = screen;
    }

    /**
     * Both fields are set by measure(), so the tests below must call it first.
     */
    private LineChart chart;
    private StatisticBase statistic;

    @Test
    public void measurementsOfTwoDaysDrawTwoPointLines() {
        seed();
        measure("30", "70");
        startDaysAgo(1);
        measure("31", "69");
        assertEquals(9, chart.getData().getDataSets().size());
        for (ILineDataSet line : chart.getData().getDataSets()) assertEquals(2, line.getYVals().size());
        ILineDataSet neck = chart.getData().getDataSets().get(0);
        assertEquals("Шея", neck.getLabel());
        assertEquals(30f, neck.getYVals().get(0).getVal(), 0.001);
        assertEquals(31f, neck.getYVals().get(1).getVal(), 0.001);

        ((CheckBox) statistic.findViewById(R.id.sheya)).setChecked(false);
        // Unticking the neck box removes its line at once, leaving 8, while the legend list keeps
        // all 9 entries.
        assertEquals(8, chart.getData().getDataSets().size());
        assertFalse("Шея".equals(chart.getData().getDataSets().get(0).getLabel()));

        RecyclerView legend = statistic.findViewById(R.id.listobem);
        assertEquals(9, legend.getAdapter().getItemCount());
    }
}
