/*
 * Shows one day of a repeating plan. It works out the day from a start date kept in shared
 * preferences, then fills list views from the app's SQLite database and records the user's ticks
 * and water toggles back into it. onCreate opens the database, computes real_days (absolute day
 * count) and days (position in the cycle), restores the water toggles and opens the pitanie tab.
 * Each tab handler sets vid, and the info-button and checkbox listeners read it to pick their
 * tables. Checkbox and water changes are upserts keyed by real_day. The database opened in
 * onCreate is closed in onDestroy.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ResourceCursorAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.elvetor.maggi.db.assets_db;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Single activity holding all screen state in fields; the listeners and the adapter below are
 * inner members so they can read vid, days, real_days and sqdb directly.
 */
public class PlanDay extends AppCompatActivity {
   Context ctx;
    /**
     * Writable handle opened once in onCreate and shared by every query and write until onDestroy
     * closes it.
     */
    SQLiteDatabase sqdb;
    RelativeLayout rl_zavtrak, rl_obed, rl_ugin, rl_perekus;
    assets_db db;
    /**
     * Active tab: 1 for pitanie, 2 for sport, 3 for krasota. Set by the tab handlers and read by
     * mButtonInfo and myCheckChangList to choose tables, so it must always match the lists
     * currently shown.
     */
    int vid;
    /**
     * real_days counts from 1 on the start date; days is the matching position inside the plan
     * cycle, from 1 to 20, used to pick plan rows.
     */
    long days, real_days;
    ToggleButton b_pitanie, b_krasota, b_sport;
    ToggleButton bm1, bm2, bm3;
    /**
     * Cached once per process and shared by all instances of this activity.
     */
    private static Typeface neoTypeface;
    LinearLayout ll_water;
    /**
     * Running water total for real_days, in steps of 200 per toggle, mirrored into the days_water
     * kol column.
     */
    int iwater=0;
    TextView tv_water;


    /**
     * Loads the font from assets only on the first call and returns the cached instance
     * afterwards. Callers that read neoTypeface directly depend on this having run at least once.
     */
    public static final Typeface NeoSans(final Context context) {
        if (neoTypeface == null) {
            neoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansProRegular.ttf");
        }
        return neoTypeface;
    }


