/*
 * Shows a two-page day plan (today and the next day) in a ViewPager, with three tabs backed by the
 * recepts, sports and krasota tables of a local SQLite database, a water counter and reminder
 * times. onCreate counts days from a start date kept in shared preferences. Each page's
 * instantiation runs startData, which points the shared view fields at that page through smenaView
 * and fires the tab clicks that load lists through MyAdapter. One set of fields (gview, dplan,
 * vid, day_menu and the view references) tracks the page last set up or selected, and the handlers
 * act on that page. Row check boxes, water toggles and reminder dialogs write back by looking up a
 * row and then inserting or updating it, and reminder changes also start setAlarmService.
 */
package com.elvetor.maggi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ResourceCursorAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.services.setAlarmService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class newPlanDay extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. It is used as the context for the info dialog, asset
     * reading, preferences and setNotyfi's own database helper.
     */
    static Context ctx;

    /**
     * Opened writable in onCreate and closed in onDestroy. Every query in the activity goes
     * through it, except setNotyfi, which opens and closes its own connection.
     */
    SQLiteDatabase sqdb;
    assets_db db;

    /**
     * Views read this field directly rather than calling NeoSans, so it stays null until NeoSans
     * has run once; onCreate calls it before any view is built.
     */
    private static Typeface neoTypeface = null;

    /**
     * 1-based count of calendar days since the stored start date (1 on the first day). It keys
     * every per-day row in days, days_sport, days_krasota and days_water.
     */
    long real_days;
    /**
     * days folds real_days into a 1..30 cycle used as plan day. day_menu is the menu value that
     * onClickMenu reads from the menu table; onClickPitanie uses it as plan_recepts.day.
     */
    long days, day_menu;

    /**
     * iwater holds the water total in ml shown on page 0. dplan is the index of the page the
     * shared fields point at: 0 for today, 1 for the next day.
     */
    int iwater=0, dplan=0;
    /**
     * Current tab: 1, 2 or 3, set by onClickPitanie, onClickSport and onClickKrasota and read by
     * onClickTimer_Pitanie and myCheckNotifi.
     */
    int vid;
    /**
     * Stays 1 until the first startData run for page 1 hands the shared fields back to page 0; it
     * is then cleared so that hand-back happens once.
     */
    int istart=0;
    RelativeLayout rl_zavtrak, rl_obed, rl_ugin, rl_perekus;
    ToggleButton bm1, bm2, bm3;
    ToggleButton b_pitanie, b_sport, b_krasota;
    ToggleButton b_bm1;
    /**
     * Root view of the page that the shared view fields and handlers currently work on.
     */
    View gview;
    ViewPager viewPager;

    LinearLayout ll_water;
    TextView tv_water;

    /**
     * Returns one shared Typeface; onCreate ignores the return value and calls this only to fill
     * the cache.
     */
    public static final Typeface NeoSans( Context c ) {
        if (neoTypeface == null) { // кэшировать только при первом использовании
            neoTypeface = Typeface.createFromAsset( c.getAssets(), "fonts/NeoSansProRegular.ttf");
        }
        return neoTypeface;
    }


    /**
     * Opens the description for a list row. The button tag holds the object id, and the row's tab
     * (vid) picks the table and asset folder. Sport uses the folder "sport", not the table name. If no row is
     * found, the fields stay empty and the dialog shows just the title and an empty body.
     */
    private View.OnClickListener mButtonInfo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Cursor c;
            String tname = "";
            String folder = "";
            String title, urok, urok_pro;
            // Both tags are set in MyAdapter.bindView: the button holds the object id, and its
            // parent holds the row's tab. This holds only while b_info is a direct child of the
            // row's root view.
            int id =(Integer)v.getTag();
            int vid = (Integer) ((View) v.getParent()).getTag();
            Log.i("TAG", "Button id = " +  id);

            if (vid==1) {
                tname = "recepts";
                folder = tname;
            }
            if (vid==2) {
                tname = "sports";
                folder = "sport";
            }
            if (vid==3) {
                tname = "krasota";
                folder = tname;
            }

            // A vid outside 1..3 leaves tname empty and gives a query with no table name.
            c = sqdb.rawQuery("select * from "+ tname +" where _id=" + id, null);
            title ="";
            urok ="";
            urok_pro ="";

            if (c.moveToFirst()) {
                title = c.getString(c.getColumnIndex("title"));
                urok = c.getString(c.getColumnIndex("urok"));
                urok_pro = c.getString(c.getColumnIndex("urok_pro"));
            }
            // заканчиваем работу с курсором
            c.close();

            String body ="";
            // Built on ctx, the activity itself, so the dialog belongs to this activity's window.
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.web_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The dialog takes 90% of the screen width, e.g. 1080 px gives 972 px, and wraps its
            // content in height.
            int width = (int)(getResources().getDisplayMetrics().widthPixels*0.90);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setLayout(width, height);

            TextView ttitle = (TextView) dialog.findViewById(R.id.tv_title);
            ttitle.setTypeface(neoTypeface);
            ttitle.setText(title + ":");

            String head = "<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'> <style> @font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } body { font-family:'MyFont';         background-color: #dcdcdc;    } </style> </head> <body> ";
                // The path is the folder plus the urok_pro file name, e.g. "sport/" + urok_pro for
                // the sports tab. ReadFromfile returns an empty string if the file cannot be read,
                // and the body then shows blank.
                String info = ReadFromfile( folder +"/"+ urok_pro, ctx);
            String foot = " </body></head></html>";
            String text = head + body + info + foot ;
            WebView wt= (WebView) dialog.findViewById(R.id.wv_content);

            wt.getSettings().setDefaultTextEncodingName("utf-8");
            wt.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
            // Loading each clicked link in this same WebView and returning true keeps navigation
            // inside the dialog.
            wt.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });


            Button bclose =  (Button) dialog.findViewById(R.id.bclose);
            bclose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    /**
     * Saves the checked state of a plan row for the current real_day in the table of the row's
     * own tab. The tag holds the plan row _id. The lookup by id_plan and real_day keeps one row per
     * item per day.
     */
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            int id_day =0;
            int id = (Integer) checkBox.getTag();
            int vid = (Integer) ((View) checkBox.getParent()).getTag();

            Log.i("TAG", "id_day = " + id_day );

            // For tab 1 the day column stores day_menu (the selected menu), while tabs 2 and 3
            // store days (the cycle day).
            if (vid==1) {
                Log.i("TAG", "vid = " + vid);
                Cursor c = sqdb.rawQuery("select _id from days where id_plan=" + id + " and real_day=" + real_days, null);
                id_day =0;
                if (c.moveToFirst()) {
                    id_day = c.getInt(c.getColumnIndex("_id"));
                }
                c.close();
                // 0 stands for "no row for this item today": the first change inserts, later ones
                // update that row.
                if( id_day == 0 ) {

                    sqdb.execSQL("insert into days (id_plan, day, real_day, is_check) values(" + id + ", " + day_menu +", " + real_days + ", " + ((isChecked == true) ? 1 : 0) + ") ");
                } else {
                    sqdb.execSQL("update days set id_plan=" + id + ", day=" + day_menu + ", real_day=" + real_days + ", is_check=" + ((isChecked == true) ? 1 : 0) + "  where  _id=" + id_day);
                }
            }
            if (vid==2) {
                Log.i("TAG", "vid = " + vid);
                // Same lookup-then-write as tab 1, on days_sport and storing days as the day.
                Cursor c = sqdb.rawQuery("select _id from days_sport where id_plan=" + id + " and real_day=" + real_days, null);
                id_day =0;
                if (c.moveToFirst()) {
                    id_day = c.getInt(c.getColumnIndex("_id"));
                }
                c.close();
                if( id_day == 0 ) {
                    sqdb.execSQL("insert into days_sport (id_plan, day, real_day, is_check) values(" + id + ", " + days +", " + real_days + ", " + ((isChecked == true) ? 1 : 0) + ") ");
                } else {
                    sqdb.execSQL("update days_sport set id_plan=" + id + ", day=" + days + ", real_day=" + real_days + ", is_check=" + ((isChecked == true) ? 1 : 0) + "  where  _id=" + id_day);
                }
            }
            if (vid==3) {
                Log.i("TAG", "vid = " + vid);
                // Same lookup-then-write again, on days_krasota.
                Cursor c = sqdb.rawQuery("select _id from days_krasota where id_plan=" + id + " and real_day=" + real_days, null);
                id_day =0;
                if (c.moveToFirst()) {
                    id_day = c.getInt(c.getColumnIndex("_id"));
                }
                c.close();
                if( id_day == 0 ) {

                    sqdb.execSQL("insert into days_krasota (id_plan, day, real_day, is_check) values(" + id + ", " + days +", " + real_days + ", " + ((isChecked == true) ? 1 : 0) + ") ");
                } else {
                    sqdb.execSQL("update days_krasota set id_plan=" + id + ", day=" + days + ", real_day=" + real_days + ", is_check=" + ((isChecked == true) ? 1 : 0) + "  where  _id=" + id_day);
                }
            }
            Log.i("TAG", "ID = " + id +", day = " + days + ", isChecked =" + isChecked);
        }
    };

    /**
     * Same lookup-then-write as myCheckChangList, but the tab comes from the activity's current
     * vid field, not the row's tag. The day column gets days for all three tabs, tab 1 included.
     */
    CompoundButton.OnCheckedChangeListener myCheckNotifi= new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            int id_day =0;
            int id = (Integer) checkBox.getTag();

            Log.i("TAG", "id_day = " + id_day );

            if (vid==1) {
                Log.i("TAG", "vid = " + vid);
                Cursor c = sqdb.rawQuery("select _id from days where id_plan=" + id + " and real_day=" + real_days, null);
                id_day =0;
                if (c.moveToFirst()) {
                    id_day = c.getInt(c.getColumnIndex("_id"));
                }
                c.close();
                if( id_day == 0 ) {

                    sqdb.execSQL("insert into days (id_plan, day, real_day, is_check) values(" + id + ", " + days +", " + real_days + ", " + ((isChecked == true) ? 1 : 0) + ") ");
                } else {
                    sqdb.execSQL("update days set id_plan=" + id + ", day=" + days + ", real_day=" + real_days + ", is_check=" + ((isChecked == true) ? 1 : 0) + "  where  _id=" + id_day);
                }
            }
            if (vid==2) {
                Log.i("TAG", "vid = " + vid);
                Cursor c = sqdb.rawQuery("select _id from days_sport where id_plan=" + id + " and real_day=" + real_days, null);
                id_day =0;
                if (c.moveToFirst()) {
                    id_day = c.getInt(c.getColumnIndex("_id"));
                }
                c.close();
                if( id_day == 0 ) {
                    sqdb.execSQL("insert into days_sport (id_plan, day, real_day, is_check) values(" + id + ", " + days +", " + real_days + ", " + ((isChecked == true) ? 1 : 0) + ") ");
                } else {
                    sqdb.execSQL("update days_sport set id_plan=" + id + ", day=" + days + ", real_day=" + real_days + ", is_check=" + ((isChecked == true) ? 1 : 0) + "  where  _id=" + id_day);
                }
            }
            if (vid==3) {
                Log.i("TAG", "vid = " + vid);
                Cursor c = sqdb.rawQuery("select _id from days_krasota where id_plan=" + id + " and real_day=" + real_days, null);
                id_day =0;
                if (c.moveToFirst()) {
                    id_day = c.getInt(c.getColumnIndex("_id"));
                }
                c.close();
                if( id_day == 0 ) {

                    sqdb.execSQL("insert into days_krasota (id_plan, day, real_day, is_check) values(" + id + ", " + days +", " + real_days + ", " + ((isChecked == true) ? 1 : 0) + ") ");
                } else {
                    sqdb.execSQL("update days_krasota set id_plan=" + id + ", day=" + days + ", real_day=" + real_days + ", is_check=" + ((isChecked == true) ? 1 : 0) + "  where  _id=" + id_day);
                }
            }
            Log.i("TAG", "ID = " + id +", day = " + days + ", isChecked =" + isChecked);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any page exists so that startData, when first run for page 1, returns the
        // shared fields to page 0.
        istart=1;

        ctx = this;
        NeoSans(this);
        // The first tab is the default until a tab handler changes it.
        vid=1;

        db = new assets_db(ctx);
        sqdb = db.getWritableDatabase();

        Date date;
        // Today's date with the time written as the literal text 00:00:00. It is stored only when
        // no start date exists yet.
        String pDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(Calendar.getInstance().getTime());

        // odate defaults to now, so on first launch, or when START_DATE fails to parse, diff is 0
        // and real_days is 1.
        Date cdate = Calendar.getInstance().getTime();
        Date odate = Calendar.getInstance().getTime();

        String START_DATE = loadText("START_DATE");
        Log.i("TAG", "START_DATE " + START_DATE);
        // loadText returns "" for a missing key, which marks the first run: today's midnight is
        // saved, and only later launches count from it.
        if (START_DATE.equals("")) {
            saveText("START_DATE", pDate);
        } else {
            date = null;
            SimpleDateFormat shortenedDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            try {
                date = shortenedDate.parse(START_DATE);
                odate= date;
                Log.i("TAG", "START_DATE parse " + odate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Elapsed milliseconds from the start midnight to now.
        long diff = cdate.getTime() - odate.getTime();
        // Whole days elapsed, rounded down, plus one. E.g. a start two days ago at 00:00 and now
        // 10:00 gives 58 h, so 2 days, so real_days = 3.
        real_days = TimeUnit.MILLISECONDS.toSeconds(diff)/60/60/24 + 1;
        // Maps real_days onto 1..30: 30 gives 30, 31 gives 1, 61 gives 1.
        days = ((real_days-1) % 30) + 1;
        Log.i("TAG", "DAYS " + days + "  real_days=" + real_days);

        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> pages = new ArrayList<View>();
        View page;
        // Pages are tagged "myview" plus their index; instantiateItem, onPageSelected and
        // startData find them with findViewWithTag, so the tags must keep that form.
        page = inflater.inflate(R.layout.plan_day, null);
        page.setTag("myview0");
        pages.add(page);
        buildCircles(0, page);

        page = inflater.inflate(R.layout.plan_day_next, null);
        page.setTag("myview1");
        pages.add(page);
        buildCircles(1, page);

        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);
        // The field is assigned before setAdapter because instantiateItem looks pages up through
        // viewPager.
        viewPager = new ViewPager(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages only repoints the shared fields through smenaView; lists are not
                // reloaded, and vid and day_menu keep their last values.
                dplan=position;
                Log.i("TAG", "dplan = "+ dplan);
                gview = viewPager.findViewWithTag("myview"+dplan);
                smenaView();

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        setContentView(viewPager);

    }

    /**
     * Adds two indicator images to the page's circles layout and tints the one whose index equals
     * page.
     */
    private void buildCircles(int page, View v) {

        LinearLayout circles = LinearLayout.class.cast(v.findViewById(R.id.circles));

        float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels with rounding, e.g. density 2.0 gives (int)(10.5) = 10 px of
        // side padding.
        int dpAsPixels = (int) (5*scale + 0.5f);

        for(int i=0; i<2; i++) {

            ImageView circle = new ImageView(this);

            circle.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            circle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            circle.setAdjustViewBounds(true);
            circle.setPadding(dpAsPixels, 0, dpAsPixels, 0);

            circles.addView(circle);
        }

        // For page 0 or 1 one circle gets the selected colour and the other a transparent filter;
        // a higher page value would tint none.
        if(page < 2) {
            // подсветка индикатора текущей страницы
            for (int i = 0; i < 2; i++) {

                ImageView circle = (ImageView) circles.getChildAt(i);

                if (i == page) {
                    circle.setColorFilter(getResources().getColor(R.color.text_selected));

                } else {
                    circle.setColorFilter(getResources().getColor(android.R.color.transparent));
                }
            }
        }
    }

    /**
     * Serves the fixed list of page views built in onCreate; views are removed and re-added, never
     * inflated again.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        List<View> pages = null;

        public SamplePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The object returned by instantiateItem is the page view itself, so identity of the
            // two objects decides the match.
            return arg0.equals(arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View page = pages.get(position);
            // The page must be in the container before the findViewWithTag lookup below can reach
            // it.
            container.addView(page, 0);

            // Each time a page is instantiated, the shared fields are pointed at it and its data
            // is loaded, so the last page instantiated becomes the one the handlers use unless
            // startData hands it back.
            if(position==0) {
                dplan=position;
                gview = viewPager.findViewWithTag("myview0");
                startData();
            }
            if(position==1) {
                dplan=position;
                gview = viewPager.findViewWithTag("myview1");
                startData();
            }

            return page;
        }

        @Override
        public void finishUpdate(ViewGroup arg0) {}

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {}

        @Override
        public Parcelable saveState() {
            // Returning null saves no pager state, and restoreState ignores whatever it gets.
            return null;
        }

        @Override
        public void startUpdate(ViewGroup arg0) {}
    }

    /**
     * Points the shared view fields at gview's page. Tab and menu handlers use these fields, so
     * this must run whenever gview changes. The water views are looked up only for page 0, since
     * startData and the tab handlers touch them only when dplan is 0.
     */
    void smenaView() {
        rl_zavtrak = (RelativeLayout)gview.findViewById(R.id.rl_zavtrak);
        rl_obed = (RelativeLayout)gview.findViewById(R.id.rl_obed);
        rl_ugin = (RelativeLayout)gview.findViewById(R.id.rl_ugin);
        rl_perekus = (RelativeLayout)gview.findViewById(R.id.rl_perekus);

        if(dplan==0) {
            ll_water = (LinearLayout)gview.findViewById(R.id.ll_water);
            tv_water = (TextView) gview.findViewById(R.id.tv_water);
            tv_water.setTypeface(neoTypeface);
        }

        // b_bm1 and bm1 reference the same bm1 view.
        b_bm1 = (ToggleButton) gview.findViewById( R.id.bm1);
        b_pitanie = (ToggleButton) gview.findViewById( R.id.b_pitanie);
        b_sport = (ToggleButton) gview.findViewById( R.id.b_sport);
        b_krasota = (ToggleButton) gview.findViewById( R.id.b_krasota);

        bm1 = (ToggleButton) gview.findViewById( R.id.bm1);
        bm2 = (ToggleButton) gview.findViewById( R.id.bm2);
        bm3 = (ToggleButton) gview.findViewById( R.id.bm3);

    }

    void startData() {
        // Field references must point at this page before the clicks below use them.
        smenaView();

        TextView tv_day = (TextView) gview.findViewById(R.id.tv_day);
        // Shows the real day number for the page: today's real_days on page 0, one more on page 1,
        // e.g. 5 and 6.
        tv_day.setText(String.valueOf(real_days+dplan));
        tv_day.setTypeface(neoTypeface);

        TextView tv_day_intro = (TextView) gview.findViewById(R.id.tv_day_intro);
        tv_day_intro.setTypeface(neoTypeface);

        // callOnClick runs the view's click listener as if tapped, without toggling its checked
        // state. bm1 runs before b_pitanie so that what bm1's listener sets is in place when the
        // list loads.
        b_bm1.callOnClick();
        b_pitanie.callOnClick();

        if(dplan==0) {

            // A tenth of 75% of the screen width, less 10% kept as margin. E.g. 1080 px: 810/10 =
            // 81, margins = 8, size = 73, and the height is 109.
            int size = (int) ((int) (getResources().getDisplayMetrics().widthPixels * 0.75) / 10);

            int margins = (int) (size*0.1);
            size = size -margins;

            int yp = (int) (size*1.5);

            Log.d("TAG", "yp = " + yp);
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(size, yp);
            // Only the first glass gets the wide left margin (5 × 8 = 40 px in the example); the
            // other nine share one params object with 2 × 8 = 16 px.
            lay.setMargins(5*margins, 0, 0, 0);
            ToggleButton t1 = (ToggleButton) gview.findViewById(R.id.bw1);
            t1.setLayoutParams(lay);

            lay = new LinearLayout.LayoutParams(size, yp);
            lay.setMargins(2*margins, 0, 0, 0);
            ToggleButton t2 = (ToggleButton) gview.findViewById(R.id.bw2);
            t2.setLayoutParams(lay);
            ToggleButton t3 = (ToggleButton) gview.findViewById(R.id.bw3);
            t3.setLayoutParams(lay);
            ToggleButton t4 = (ToggleButton) gview.findViewById(R.id.bw4);
            t4.setLayoutParams(lay);
            ToggleButton t5 = (ToggleButton) gview.findViewById(R.id.bw5);
            t5.setLayoutParams(lay);
            ToggleButton t6 = (ToggleButton) gview.findViewById(R.id.bw6);
            t6.setLayoutParams(lay);
            ToggleButton t7 = (ToggleButton) gview.findViewById(R.id.bw7);
            t7.setLayoutParams(lay);
            ToggleButton t8 = (ToggleButton) gview.findViewById(R.id.bw8);
            t8.setLayoutParams(lay);
            ToggleButton t9 = (ToggleButton) gview.findViewById(R.id.bw9);
            t9.setLayoutParams(lay);
            ToggleButton t10 = (ToggleButton) gview.findViewById(R.id.bw10);
            t10.setLayoutParams(lay);


            // Posted so the heights are read after layout, when getHeight no longer returns 0.
            ll_water.post(new Runnable() {
                @Override
                public void run() {

                    int height = ll_water.getHeight();
                    Log.d("TAG", "HEIGHT = " + height);

                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.gravity = 97;

                    // A negative top margin lifts the label by the water row's height plus 1.8
                    // label heights, e.g. heights 150 and 40 give a top margin of -(150 + 40 + 32)
                    // = -222.
                    ll.setMargins(0,(int) - (height + tv_water.getHeight() + tv_water.getHeight()*0.8) ,0, 0);
                    Log.d("TAG", "tv_water " + tv_water.getHeight());
                    tv_water.setLayoutParams(ll);
                }
            });

            Cursor c;
            // If no days_water row exists for real_days, iwater keeps its current value, 0 on a
            // fresh start.
            c = sqdb.rawQuery("select kol from days_water where  real_day=" + real_days, null);
            if (c.moveToFirst()) {
                iwater = c.getInt(c.getColumnIndex("kol"));
            }
            c.close();
            tv_water.setText(" жидкость: " + String.valueOf(iwater) + "мл");

            // Re-checks one glass per full 200 ml, e.g. 700 ml checks t1 to t3; totals of 2000 or
            // more check all ten. setChecked does not fire onClickWater, so iwater is not changed
            // here.
            if (iwater>0) {
                for (int ww = 200; ww <= iwater; ww = ww + 200) {
                    if (ww == 200) t1.setChecked(true);
                    if (ww == 400) t2.setChecked(true);
                    if (ww == 600) t3.setChecked(true);
                    if (ww == 800) t4.setChecked(true);
                    if (ww == 1000) t5.setChecked(true);
                    if (ww == 1200) t6.setChecked(true);
                    if (ww == 1400) t7.setChecked(true);
                    if (ww == 1600) t8.setChecked(true);
                    if (ww == 1800) t9.setChecked(true);
                    if (ww == 2000) t10.setChecked(true);
                }
            }

        }


        // On the first start, page 1's run ends by moving dplan and gview back to page 0 and
        // loading it again, so the shared fields match the visible page. istart is cleared first
        // so the nested call does not repeat this.
        if(istart==1 && dplan==1) {
            Log.i("TAG", "START");
            dplan = 0;
            istart=0;
            gview = viewPager.findViewWithTag("myview" + dplan);
            startData();
        }

    }

    /**
     * The tag "1", "2" or "3" picks column menu1, menu2 or menu3 of the menu row for this page's
     * cycle day, stores it in day_menu, and checks only the matching bm button.
     */
    public void onClickMenu(View v) {     //OnClick для меню БМ1, БМ2, БМ3
        String tag = (String) v.getTag();

        ToggleButton bm1 = (ToggleButton) gview.findViewById( R.id.bm1);
        ToggleButton bm2 = (ToggleButton) gview.findViewById( R.id.bm2);
        ToggleButton bm3 = (ToggleButton) gview.findViewById( R.id.bm3);

        Cursor c;
        c = sqdb.rawQuery("select menu1, menu2, menu3" +
                "         from menu " +
                "         where day=" + ((days + dplan - 1) % 30 + 1), null);
        // With no menu row for that day, day_menu and the buttons keep their old values, yet the
        // lists below are still reloaded.
        if (c.moveToFirst()) {
            switch (tag) {
                case "1":
                    day_menu=c.getInt(c.getColumnIndex("menu1"));
                    bm1.setChecked(true);
                    bm2.setChecked(false);
                    bm3.setChecked(false);
                    break;
                case "2":
                    day_menu = c.getInt(c.getColumnIndex("menu2"));
                    bm1.setChecked(false);
                    bm2.setChecked(true);
                    bm3.setChecked(false);
                    break;
                case "3":
                    day_menu = c.getInt(c.getColumnIndex("menu3"));
                    bm1.setChecked(false);
                    bm2.setChecked(false);
                    bm3.setChecked(true);
                    break;
            }
        }
        c.close();
        // Reloads the tab 1 lists, which select plan_recepts by the new day_menu.
        b_pitanie.callOnClick();
    }

    public void onClickWater(View v) {     //OnClick добавление воды
        // The toggle has already flipped when onClick runs, so checked means a glass was added.
        // E.g. 600 ml with a fourth glass checked gives 800; unchecking one gives 400.
        ToggleButton tbw = (ToggleButton) v;
        if (tbw.isChecked()) iwater = iwater + 200;
        else iwater = iwater - 200;
        tv_water.setText(" жидкость: " + String.valueOf(iwater) + "мл");

        Cursor c;
        int id_day;

        // Keeps one days_water row per real_days: 0 means none yet, so the first tap inserts and
        // later taps update kol.
        c = sqdb.rawQuery("select _id from days_water where  real_day=" + real_days, null);
        id_day = 0;
        if (c.moveToFirst()) {
            id_day = c.getInt(c.getColumnIndex("_id"));
        }
        c.close();
        if( id_day == 0 ) {

            sqdb.execSQL("insert into days_water (day, real_day, kol) values(" + days +", " + real_days + ", " + iwater + ") ");
        } else {
            sqdb.execSQL("update days_water set  day=" + days + ", real_day=" + real_days + ", kol=" + iwater + "  where  _id=" + id_day);
        }
    }

    /**
     * Stores one notice row per id_obj and tip pair, with the active flag and the hour and minute,
     * then starts setAlarmService.
     */
    void setNotyfi(int id_obj, int tip, int active, int h, int m) {
        assets_db db;
        SQLiteDatabase sqdb;
        // Uses its own helper and connection, opened here and closed after the write, not the
        // activity's sqdb.
        db = new assets_db(ctx);
        sqdb = db.getWritableDatabase();

        Cursor c;
        int id_day;

        c = sqdb.rawQuery("select _id from notice where id_obj="+ id_obj +" and tip=" + tip, null);
        id_day =0;
        if (c.moveToFirst()) {
            id_day = c.getInt(c.getColumnIndex("_id"));
        }
        c.close();
        if( id_day == 0 ) {
            sqdb.execSQL("insert into notice (id_obj, tip, active, h, m) values(" + id_obj + ", " + tip +", " + active + ", " + h + ", " + m + ") ");
            Log.i("TAG", "INSERT");
        } else {
            sqdb.execSQL("update notice set id_obj=" + id_obj + ", tip=" + tip + ", active=" + active + ", h=" + h + ", m=" + m +" where  _id=" + id_day);
            Log.i("TAG", "UPDATE");
        }

        db.close();
        sqdb.close();

        // Started only after the row is written and the connection closed.
        Intent alarmIntent = new Intent(ctx, setAlarmService.class);
        setAlarmService.startAlarmService(ctx, alarmIntent);

    }

    public void onClickTimer(View v) {  //Выбор времени напоминания (тег кнопки - число)
        // The toggle's tag is the object id that MyAdapter.bindView set.
        final int id = (Integer) v.getTag();
        // The row's own tab (its tag) is captured now, so that the dialog saves to the tab whose
        // list holds the row, whatever tab the other page shows.
        final int avid= (Integer) ((View) v.getParent()).getTag();

        // The current time is the picker's default when no reminder is stored.
        Calendar clndr = Calendar.getInstance();
        int hh = clndr.get(Calendar.HOUR_OF_DAY);
        int mm = clndr.get(Calendar.MINUTE);

        //Определяем время, указанное в бд.
        Cursor c;
        // If more than one row matches, the loop leaves the last row's time in hh and mm.
        c = sqdb.rawQuery("select id_obj, h, m from notice where  tip=" + avid + " and id_obj=" + id , null);
        if (c.moveToFirst()) {
            do {
                hh = c.getInt(c.getColumnIndex("h"));
                mm = c.getInt(c.getColumnIndex("m"));
            } while (c.moveToNext());
        }
        c.close();
        // h and m keep the stored (or current) time for the disable button, which saves the old
        // time, not the picker's.
        final int h = hh;
        final int m = mm;


        final ToggleButton tb = (ToggleButton) v;
        // tbstat is the state after the tap's own toggle. Cancel sets the opposite, so the button
        // returns to its state before the tap, e.g. off, tapped to on, cancelled back to off.
        final boolean tbstat = tb.isChecked();

        final TimePicker pp = new TimePicker(this);
        pp.setIs24HourView(true);
        pp.setCurrentHour(hh);
        pp.setCurrentMinute(mm);

        new AlertDialog.Builder(this)
                .setTitle("Установить напоминание:")
                // Установка кнопки (нейтральной)
                .setNeutralButton("Отключить", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("TAG","setNeutralButton!");

                        setNotyfi(id, avid, 0, h, m);
                        tb.setChecked(false);
                    }
                })
                // Установка кнопки (положительной)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("Picker","id " + id + " " + avid + " "+ pp.getCurrentHour()+":"+pp.getCurrentMinute());

                        // OK saves the picker's time as an active reminder and marks the toggle
                        // on.
                        setNotyfi(id, avid, 1, pp.getCurrentHour(), pp.getCurrentMinute());
                        tb.setChecked(true);
                    }
                }
                )
                // Установка кнопки (отрицательной)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("Picker","Cancelled!");
                                tb.setChecked(!tbstat);
                            }
                        }
                )
                // Встраиваем пицкер времени
                .setView(pp)
                // Вывод диалога
                .show();
    }

    /**
     * Same dialog as onClickTimer, but the tag is a numeric string and the tab comes from the vid
     * field rather than the row.
     */
    public void onClickTimer_Pitanie(View v) {  //Выбор времени напоминания (тег кнопки - строка)
        String s_id = (String) v.getTag();

        // Integer.parseInt throws NumberFormatException if the tag is not a number.
        final int id = Integer.parseInt(s_id);
        final int avid= vid;

        Calendar clndr = Calendar.getInstance();
        int hh = clndr.get(Calendar.HOUR_OF_DAY);
        int mm = clndr.get(Calendar.MINUTE);

        //Определяем время, указанное в бд.
        Cursor c;
        c = sqdb.rawQuery("select id_obj, h, m from notice where  tip=" + vid + " and id_obj=" + id , null);
        if (c.moveToFirst()) {
            do {
                hh = c.getInt(c.getColumnIndex("h"));
                mm = c.getInt(c.getColumnIndex("m"));
            } while (c.moveToNext());
        }
        c.close();
        final int h = hh;
        final int m = mm;

        final ToggleButton tb = (ToggleButton) v;
        final boolean tbstat = tb.isChecked();

        final TimePicker pp = new TimePicker(this);
        pp.setIs24HourView(true);
        pp.setCurrentHour(hh);
        pp.setCurrentMinute(mm);

        new AlertDialog.Builder(this)
                .setTitle("Установить напоминание:")
                // Установка кнопки (нейтральной)
                .setNeutralButton("Отключить", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("TAG","setNeutralButton!");

                        setNotyfi(id, avid, 0, h, m);
                        tb.setChecked(false);
                    }
                })
                // Установка кнопки (положительной)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("Picker","id " + id + " " + avid + " "+ pp.getCurrentHour()+":"+pp.getCurrentMinute());

                        setNotyfi(id, avid, 1, pp.getCurrentHour(), pp.getCurrentMinute());
                        tb.setChecked(true);
                    }
                }
                )
                // Установка кнопки (отрицательной)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("Picker","Cancelled!");
                                tb.setChecked(!tbstat);
                            }
                        }
                )
                // Встраиваем пицкер времени
                .setView(pp)
                // Вывод диалога
                .show();
    }

    public void onClickPitanie(View v) {     //OnClic главной кнопки ПИТАНИЕ
        // Selecting tab 1 first sets vid, which MyAdapter receives below and onClickTimer_Pitanie
        // later reads.
        vid = 1;
        b_pitanie.setChecked(true);
        b_krasota.setChecked(false);
        b_sport.setChecked(false);

        Log.i("TAG","PITANIE dplan = " + dplan);

        // The water widgets and the four tbno toggles are handled only on page 0.
        if(dplan==0) {
            ll_water.setVisibility(View.VISIBLE);
            tv_water.setVisibility(View.VISIBLE);

            ToggleButton tbno1 = (ToggleButton) gview.findViewById(R.id.tbno1);
            ToggleButton tbno2 = (ToggleButton) gview.findViewById(R.id.tbno2);
            ToggleButton tbno3 = (ToggleButton) gview.findViewById(R.id.tbno3);
            ToggleButton tbno4 = (ToggleButton) gview.findViewById(R.id.tbno4);

            // Checks tbno1 to tbno4 for each active tip 1 reminder whose id_obj is 1 to 4. Other
            // ids are ignored, and toggles are never unchecked here.
            Cursor c = sqdb.rawQuery("select id_obj, h, m from notice where  active=1 and tip=1", null);
            if (c.moveToFirst()) {
                do {
                    int id_obj = c.getInt(c.getColumnIndex("id_obj"));
                    int oh = c.getInt(c.getColumnIndex("h"));
                    int om = c.getInt(c.getColumnIndex("m"));
                    switch (id_obj) {
                        case 1:
                            tbno1.setChecked(true);
                            break;
                        case 2:
                            tbno2.setChecked(true);
                            break;
                        case 3:
                            tbno3.setChecked(true);
                            break;
                        case 4:
                            tbno4.setChecked(true);
                            break;
                    }
                } while (c.moveToNext());

            }
            c.close();

        }

        // These visibility calls undo what onClickSport and onClickKrasota hide.
        bm1.setVisibility(View.VISIBLE);
        bm2.setVisibility(View.VISIBLE);
        bm3.setVisibility(View.VISIBLE);

        rl_zavtrak.setVisibility(View.VISIBLE);
        rl_obed.setVisibility(View.VISIBLE);
        rl_ugin.setVisibility(View.VISIBLE);
        rl_perekus.setVisibility(View.VISIBLE);

        ListView lv_zavtrak =(ListView) gview.findViewById(R.id.listView_zavtrak);
        ListView lv_obed =(ListView) gview.findViewById(R.id.listView_obed);
        ListView lv_ugin=(ListView) gview.findViewById(R.id.listView_ugin);
        ListView lv_perekus =(ListView) gview.findViewById(R.id.listView_perekus);

        lv_zavtrak.setVisibility(View.VISIBLE);
        lv_obed.setVisibility(View.VISIBLE);
        lv_ugin.setVisibility(View.VISIBLE);
        lv_perekus.setVisibility(View.VISIBLE);

        Cursor c_zavtrak;
        Cursor c_obed;
        Cursor c_ugin;
        Cursor c_perekus;

        // For each plan_recepts row of day_menu with tip 1, the recipe's fields are taken, and the
        // left join on days adds that row's check state for real_days, or 0 when none exists. The
        // other three lists repeat this with tip 2, 3 and 4.
        c_zavtrak=sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj " +
                "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                " left join days d on pr._id=d.id_plan and d.real_day=? where pr.day=?  and pr.tip=? order by pr._id ", new String[] {String.valueOf(real_days), String.valueOf(day_menu), "1"});
        // The adapter keeps dplan and vid as they are now, so each row keeps its tab even after
        // the fields change.
        lv_zavtrak.setAdapter(new MyAdapter(this, dplan, vid, c_zavtrak));
        // Sizing each list to its full content lets all rows show inside the page's scroll view.
        setListViewHeightBasedOnItems(lv_zavtrak);

        c_obed=sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj " +
                "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                " left join days d on pr._id=d.id_plan and d.real_day=? where pr.day=?  and pr.tip=? order by pr._id ", new String[] {String.valueOf(real_days), String.valueOf(day_menu), "2"});
        lv_obed.setAdapter(new MyAdapter(this, dplan, vid, c_obed));
        setListViewHeightBasedOnItems(lv_obed);

        c_ugin=sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj " +
                "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                " left join days d on pr._id=d.id_plan and d.real_day=? where pr.day=?  and pr.tip=? order by pr._id ", new String[] {String.valueOf(real_days), String.valueOf(day_menu), "3"});
        lv_ugin.setAdapter(new MyAdapter(this, dplan, vid, c_ugin));
        setListViewHeightBasedOnItems(lv_ugin);

        c_perekus=sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj " +
                "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                " left join days d on pr._id=d.id_plan and d.real_day=? where pr.day=?  and pr.tip=? order by pr._id ", new String[] {String.valueOf(real_days), String.valueOf(day_menu), "4"});
        lv_perekus.setAdapter(new MyAdapter(this, dplan, vid, c_perekus));
        setListViewHeightBasedOnItems(lv_perekus);

        ScrollView sv =  (ScrollView) gview.findViewById(R.id.scrollView);
        // Each tab load returns the page to the top.
        sv.smoothScrollTo(0, 0);

    }

    /**
     * Shows tab 2: one list in the first list view, with the water, menu and meal sections hidden.
     */
    public void onClickSport(View v) {     //OnClick главной кнопки СПОРТ
        vid = 2;
        b_sport.setChecked(true);
        b_pitanie.setChecked(false);
        b_krasota.setChecked(false);

        if(dplan==0) {
            ll_water.setVisibility(View.GONE);
            tv_water.setVisibility(View.GONE);
        }

        bm1.setVisibility(View.GONE);
        bm2.setVisibility(View.GONE);
        bm3.setVisibility(View.GONE);

        rl_zavtrak.setVisibility(View.GONE);
        rl_obed.setVisibility(View.GONE);
        rl_ugin.setVisibility(View.GONE);
        rl_perekus.setVisibility(View.GONE);

        ListView lv_zavtrak =(ListView) gview.findViewById(R.id.listView_zavtrak);
        ListView lv_obed =(ListView) gview.findViewById(R.id.listView_obed);
        ListView lv_ugin=(ListView) gview.findViewById(R.id.listView_ugin);
        ListView lv_perekus =(ListView) gview.findViewById(R.id.listView_perekus);

        Cursor c_zavtrak;

        // Sport plan rows for this page's cycle day, with each row's check state for real_days and
        // its reminder's active flag (tip 2), both defaulting to 0 when no row joins.
        c_zavtrak=sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_sport as id_obj " +
                " , coalesce(n.active, 0) as active" +
                " from plan_sports pr inner join sports r on pr.id_sport=r._id " +
                " left join days_sport d on pr._id=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=2" +
                " where pr.day=? order by pr._id ", new String[] {String.valueOf(real_days), String.valueOf((days + dplan - 1) % 30 + 1)});
        lv_zavtrak.setAdapter(new MyAdapter(this, dplan, vid, c_zavtrak));
        setListViewHeightBasedOnItems(lv_zavtrak);

        // Emptying the adapter makes the height helper return false, leaving the hidden list's
        // height as it was.
        lv_obed.setAdapter(null);
        lv_obed.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(lv_obed);

        lv_ugin.setAdapter(null);
        lv_ugin.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(lv_ugin);

        lv_perekus.setAdapter(null);
        lv_perekus.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(lv_perekus);

        ScrollView sv =  (ScrollView) gview.findViewById(R.id.scrollView);
        sv.smoothScrollTo(0, 0);
    }

    public void onClickKrasota(View v) {     //OnClick главной кнопки КРАСОТА
        // Shows tab 3 the same way as onClickSport, but from the krasota tables.
        vid = 3;
        b_krasota.setChecked(true);
        b_sport.setChecked(false);
        b_pitanie.setChecked(false);

        if(dplan==0) {
            ll_water.setVisibility(View.GONE);
            tv_water.setVisibility(View.GONE);
        }

        bm1.setVisibility(View.GONE);
        bm2.setVisibility(View.GONE);
        bm3.setVisibility(View.GONE);

        rl_zavtrak.setVisibility(View.GONE);
        rl_obed.setVisibility(View.GONE);
        rl_ugin.setVisibility(View.GONE);
        rl_perekus.setVisibility(View.GONE);

        ListView lv_zavtrak =(ListView) gview.findViewById(R.id.listView_zavtrak);
        ListView lv_obed =(ListView) gview.findViewById(R.id.listView_obed);
        ListView lv_ugin=(ListView) gview.findViewById(R.id.listView_ugin);
        ListView lv_perekus =(ListView) gview.findViewById(R.id.listView_perekus);

        Cursor c_zavtrak;

        // As in onClickSport, with reminders of tip 3, but limited to krasota items linked through
        // goal_krasota to at least one goal with active = 1.
        c_zavtrak=sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_krasota as id_obj " +
                " , coalesce(n.active, 0) as active" +
                " from plan_krasota pr inner join krasota r on pr.id_krasota=r._id " +
                " left join days_krasota d on pr._id=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=3" +
                " where pr.day=? " +
                "  and r._id in (select id_krasota  from goal_krasota gk inner join goal g on gk.id_goal=g._id where g.active=1 group by id_krasota )" +
                " order by pr._id ", new String[] {String.valueOf(real_days), String.valueOf((days + dplan - 1) % 30 + 1)});
        lv_zavtrak.setAdapter(new MyAdapter(this, dplan, vid, c_zavtrak));
        setListViewHeightBasedOnItems(lv_zavtrak);

        lv_obed.setAdapter(null);
        lv_obed.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(lv_obed);

        lv_ugin.setAdapter(null);
        lv_ugin.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(lv_ugin);

        lv_perekus.setAdapter(null);
        lv_perekus.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(lv_perekus);

        ScrollView sv =  (ScrollView) gview.findViewById(R.id.scrollView);
        sv.smoothScrollTo(0, 0);

    }

    /**
     * Sets a list's height to the sum of its rows and dividers so it does not scroll inside the
     * outer ScrollView. Returns false, changing nothing, when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // With no view to reuse, each row is created and bound afresh just to be measured.
                View item = listAdapter.getView(itemPos, null, listView);
                // measure(0, 0) passes an unspecified spec of size 0 in both directions, so each
                // row reports its natural height.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);
            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds one row_recepts row per cursor row for any of the three tabs. The cursor must have
     * _id, title, urok, is_check and id_obj columns, plus active for tabs 2 and 3.
     */
    private class MyAdapter extends ResourceCursorAdapter {
        int dplan, vid;
        /**
         * dplan and vid are copied at creation, so the rows do not follow later changes of the
         * activity's fields.
         */
        public MyAdapter(Context context, int dplan, int vid, Cursor c) {
            super(context, R.layout.row_recepts, c);
            this.dplan = dplan;
            this.vid = vid;
        }


        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(R.layout.row_recepts, parent, false);
        }
        @Override
        public void bindView(View view, Context context, Cursor cursor ) {
            // The row keeps its list's tab, which its check, info and reminder handlers read.
            view.setTag(vid);

            ToggleButton tb;
            tb = (ToggleButton) view.findViewById(R.id.tbrow);
            // The reminder toggle's tag is the object id, which onClickTimer reads with the row
            // tag.
            tb.setTag(cursor.getInt(cursor.getColumnIndex("id_obj")));
            // Tab 1 queries have no active column, so the toggle is hidden and that column is not
            // read.
            if(vid==1) tb.setVisibility(View.INVISIBLE);
            else {
                int active = cursor.getInt(cursor.getColumnIndex("active"));
                if (active==1) {
                    tb.setChecked(true);
                }
            }

            Button b =  (Button) view.findViewById(R.id.b_info);
            b.setTag(cursor.getInt(cursor.getColumnIndex("id_obj")));
            b.setOnClickListener(mButtonInfo);

            // The info button is hidden for rows with a null urok.
            if( cursor.isNull(cursor.getColumnIndex("urok")) ){
                b.setVisibility(View.GONE);
            }
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.title);
            checkBox.setText(" "+cursor.getString(cursor.getColumnIndex("title")));
            // The check box tag is the plan row _id, which myCheckChangList stores as id_plan.
            checkBox.setTag(cursor.getInt(cursor.getColumnIndex("_id")));
            if( cursor.getInt(cursor.getColumnIndex("is_check"))==1 )
            {
                checkBox.setChecked(true);
            }

            // Only today's page can change check states; next-day rows are shown disabled.
            if(dplan==0) {
                checkBox.setOnCheckedChangeListener(myCheckChangList);
            } else {
                checkBox.setOnClickListener(null);
                checkBox.setEnabled(false);
            }

            if(checkBox != null)  checkBox.setTypeface(neoTypeface);

        }

        @Override
        public long getItemId(int position) {
            // The item id is the list position, not the cursor's _id.
            return position;
        }
    }

    //Функция чтения текстовых страниц из assets для вывода в webview
    public String ReadFromfile(String fileName, Context context) {
        // Reads a UTF-8 text file from the app's assets and returns its lines joined with no
        // separators between them.
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        // Any failure while opening or reading ends the read, and the text gathered so far,
        // possibly empty, is returned.
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn, "UTF-8");
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }


    @Override
    public void onDestroy(){
        super .onDestroy();
        // Closes the activity's connection and then its helper once the activity is destroyed.
        if (sqdb.isOpen()) {
            sqdb.close();
        }
        db.close();
    }

    ////==========Функция чтения из preference===========
    public String loadText(String key) {
        // Returns "" when the key is absent; onCreate treats that as the first launch.
        SharedPreferences mSettings = ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);  //для создание файла preference
        return mSettings.getString(key, ""); //чтение из preference
    }
    //==========Функция записи в preference===========
    public void saveText(String key, String text) {
        SharedPreferences mSettings = ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);  //для создание файла preference
        // commit writes the value synchronously before returning.
        mSettings.edit().putString(key, text).commit();   //запись в  preference
    }
}