    /**
     * Builds the screen: opens the database, derives the day numbers, shows the pitanie tab, then
     * restores the water toggles from the stored total.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_day);
        ctx = this;
        // Must run before any setTypeface(neoTypeface) call below; otherwise the static field is
        // still null and the views keep the default font.
        NeoSans(ctx);
        vid=1;
        db=new assets_db(ctx);
        sqdb=db.getWritableDatabase();

        rl_zavtrak=(RelativeLayout)findViewById(R.id.rl_zavtrak);
        rl_obed=(RelativeLayout)findViewById(R.id.rl_obed);
        rl_ugin=(RelativeLayout)findViewById(R.id.rl_ugin);
        rl_perekus=(RelativeLayout)findViewById(R.id.rl_perekus);

        ll_water=(LinearLayout)findViewById(R.id.ll_water);
        tv_water=(TextView)findViewById(R.id.tv_water);
        tv_water.setTypeface(neoTypeface);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());
        String _date = dateFormat.format(Calendar.getInstance().getTime());

        // Both start as the current moment. If no start date is stored or parsing fails, _date1
        // stays at now, the difference is near zero, and real_days comes out as 1.
        Date _date1 = Calendar.getInstance().getTime();
        Date _date2 = Calendar.getInstance().getTime();
        String sday=loadText("START_DATE");
        Log.i("TAG", "START_DATE "+sday);
        // An empty string is the default from loadText, so it means first launch. Today's midnight
        // string is saved as the start, and this run still counts as day 1.
        if(sday.equals("")) {
            sday=_date;
            saveText("START_DATE", sday);
        }
        else {
            // Parses the stored midnight string, so _date1 is the start day at 00:00 in the
            // default time zone.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            try {
                _date1 = f.parse(sday);
                Log.i("TAG", "START_DATE parse "+_date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Whole days since the start midnight, plus one. Example: 45 days and 10 hours elapsed
        // gives 45 after integer division, so real_days is 46 and days is (45 % 20) + 1 = 6. Day
        // 20 maps to 20 and day 21 back to 1.
        long diff = _date2.getTime() - _date1.getTime();
        real_days = TimeUnit.MILLISECONDS.toSeconds(diff)/60/60/24+1;
        // plan days repeat in a 20-day cycle
        days= (real_days-1)%20+1;
        Log.i("TAG", "DAYS "+ days+ "  real_days="+real_days);

        TextView tv_day=(TextView)findViewById(R.id.tv_day);
        // The header shows the absolute day count, not the cycle position.
        tv_day.setText(String.valueOf(real_days));
        tv_day.setTypeface(neoTypeface);

        TextView tv_day_intro = (TextView)findViewById(R.id.tv_day_intro);
        tv_day_intro.setTypeface(neoTypeface);

        b_pitanie=(ToggleButton)findViewById(R.id.b_pitanie);
        b_sport=(ToggleButton)findViewById(R.id.b_sport);
        b_krasota=(ToggleButton)findViewById(R.id.b_krasota);

        bm1=(ToggleButton)findViewById(R.id.bm1);
        bm2=(ToggleButton)findViewById(R.id.bm2);
        bm3=(ToggleButton)findViewById(R.id.bm3);
        // The shared plan_day layout wires its menu and reminder buttons to newPlanDay's handlers,
        // which this screen does not have.
        for (int id : new int[] {R.id.bm1, R.id.bm2, R.id.bm3}) {
            findViewById(id).setOnClickListener(null);
        }
        for (int id : new int[] {R.id.tbno1, R.id.tbno2, R.id.tbno3, R.id.tbno4}) {
            findViewById(id).setVisibility(View.GONE);
        }

        // Triggers the pitanie toggle's click handling, so the screen opens with the four meal
        // lists filled, as if the user had tapped it.
        b_pitanie.callOnClick();

        ToggleButton bw1=(ToggleButton)findViewById(R.id.bw1);
        ToggleButton bw2=(ToggleButton)findViewById(R.id.bw2);
        ToggleButton bw3=(ToggleButton)findViewById(R.id.bw3);
        ToggleButton bw4=(ToggleButton)findViewById(R.id.bw4);
        ToggleButton bw5=(ToggleButton)findViewById(R.id.bw5);
        ToggleButton bw6=(ToggleButton)findViewById(R.id.bw6);
        ToggleButton bw7=(ToggleButton)findViewById(R.id.bw7);
        ToggleButton bw8=(ToggleButton)findViewById(R.id.bw8);
        ToggleButton bw9=(ToggleButton)findViewById(R.id.bw9);
        ToggleButton bw10=(ToggleButton)findViewById(R.id.bw10);


        Cursor c;
        // Loads the water total saved earlier for this absolute day; with no row, iwater stays 0.
        c=sqdb.rawQuery("select kol from days_water where  real_day="+ real_days, null);
        if(c.moveToFirst())  {
            iwater=c.getInt(c.getColumnIndex("kol"));
        }
        c.close();

        tv_water.setText(" жидкость: "+String.valueOf(iwater)+"мл");


        // Checks one toggle per full 200 stored, in order. Example: 600 checks bw1 to bw3; 700
        // also stops at bw3; anything from 2000 up checks all ten. setChecked does not fire click
        // listeners, so restoring does not run onClickWater and does not change iwater.
        if(iwater>0){
            for(int i=200; i<=iwater; i=i+200){
                if(i==200) bw1.setChecked(true);
                if(i==400) bw2.setChecked(true);
                if(i==600) bw3.setChecked(true);
                if(i==800) bw4.setChecked(true);
                if(i==1000) bw5.setChecked(true);
                if(i==1200) bw6.setChecked(true);
                if(i==1400) bw7.setChecked(true);
                if(i==1600) bw8.setChecked(true);
                if(i==1800) bw9.setChecked(true);
                if(i==2000) bw10.setChecked(true);

            }
        }

    }

    /**
     * Click handler for the ten water toggles. A toggle's new checked state adds or removes 200,
     * and the new total is saved for real_days.
     */
    public void onClickWater(View v){
        ToggleButton bw=(ToggleButton)v;
        int id_day=0;

        // Only the direction of the change matters, not which toggle was pressed. Unchecking any
        // toggle subtracts 200, regardless of its position.
        if(bw.isChecked())  iwater=iwater+200;
        else iwater=iwater-200;

        tv_water.setText(" жидкость: "+String.valueOf(iwater)+"мл");

        Cursor c;
        c=sqdb.rawQuery("select _id from days_water where  real_day="+ real_days, null);


        // A zero id_day means no days_water row exists yet for real_days.
        if(c.moveToFirst())  {
            id_day=c.getInt(c.getColumnIndex("_id"));
        }
       c.close();
        // Upsert: the first change of the day inserts a row; later changes update the same row, so
        // there is one row per real_day.
        if(id_day==0)
            sqdb.execSQL("insert into days_water (day, real_day, kol) values("+ days +", "+ real_days +", "+iwater+") ");
         else
            sqdb.execSQL("update days_water set  day="+days + ", real_day="+real_days+", kol="+iwater+"  where  _id="+id_day);
    }



    /**
     * Shows the pitanie tab: water widgets, meal sections and all four lists become visible, and
     * each list gets the plan for the cycle day.
     */
    public void onClickPitanie(View v){
        vid=1;
        b_pitanie.setChecked(true);
        b_krasota.setChecked(false);
        b_sport.setChecked(false);

        ll_water.setVisibility(View.VISIBLE);
        tv_water.setVisibility(View.VISIBLE);

        bm1.setVisibility(View.VISIBLE);
        bm2.setVisibility(View.VISIBLE);
        bm3.setVisibility(View.VISIBLE);

        rl_zavtrak.setVisibility(View.VISIBLE);
        rl_obed.setVisibility(View.VISIBLE);
        rl_ugin.setVisibility(View.VISIBLE);
        rl_perekus.setVisibility(View.VISIBLE);

        ListView listViewZ = (ListView) findViewById(R.id.listView_zavtrak);
        ListView listViewO = (ListView) findViewById(R.id.listView_obed);
        ListView listViewU = (ListView) findViewById(R.id.listView_ugin);
        ListView listViewP = (ListView) findViewById(R.id.listView_perekus);

        listViewZ.setVisibility(View.VISIBLE);
        listViewO.setVisibility(View.VISIBLE);
        listViewU.setVisibility(View.VISIBLE);
        listViewP.setVisibility(View.VISIBLE);

        // pr.day selects the plan by cycle position, while the left join on d.real_day picks up
        // ticks only for the current absolute day. A recipe repeated in a later cycle therefore
        // starts unchecked. coalesce turns a missing tick row into 0. tip 1 fills
        // listView_zavtrak; the queries below use 2, 3 and 4 for obed, ugin and perekus.
        Cursor cursor = sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj   from plan_recepts pr inner join recepts r on pr.id_recept=r._id  left join days d on pr._id=d.id_plan and d.real_day=? where pr.day=?  and pr.tip=? order by pr._id ", new String[]{String.valueOf(real_days), String.valueOf(days), "1"});
        MyAdapter adapter = new MyAdapter(this, cursor);
        listViewZ.setAdapter(adapter);
        // The lists sit inside a ScrollView, so each one is sized to its full content instead of
        // scrolling itself.
        setListViewHeightBasedOnItems(listViewZ);

        Cursor cursor1 = sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj   from plan_recepts pr inner join recepts r on pr.id_recept=r._id  left join days d on pr._id=d.id_plan and d.real_day=? where pr.day=?  and pr.tip=? order by pr._id ", new String[]{String.valueOf(real_days), String.valueOf(days), "2"});
        MyAdapter adapter1 = new MyAdapter(this, cursor1);
        listViewO.setAdapter(adapter1);
        setListViewHeightBasedOnItems(listViewO);

        Cursor cursor2 = sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj   from plan_recepts pr inner join recepts r on pr.id_recept=r._id  left join days d on pr._id=d.id_plan and d.real_day=? where pr.day=?  and pr.tip=? order by pr._id ", new String[]{String.valueOf(real_days), String.valueOf(days), "3"});
        MyAdapter adapter2 = new MyAdapter(this, cursor2);
        listViewU.setAdapter(adapter2);
        setListViewHeightBasedOnItems(listViewU);

        Cursor cursor3 = sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj   from plan_recepts pr inner join recepts r on pr.id_recept=r._id  left join days d on pr._id=d.id_plan and d.real_day=? where pr.day=?  and pr.tip=? order by pr._id ", new String[]{String.valueOf(real_days), String.valueOf(days), "4"});
        MyAdapter adapter3 = new MyAdapter(this, cursor3);
        listViewP.setAdapter(adapter3);
        setListViewHeightBasedOnItems(listViewP);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Tab changes can leave the page scrolled down, so it is returned to the top after the
        // lists are rebuilt.
        scrollView.smoothScrollTo(0, 0);


    }

    /**
     * Shows the sport tab. Only listView_zavtrak is reused for its single list, and the
     * pitanie-only widgets are hidden.
     */
    public void onClickSport(View v){
        vid=2;
        b_sport.setChecked(true);
        b_pitanie.setChecked(false);
        b_krasota.setChecked(false);

        ll_water.setVisibility(View.GONE);
        tv_water.setVisibility(View.GONE);

        bm1.setVisibility(View.GONE);
        bm2.setVisibility(View.GONE);
        bm3.setVisibility(View.GONE);

        rl_zavtrak.setVisibility(View.GONE);
        rl_obed.setVisibility(View.GONE);
        rl_ugin.setVisibility(View.GONE);
        rl_perekus.setVisibility(View.GONE);

        ListView listViewZ = (ListView) findViewById(R.id.listView_zavtrak);
        ListView listViewO = (ListView) findViewById(R.id.listView_obed);
        ListView listViewU = (ListView) findViewById(R.id.listView_ugin);
        ListView listViewP = (ListView) findViewById(R.id.listView_perekus);

        // Same shape as the pitanie queries, so MyAdapter can bind any tab: columns _id, title,
        // urok, urok_pro, is_check and id_obj. There is no tip filter here, and ticks come from
        // days_sport.
        Cursor cursor = sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_sport as id_obj  from plan_sports pr inner join sports r on pr.id_sport=r._id  left join days_sport d on pr._id=d.id_plan and d.real_day=? where pr.day=?  order by pr._id ", new String[]{String.valueOf(real_days), String.valueOf(days)});
        MyAdapter adapter = new MyAdapter(this, cursor);
        listViewZ.setAdapter(adapter);
        setListViewHeightBasedOnItems(listViewZ);

        // The other three lists are emptied and hidden. The height helper returns false with a
        // null adapter and leaves their layout params untouched.
        listViewO.setAdapter(null);
        listViewO.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(listViewO);
        listViewU.setAdapter(null);
        listViewU.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(listViewU);
        listViewP.setAdapter(null);
        listViewP.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(listViewP);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);

    }

    /**
     * Shows the krasota tab the same way as the sport tab, with plan_krasota, krasota and
     * days_krasota in place of the sport tables.
     */
    public void onClickKrasota(View v){
        vid=3;
        b_krasota.setChecked(true);
        b_sport.setChecked(false);
        b_pitanie.setChecked(false);

        ll_water.setVisibility(View.GONE);
        tv_water.setVisibility(View.GONE);

        bm1.setVisibility(View.GONE);
        bm2.setVisibility(View.GONE);
        bm3.setVisibility(View.GONE);

        rl_zavtrak.setVisibility(View.GONE);
        rl_obed.setVisibility(View.GONE);
        rl_ugin.setVisibility(View.GONE);
        rl_perekus.setVisibility(View.GONE);


        ListView listViewZ = (ListView) findViewById(R.id.listView_zavtrak);
        ListView listViewO = (ListView) findViewById(R.id.listView_obed);
        ListView listViewU = (ListView) findViewById(R.id.listView_ugin);
        ListView listViewP = (ListView) findViewById(R.id.listView_perekus);

        // Same column set as the other tabs. id_obj is the krasota row id, used by the info
        // button.
        Cursor cursor = sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_krasota as id_obj  from plan_krasota pr inner join krasota r on pr.id_krasota=r._id  left join days_krasota d on pr._id=d.id_plan and d.real_day=? where pr.day=?  order by pr._id ", new String[]{String.valueOf(real_days), String.valueOf(days)});
        MyAdapter adapter = new MyAdapter(this, cursor);
        listViewZ.setAdapter(adapter);
        setListViewHeightBasedOnItems(listViewZ);

        listViewO.setAdapter(null);
        listViewO.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(listViewO);
        listViewU.setAdapter(null);
        listViewU.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(listViewU);
        listViewP.setAdapter(null);
        listViewP.setVisibility(View.GONE);
        setListViewHeightBasedOnItems(listViewP);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);

    }


    /**
     * Opens a dialog describing one item. It reads the item row from the table matching vid, loads
     * the HTML file named by its urok_pro column from the matching assets folder, and shows it in
     * a WebView.
     */
    private View.OnClickListener mButtonInfo = new View.OnClickListener()
    {
        public void onClick(View view)
        {
            // The tag is the id_obj set in bindView, meaning the content row id, not the plan row
            // id.
            int idObj=(int)view.getTag();
            Log.i("TAG","Button id = "+idObj);

            Cursor cursor;
            String dir = "", tablename = "";

            // vid decides both the assets folder and the table, so it must still hold the tab
            // whose list produced this button.
            if(vid==1) {dir = "pitanie"; tablename="recepts";}
            if(vid==2) {dir = "sport"; tablename="sports"; }
            if(vid==3) {dir = "krasota"; tablename="krasota"; }


            // If no row matches, title and urok_pro stay empty, and the dialog shows an empty
            // title and whatever ReadFromfile returns for the bare folder path.
            cursor=sqdb.rawQuery("select * from "+tablename+" where _id="+idObj, null);
            String title="", urok="", urok_pro="";
            if(cursor.moveToFirst()) {
                title=cursor.getString(cursor.getColumnIndex("title"));
                urok=cursor.getString(cursor.getColumnIndex("urok"));
                urok_pro=cursor.getString(cursor.getColumnIndex("urok_pro"));
            }
            cursor.close();

            AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.AlertDialogCustom));

            alert.setTitle(title+":");
            // The page header declares an @font-face pointing at the same asset font the native
            // views use, so the dialog text matches the rest of the screen.
            String txtHTML =
                    "<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'> <style> @font-face {" +
                            "     font-family: 'MyFont'; " +
                            "    src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); " +
                            "} " +
                            "body { font-family:'MyFont'; " +
                            "        background-color: #dcdcdc;    }" +
                            " </style> </head> <body> ";

            // Asset path such as "sport/" followed by the urok_pro value. ReadFromfile returns an
            // empty string when the file cannot be read, leaving only the styled page shell.
            String path=dir+"/"+urok_pro;
            String html = txtHTML+ReadFromfile(path, ctx);
            html+=" </body></head></html>";

            WebView wv = new WebView(ctx);

            WebSettings settings;
            settings = wv.getSettings();
            settings.setDefaultTextEncodingName("utf-8");


            wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

            // при нажатии на ссылку в html документе, ссылка откроется не в стандартном браузере, а прямо в приложении WebView
            wv.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            // The WebView becomes the dialog body; the single negative button only dismisses it.
            alert.setView(wv);
            alert.setNegativeButton("Закрыть", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton){
                    dialog.dismiss();
                }
            });

            alert.show();
        }
    };


    /**
     * Saves a tick for one plan row on the current absolute day, into days, days_sport or
     * days_krasota depending on vid.
     */
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        //Переопределяем метод щелчка
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            Cursor c;
            // The tag is the plan row _id set in bindView, which the tick tables store as id_plan.
            int idPlan=(int)buttonView.getTag();
            int id_day=0;
            Log.i("TAG", "id_day = 0");

            if(vid==1){
                Log.i("TAG", "vid = "+vid);
                c=sqdb.rawQuery("select _id from days where id_plan="+idPlan+" and real_day="+ real_days, null);
                if(c.moveToFirst()) id_day=c.getInt(c.getColumnIndex("_id"));
                c.close();
                // Upsert keyed by id_plan and real_day: the first toggle inserts a row, and later
                // ones overwrite is_check on that row. Unchecking writes 0 rather than deleting
                // the row.
                if(id_day==0)
                    sqdb.execSQL("insert into days (id_plan, day, real_day, is_check) values("+idPlan+", "+ days +", "+ real_days +", "+(isChecked?1:0)+") ");
                else
                    sqdb.execSQL("update days set id_plan="+idPlan+", day="+days + ", real_day="+real_days+", is_check="+(isChecked?1:0)+"  where  _id="+id_day);
            }
            if(vid==2){
                Log.i("TAG", "vid = "+vid);
                c=sqdb.rawQuery("select _id from days_sport where id_plan="+idPlan+" and real_day="+ real_days, null);
                if(c.moveToFirst()) id_day=c.getInt(c.getColumnIndex("_id"));
                c.close();
                if(id_day==0)
                    sqdb.execSQL("insert into days_sport (id_plan, day, real_day, is_check) values("+idPlan+", "+ days +", "+ real_days +", "+(isChecked?1:0)+") ");
                else
                    sqdb.execSQL("update days_sport set id_plan="+idPlan+", day="+days + ", real_day="+real_days+", is_check="+(isChecked?1:0)+"  where  _id="+id_day);
            }

            if(vid==3){
                Log.i("TAG", "vid = "+vid);
                c=sqdb.rawQuery("select _id from days_krasota where id_plan="+idPlan+" and real_day="+ real_days, null);
                if(c.moveToFirst()) id_day=c.getInt(c.getColumnIndex("_id"));
                c.close();
                if(id_day==0)
                    sqdb.execSQL("insert into days_krasota (id_plan, day, real_day, is_check) values("+idPlan+", "+ days +", "+ real_days +", "+(isChecked?1:0)+") ");
                else
                    sqdb.execSQL("update days_krasota set id_plan="+idPlan+", day="+days + ", real_day="+real_days+", is_check="+(isChecked?1:0)+"  where  _id="+id_day);
            }

            Log.i("TAG", "ID = " + idPlan+", day = "+days+", isChecked ="+isChecked);
        }
    };


    /**
     * Binds one row layout for every tab, reading the column names the three tab queries share.
     */
    private class MyAdapter extends ResourceCursorAdapter {

        public MyAdapter(Context context, Cursor cur)
        {
            super(context, R.layout.row_recepts, cur);
        }

        /**
         * Always inflates a fresh row without attaching it to the parent, as required for list
         * children.
         */
        public View newView(Context context, Cursor cur, ViewGroup parent)
        {
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(R.layout.row_recepts, parent, false);
        }

        /**
         * Returns the position instead of the cursor's _id. The ids needed for database work
         * travel in view tags instead.
         */
        @Override
        public long getItemId(int position)
        {
            return position;
        }


        /**
         * Fills a row: an info button tagged with id_obj and a checkbox tagged with the plan _id,
         * showing the title and the saved tick.
         */
        public void bindView(View view, Context context, Cursor cur)
        {
            view.findViewById(R.id.tbrow).setVisibility(View.GONE);
            Button b_info=(Button)view.findViewById(R.id.b_info);
            // id_obj is the content row id, which mButtonInfo uses to look up the item in its
            // table.
            int id=cur.getInt(cur.getColumnIndex("id_obj"));
            b_info.setTag(id);
            b_info.setOnClickListener(mButtonInfo);
            // Rows with a null urok get no info button.
            if(cur.isNull(cur.getColumnIndex("urok"))) b_info.setVisibility(View.GONE);

            CheckBox chb=(CheckBox) view.findViewById(R.id.title);
            chb.setText(" "+cur.getString(cur.getColumnIndex("title")));
            int id_row=cur.getInt(cur.getColumnIndex("_id"));
            chb.setTag(id_row);
            int is_check=cur.getInt(cur.getColumnIndex("is_check"));
            // On a freshly inflated row, the state is set before the listener is attached, so
            // restoring a saved tick does not write to the database again.
            if(is_check==1) chb.setChecked(true);
            chb.setOnCheckedChangeListener(myCheckChangList);


            if (chb != null) {
                chb.setTypeface(neoTypeface);
            }



        }


    }

    /**
     * Sizes a ListView to show all its rows at once, for use inside a ScrollView. It returns true
     * if it sized the list, or false when there is no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            // Each row is built through getView with no recycled view, so bindView runs for every
            // row. measure(0, 0) passes UNSPECIFIED specs, letting each row report its natural
            // height.
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    Math.max(numberOfItems - 1, 0);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. An empty
            // adapter gives 0, because the divider count is clamped at 0.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        }
        else {
            // With no adapter the height is left unchanged.
            return false;
        }

    }


    /**
     * Returns the text of an asset file, or an empty string or a partial result if opening or
     * reading throws; the exception is swallowed.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;

        try {
            // Reads from the APK's assets through AssetManager, not from app storage.
            fIn = context.getResources().getAssets()
                    .open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn, "UTF-8");
            input = new BufferedReader(isr);
            String line = "";

            // readLine strips line endings, so the lines are joined with no separator between
            // them.
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }

        } catch (Exception e) {
            // The exception is ignored apart from fetching its message, so callers cannot tell a
            // failed read from an empty file.
            e.getMessage();
        } finally {
            // Each non-null stream is closed. Errors while closing are swallowed, and the text
            // read so far is still returned.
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

    /**
     * Releases the database handle opened in onCreate, along with the helper that created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sqdb.close();
        db.close();
    }

    /**
     * Reads a string from the private SETTINGS preferences, returning an empty string when the key
     * is absent; onCreate relies on that empty value to detect first launch.
     */
    public String loadText(String nameparam) {
        SharedPreferences sp ;

        sp = ctx.getSharedPreferences("SETTINGS", MODE_PRIVATE);
        String string = sp.getString(nameparam, "");

        return string;
    }

    /**
     * Stores a string under the given key in the same SETTINGS file that loadText reads.
     */
    public void saveText(String nameparam, String string) {
        SharedPreferences sp;

        sp = ctx.getSharedPreferences("SETTINGS",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(nameparam, string);
        // commit writes synchronously, so the start date is persisted before onCreate continues.
        editor.commit();
    }
}
