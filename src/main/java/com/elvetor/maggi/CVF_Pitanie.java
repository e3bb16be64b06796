/*
 * Shows one day of a meal plan as a card: a title for the chosen menu variant, up to four meal
 * sections of recipes, four meal reminder toggles, and a row of ten water toggles worth 200 ml
 * each. onViewCreated opens the shared database through DatabaseManager, derives the day fields
 * from two common instances, picks the menu variant, and wires the popup, toggles and a broadcast
 * receiver. Start and startData then fill the card from the plan_recepts, recepts, days, notice
 * and days_water tables. Every query and listener reads the shared fields sqdb, gcom, real_days,
 * days and day_menu, so these must be set before Start runs. onDestroyView undoes the receiver
 * registration and the database open.
 */
package com.elvetor.maggi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.obj.Prod;

import java.util.Calendar;

public class CVF_Pitanie  extends Fragment {
    private static final String TAG = "CVF_Pitanie";

    common gcom;
    Context ctx;
    /**
     * The plan day this card shows, read from the arguments in onCreate and compared with
     * g_real_days to tell today from past or future days.
     */
    int dplan;
    /**
     * Day key of the shown day, taken from the second common instance; it is the real_day value in
     * the days_menu, days and days_water queries.
     */
    long real_days;
    long days;
    SQLiteDatabase sqdb;
    assets_db db;
    /**
     * Value matched against plan_recepts.day when recipes are loaded; it starts from common and is
     * replaced by the menu column chosen for the day.
     */
    long day_menu;
    View gview;
    int vid;
    CardView mCardView;
    SeekBar mElevationSeekBar;
    SeekBar mRadiusSeekBar;
    /**
     * real_days of the first common built with offset 0, the day the offset is measured from; the
     * card counts as today when dplan equals it.
     */
    long g_real_days;
    TextView vt_title;
    PopupMenu popup;
    /**
     * Water total in millilitres for the shown day, changed in steps of 200 by the water toggles
     * and mirrored in days_water.kol.
     */
    int iwater = 0;
    TextView tv_water;
    LinearLayout ll_water;
    ProgressBar pbLoadData;
    BroadcastReceiver br;
    /**
     * Action the receiver listens for; it reads an int extra "tip" and acts on the values 800, 10
     * and 11.
     */
    public  static String SOMETHING_HAPPENED = "com.elvetor.sit30.CVF_Pitanie";
    /**
     * Set after registerReceiver, so onDestroyView unregisters only once and only a receiver that
     * was registered.
     */
    Boolean isRegistered = false;

    public static CVF_Pitanie newInstance() {
        CVF_Pitanie fragment = new CVF_Pitanie();
        // A retained fragment keeps its field values when the activity is re-created;
        // onViewCreated still runs for each new view and opens the database again.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Default when no arguments are set; if arguments exist without the "dplan" key, getInt
        // returns 0 instead.
        dplan = 1;
        if (getArguments() != null) {
            dplan = getArguments().getInt("dplan");
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to the container; all lookups and wiring happen in
        // onViewCreated through gview.
        View v = inflater.inflate(R.layout.layout_card_pitanie, container, false);
        return v;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
            // Unregistering a receiver that is not registered throws, hence the flag; the catch
            // ignores any failure so that the database is still closed below.
            try {
                if (isRegistered) {
                    ctx.unregisterReceiver(br);
                    isRegistered = false;
                }
            } catch (Exception e) {
            }
            // Pairs with openDatabase in onViewCreated, so each view creation opens once and each
            // view destruction closes once.
            DatabaseManager.getInstance().closeDatabase();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctx = getActivity();
        gview = view;
        vid = 1;
        // The manager must be initialized before getInstance; the handle from openDatabase serves
        // every query in this fragment until onDestroyView.
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();
        // This first instance is built with offset 0 only to learn the current real day.
        gcom = new common(ctx, vid, 0, db, sqdb);
        g_real_days=gcom.real_days;
        // Both branches give dplan minus g_real_days as a signed day offset: dplan 3 with
        // g_real_days 5 gives (5-3)*-1 = -2, and dplan 7 gives 2. The offset goes to the second
        // common, whose real_days, day_menu and days then describe the shown day.
        int new_days = dplan >= g_real_days ? dplan - (int) g_real_days : ((int) g_real_days - dplan) * -1;
        gcom = new common(ctx, vid, new_days, db, sqdb);
        real_days=gcom.real_days;
        day_menu=gcom.day_menu;
        days =gcom.days;
        Log.d("TAG", "dplan = " + dplan + " real_day=" + real_days);
        //============================================= ОБЩИЕ ==============================================================
        ImageButton ib_dopmenu = (ImageButton)gview.findViewById(R.id.ib_dopmenu);
        ib_dopmenu.setEnabled(true);
        vt_title = (TextView) gview.findViewById(R.id.vt_title);
        vt_title.setTypeface(common.neoTypeface, Typeface.BOLD);
        vt_title.setText("Яичное меню");
        // The default menu variant is stored as text under "menu"; a missing or non-numeric value
        // leaves variant 1.
        String ep = gcom.loadText("menu");
        int menu1=1;
        try {menu1=Integer.valueOf(ep);} catch (Exception e){}
        // A day with its own choice in days_menu shows that menu instead of the default.
        int own = getMenuDay();
        if (own != 0) menu1 = own;
        Log.d("TAGMenu", menu1+"");
        // The row for plan day days holds one day_menu value per variant. With no row, or with a
        // variant outside 1..4, day_menu keeps the value from common and the title stays as set
        // above.
        Cursor cM = sqdb.rawQuery("select menu1, menu2, menu3, menu4 " +
                "        from menu " +
                "        where day=" + days, null);
        if (cM.moveToFirst()) {
            int d1 = cM.getInt(cM.getColumnIndex("menu1"));
            int d2 = cM.getInt(cM.getColumnIndex("menu2"));
            int d3 = cM.getInt(cM.getColumnIndex("menu3"));
            int d4 = cM.getInt(cM.getColumnIndex("menu4"));
            if (menu1 == 1) {
                day_menu = d1;
                vt_title.setText("Яичное меню");
                setFabricMenu(menu1);
            }
            if (menu1 == 2) {
                vt_title.setText("Творожное меню");
                day_menu = d2;
                setFabricMenu(menu1);
            }
            // Variants 3 and 4 only set the title and day_menu; setFabricMenu is called for
            // variants 1 and 2.
            if (menu1 == 3) {
                vt_title.setText("Питание - Меню №3");
                day_menu = d3;
            }
            if (menu1 == 4) {
                vt_title.setText("Питание - Вегетарианское");
                day_menu = d4;
            }
        }
        cM.close();
        int gtip = gcom.gtip;
        // The popup offers the variant choices; picking one re-reads the same menu row, updates
        // day_menu and redraws the sections through Start.
        popup = new PopupMenu(ctx, ib_dopmenu);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_menu, popup.getMenu());
        int vid = gcom.gtip;
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Only the items menu1 and menu2 are handled. Any other item, or a missing menu
                // row, leaves day_menu unchanged, yet Start still reloads.
                Cursor cursor = sqdb.rawQuery("select menu1, menu2, menu3, menu4 " +
                        "        from menu " +
                        "        where day=" + days, null);
                if (cursor.moveToFirst()) {
                    switch (item.getItemId()) {
                        case R.id.menu1:
                            day_menu = cursor.getInt(cursor.getColumnIndex("menu1"));
                            vt_title.setText("Яичное меню");
                            // The global default is written only when the card shows today, while
                            // setMenuDay always records the choice for the shown real day, so past
                            // and future days can differ from the default.
                            if(dplan==g_real_days) gcom.saveText("menu","1");
                            setMenuDay(1);
                            break;
                        case R.id.menu2:
                            day_menu = cursor.getInt(cursor.getColumnIndex("menu2"));
                            vt_title.setText("Творожное меню");
                            if(dplan==g_real_days) gcom.saveText("menu","2");
                            setMenuDay(2);
                            break;
                    }
                }
                // Keeps the common instance in step with the fragment's day_menu before the
                // reload.
                gcom.day_menu = day_menu;
                Start();
                cursor.close();
                return true;
            }
        });
        ib_dopmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
        ll_water=(LinearLayout)gview.findViewById(R.id.ll_water);
        tv_water=(TextView)gview.findViewById(R.id.tv_water);
        tv_water.setTypeface(common.neoTypeface);
        Log.d("TAG","888 dplan="+dplan);
        // Water tracking is hidden for days after today and shown for today and past days.
        if(dplan>g_real_days) {ll_water.setVisibility(View.GONE); tv_water.setVisibility(View.GONE);} else {ll_water.setVisibility(View.VISIBLE); tv_water.setVisibility(View.VISIBLE);}
        ((ToggleButton) gview.findViewById(R.id.tbno1)).setOnClickListener(mClickTimer_Pitanie);
        ((ToggleButton) gview.findViewById(R.id.tbno2)).setOnClickListener(mClickTimer_Pitanie);
        ((ToggleButton) gview.findViewById(R.id.tbno3)).setOnClickListener(mClickTimer_Pitanie);
        ((ToggleButton) gview.findViewById(R.id.tbno4)).setOnClickListener(mClickTimer_Pitanie);
        // Start fills the meal sections and reminder toggles, and startData sizes and loads the
        // water row; both need sqdb and the day fields set above.
        Start();
        startData();
        // Tip 800 hides the progress bar and reloads the sections, 10 shows the bar and 11 hides
        // it. Other values, including the default 0 for a missing extra, are ignored, and
        // pbLoadData is null-checked before each use.
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int tip = intent.getIntExtra("tip",0);
                if(tip==800) {
                    if (pbLoadData != null) pbLoadData.setVisibility(View.GONE);
                    Start();
                }
                if(tip==10) { if (pbLoadData != null) pbLoadData.setVisibility(View.VISIBLE); }
                if(tip==11) { if (pbLoadData != null) pbLoadData.setVisibility(View.GONE); }

            }
        };
        IntentFilter intF = new IntentFilter();
        intF.addAction(SOMETHING_HAPPENED);
        // Registered on the activity context, so it must be undone in onDestroyView before the
        // view and the database go away.
        ctx.registerReceiver(br, intF);
        isRegistered=true;

    }
    public void    Start() {
        // Makes the sections container visible before BaseVersionData fills it; every reload of
        // the sections goes through here.
        LinearLayout old_data = (LinearLayout) gview.findViewById(R.id.old_data);
        old_data.setVisibility(View.VISIBLE);
        BaseVersionData();
    }


    /**
     * Returns 0 when no days_menu row exists for this real day.
     */
    private int getMenuDay() {
        // Only the first matching row is used, and the result depends on real_days being current
        // when this is called.
        int v_id = 0;
        Cursor c = sqdb.rawQuery("select id_menu " +
                "        from days_menu " +
                "        where real_day=" + real_days, null);
        if (c.moveToFirst()) {
            v_id = c.getInt(c.getColumnIndex("id_menu"));
        }
        c.close();
        return v_id;
    }
    private void setMenuDay(int mn) {
        setFabricMenu(mn);
        // -1 means no days_menu row exists for real_days, so a row is inserted. Otherwise the
        // first row found has its id_menu overwritten rather than a second row being added.
        int _id = -1;
        Cursor c = sqdb.rawQuery("select _id " +
                "        from days_menu " +
                "        where real_day=" + real_days, null);
        if (c.moveToFirst()) {
            _id = c.getInt(c.getColumnIndex("_id"));
        }
        c.close();
        if (_id == -1) {
            sqdb.execSQL("insert into days_menu (real_day, id_menu) values(" + real_days + ", " + mn + ") ");
        } else {
            sqdb.execSQL("update  days_menu set  id_menu= " + mn + " where _id=" + _id);
        }
    }
    private void setFabricMenu(int mn) {
    }

    /**
     * Maps the current cursor row to a Prod. name, is_apply, tip and _id are read without a check,
     * so the query must select them. gr, id_meals, time_create, id_prod, note and heat are read
     * only when the cursor has that column; otherwise the Prod keeps its own value. tip is also
     * copied to tip_prod.
     */
    public static Prod getProdObjDnevnik(Cursor c){
        Prod obj = new Prod();
        obj.name =  c.getString(c.getColumnIndex("name"));
        obj.is_apply = c.getInt(c.getColumnIndex("is_apply"));
        obj.tip = c.getInt(c.getColumnIndex("tip"));
        obj.tip_prod=obj.tip;
        if(c.getColumnIndex("gr")!=-1) obj.gr = c.getInt(c.getColumnIndex("gr"));
        if(c.getColumnIndex("id_meals")!=-1) obj.id_meals = c.getInt(c.getColumnIndex("id_meals"));
        if(c.getColumnIndex("time_create")!=-1) obj.date_create = c.getString(c.getColumnIndex("time_create"));
        if(c.getColumnIndex("id_prod")!=-1) obj.id_prod = c.getInt(c.getColumnIndex("id_prod"));
        if(c.getColumnIndex("note")!=-1) obj.note = c.getString(c.getColumnIndex("note"));
        if(c.getColumnIndex("heat")!=-1)  obj.heat = c.getInt(c.getColumnIndex("heat"));
        obj.id = c.getInt(c.getColumnIndex("_id"));
        return obj;
    }
    private void BaseVersionData(){
        ToggleButton tbno1 = (ToggleButton)gview.findViewById(R.id.tbno1);
        ToggleButton tbno2 = (ToggleButton)gview.findViewById(R.id.tbno2);
        ToggleButton tbno3 = (ToggleButton)gview.findViewById(R.id.tbno3);
        ToggleButton tbno4 = (ToggleButton)gview.findViewById(R.id.tbno4);
        // Checks reminder toggles 1 to 4 for each active notice row with tip 1. Toggles without a
        // row are not unchecked here, so a reload keeps any check already shown.
        Cursor cursor = sqdb.rawQuery("select id_obj, h, m from notice where  active=1 and tip=1", null);
        int id_obj,h,m;
        if (cursor.moveToFirst()) {
            do {
                id_obj=cursor.getInt(cursor.getColumnIndex("id_obj"));
                h= cursor.getInt(cursor.getColumnIndex("h"));
                m= cursor.getInt(cursor.getColumnIndex("m"));
                switch (id_obj) {
                    case 1: tbno1.setChecked(true); break;
                    case 2: tbno2.setChecked(true); break;
                    case 3: tbno3.setChecked(true); break;
                    case 4: tbno4.setChecked(true); break;
                }
            } while(cursor.moveToNext());
        }
        cursor.close();

        RelativeLayout rl_zavtrak = (RelativeLayout) gview.findViewById(R.id.rl_zavtrak);
        RelativeLayout rl_obed = (RelativeLayout) gview.findViewById(R.id.rl_obed);
        RelativeLayout rl_ugin = (RelativeLayout) gview.findViewById(R.id.rl_ugin);
        RelativeLayout rl_perekus = (RelativeLayout) gview.findViewById(R.id.rl_perekus);
        // All four sections start hidden, and each is shown only when its query returns rows, so a
        // meal type with no rows stays hidden after a menu change.
        rl_zavtrak.setVisibility(View.GONE);
        rl_obed.setVisibility(View.GONE);
        rl_ugin.setVisibility(View.GONE);
        rl_perekus.setVisibility(View.GONE);
        ListView lv_zavtrak = (ListView) gview.findViewById(R.id.listView_zavtrak);
        ListView lv_obed = (ListView) gview.findViewById(R.id.listView_obed);
        ListView lv_ugin = (ListView) gview.findViewById(R.id.listView_ugin);
        ListView lv_perekus = (ListView) gview.findViewById(R.id.listView_perekus);
        // Times only the first query; the log line shows its duration and row count.
        long start = System.currentTimeMillis();
        // The same query runs for meal types 1 to 4. It returns the recipes of plan day day_menu
        // with that type, in plan order, each with is_check from days for the shown real_days and
        // the same type, or 0 when the left join finds no days row. The arguments are real_day,
        // days.tip, plan day and plan tip.
        Cursor c1 = sqdb.rawQuery(
                "select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj " +
                        "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                        " left join days d on pr.id_recept=d.id_plan and d.real_day=? and d.tip=? " +
                        "where pr.day=?  and pr.tip=? order by pr._id ", new String[]{String.valueOf(real_days), "1", String.valueOf(day_menu), "1"});
        Log.i("QuickAdapter", System.currentTimeMillis() - start + "= " + c1.getCount());
        if (c1.moveToFirst()) {
            rl_zavtrak.setVisibility(View.VISIBLE);
            // The cursor is handed to the adapter together with dplan, vid and the meal type, and
            // is not closed here. The list height is then set from its items, which requires the
            // adapter to be set first.
            lv_zavtrak.setAdapter(gcom.NewMyAdapter(ctx, dplan, vid, c1, 1));
            common.setListViewHeightBasedOnItems(lv_zavtrak);
        }
        // The variable is reassigned for meal type 2, and the same pattern repeats for types 3 and
        // 4 below.
        c1 = sqdb.rawQuery(
                "select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj " +
                        "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                        " left join days d on pr.id_recept=d.id_plan and d.real_day=? and d.tip=? " +
                        "where pr.day=?  and pr.tip=? order by pr._id ", new String[]{String.valueOf(real_days), "2", String.valueOf(day_menu), "2"});
        if (c1.moveToFirst()) {
            rl_obed.setVisibility(View.VISIBLE);
            lv_obed.setAdapter(gcom.NewMyAdapter(ctx, dplan, vid, c1, 2));
            common.setListViewHeightBasedOnItems(lv_obed);
        }
        c1 = sqdb.rawQuery(
                "select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj " +
                        "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                        " left join days d on pr.id_recept=d.id_plan and d.real_day=? and d.tip=? " +
                        "where pr.day=?  and pr.tip=? order by pr._id ", new String[]{String.valueOf(real_days), "3", String.valueOf(day_menu), "3"});
        if (c1.moveToFirst()) {
            rl_ugin.setVisibility(View.VISIBLE);
            lv_ugin.setAdapter(gcom.NewMyAdapter(ctx, dplan, vid, c1, 3));
            common.setListViewHeightBasedOnItems(lv_ugin);
        }
        c1 = sqdb.rawQuery(
                "select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_recept as id_obj " +
                        "  from plan_recepts pr inner join recepts r on pr.id_recept=r._id " +
                        " left join days d on pr.id_recept=d.id_plan and d.real_day=? and d.tip=? " +
                        "where pr.day=?  and pr.tip=? order by pr._id ", new String[]{String.valueOf(real_days), "4", String.valueOf(day_menu), "4"});
        if (c1.moveToFirst()) {
            rl_perekus.setVisibility(View.VISIBLE);
            lv_perekus.setAdapter(gcom.NewMyAdapter(ctx, dplan, vid, c1, 4));
            common.setListViewHeightBasedOnItems(lv_perekus);
        }

    }

    void startData(){
        RelativeLayout rl_zavtrak = (RelativeLayout) gview.findViewById(R.id.rl_zavtrak);
        RelativeLayout rl_obed = (RelativeLayout) gview.findViewById(R.id.rl_obed);
        RelativeLayout rl_ugin = (RelativeLayout) gview.findViewById(R.id.rl_ugin);
        RelativeLayout rl_perekus = (RelativeLayout) gview.findViewById(R.id.rl_perekus);
        // Runs the sizing after the view is laid out, so getHeight and getWidth return real sizes;
        // isAdded skips the work if the fragment was detached in the meantime.
        ll_water.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                int hhh=ll_water.getHeight();
                Log.d("TAG", "HEIGHT = " + hhh);
                LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv_params.gravity=0x61;
                // The negative top margin lifts tv_water above the button row: an ll_water height
                // of 100 and a tv_water height of 40 give -(100 + 40 + 38) = -178.
                tv_params.setMargins(0, (int) -(hhh + tv_water.getHeight()+tv_water.getHeight()*0.95), 0, 0);
                Log.d("TAG", "tv_water " + tv_water.getHeight());
                tv_water.setLayoutParams(tv_params);
                int yy = ll_water.getWidth();
                Log.d("TAG", "ll_water = " + yy);
                getResources().getDisplayMetrics();
                // Ten buttons share 83% of the row width. A width of 1000 gives size 830, slot gr
                // 83, gap xp 8, button width xp1 75 and height yp 112. The first button gets a
                // left margin of 40 and the other nine 16, filling 40 + 75 + 9 × 91 = 934.
                int size = (int) (yy * 0.83);
                int gr = size / 10;
                int xp = (int) (gr * 0.1);
                int xp1 = gr - xp;
                int yp = (int) (xp1 * 1.5);
                Log.d("TAG", "yp = " + yp);
                LinearLayout.LayoutParams btn_params1 = new LinearLayout.LayoutParams(xp1,yp);
                btn_params1.setMargins((int) (xp * 5), 0, 0, 0);
                ToggleButton sb1 = (ToggleButton) gview.findViewById(R.id.bw1);
                sb1.setLayoutParams(btn_params1);
                // One LayoutParams object is shared by buttons 2 to 10, so changing it changes all
                // of them.
                LinearLayout.LayoutParams btn_params2 = new LinearLayout.LayoutParams(xp1, yp);
                btn_params2.setMargins((int) (xp * 2), 0, 0, 0);
                ToggleButton sb2 = (ToggleButton) gview.findViewById(R.id.bw2);
                sb2.setLayoutParams(btn_params2);
                ToggleButton sb3 = (ToggleButton) gview.findViewById(R.id.bw3);
                sb3.setLayoutParams(btn_params2);
                ToggleButton sb4 = (ToggleButton) gview.findViewById(R.id.bw4);
                sb4.setLayoutParams(btn_params2);
                ToggleButton sb5 = (ToggleButton) gview.findViewById(R.id.bw5);
                sb5.setLayoutParams(btn_params2);
                ToggleButton sb6 = (ToggleButton) gview.findViewById(R.id.bw6);
                sb6.setLayoutParams(btn_params2);
                ToggleButton sb7 = (ToggleButton) gview.findViewById(R.id.bw7);
                sb7.setLayoutParams(btn_params2);
                ToggleButton sb8 = (ToggleButton) gview.findViewById(R.id.bw8);
                sb8.setLayoutParams(btn_params2);
                ToggleButton sb9 = (ToggleButton) gview.findViewById(R.id.bw9);
                sb9.setLayoutParams(btn_params2);
                ToggleButton sb10 = (ToggleButton) gview.findViewById(R.id.bw10);
                sb10.setLayoutParams(btn_params2);
            }
            }
        });
        // Listeners are set right away, outside the posted sizing, so clicks work before layout
        // completes.
        ToggleButton sb1 = (ToggleButton) gview.findViewById(R.id.bw1);
        sb1.setOnClickListener(mClickWater);
        ToggleButton sb2 = (ToggleButton) gview.findViewById(R.id.bw2);
        sb2.setOnClickListener(mClickWater);
        ToggleButton sb3 = (ToggleButton) gview.findViewById(R.id.bw3);
        sb3.setOnClickListener(mClickWater);
        ToggleButton sb4 = (ToggleButton) gview.findViewById(R.id.bw4);
        sb4.setOnClickListener(mClickWater);
        ToggleButton sb5 = (ToggleButton) gview.findViewById(R.id.bw5);
        sb5.setOnClickListener(mClickWater);
        ToggleButton sb6 = (ToggleButton) gview.findViewById(R.id.bw6);
        sb6.setOnClickListener(mClickWater);
        ToggleButton sb7 = (ToggleButton) gview.findViewById(R.id.bw7);
        sb7.setOnClickListener(mClickWater);
        ToggleButton sb8 = (ToggleButton) gview.findViewById(R.id.bw8);
        sb8.setOnClickListener(mClickWater);
        ToggleButton sb9 = (ToggleButton) gview.findViewById(R.id.bw9);
        sb9.setOnClickListener(mClickWater);
        ToggleButton sb10 = (ToggleButton) gview.findViewById(R.id.bw10);
        sb10.setOnClickListener(mClickWater);

        // Loads the stored total for real_days; with no row, iwater keeps its current value, which
        // is 0 on a fresh instance.
        Cursor cursor = sqdb.rawQuery("select kol from days_water where  real_day=" +real_days, null);
        if (cursor.moveToFirst()) {
            iwater=cursor.getInt(cursor.getColumnIndex("kol"));
        }
        cursor.close();
        tv_water.setText(" жидкость: " + String.valueOf(iwater)+"мл");
        if(iwater>0) {
            // Checks the first iwater/200 buttons: 700 ml checks bw1 to bw3 and the leftover 100
            // is not shown, while totals of 2000 or more check all ten.
            for (int i = 200; i <=iwater; i = i + 200) {
                if (i == 200) sb1.setChecked(true);
                if (i == 400) sb2.setChecked(true);
                if (i == 600) sb3.setChecked(true);
                if (i == 800) sb4.setChecked(true);
                if (i == 1000) sb5.setChecked(true);
                if (i == 1200) sb6.setChecked(true);
                if (i == 1400) sb7.setChecked(true);
                if (i == 1600) sb8.setChecked(true);
                if (i == 1800) sb9.setChecked(true);
                if (i == 2000) sb10.setChecked(true);
            }
        }

    }
    /**
     * Each toggle adds or removes 200 ml whichever button it is, then writes the total. On reload,
     * startData checks buttons from the first one onward, not the ones that were clicked.
     */
    private View.OnClickListener mClickWater = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToggleButton toggle = (ToggleButton) v;
            if (toggle.isChecked()) {
                iwater = iwater + 200;
            } else {
                iwater = iwater - 200;
            }
            tv_water.setText(" жидкость: " + String.valueOf(iwater)+"мл");
            int idW=0;
            Cursor cursor = sqdb.rawQuery("select _id from days_water where  real_day=" +real_days, null);
            if (cursor.moveToFirst()) {
                idW=cursor.getInt(cursor.getColumnIndex("_id"));
            }
            cursor.close();
            // idW 0 means no days_water row exists for real_days, so a row is inserted; otherwise
            // the found row is updated with the same day, the same real_day and the new total.
            if(idW==0) {
                String strSQL="insert into days_water (day, real_day, kol) values("+days+", "+real_days+", "+iwater+") ";
                     sqdb.execSQL(strSQL);
            } else {
                String strSQL="update days_water set  day="+days+", real_day="+real_days+", kol="+iwater+"  where  _id="+idW;
                sqdb.execSQL(strSQL);
            }
        }
    };
    private View.OnClickListener mClickTimer_Pitanie = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view tag holds the meal number 1 to 4 as text; a missing or non-numeric tag
            // throws here.
            int id = Integer.parseInt((String) v.getTag());
            int avid = vid;
            Calendar dateAndTime = Calendar.getInstance();
            int h = dateAndTime.get(Calendar.HOUR_OF_DAY);
            int m = dateAndTime.get(Calendar.MINUTE);
            // The picker opens at the current time unless a notice row exists for this meal and
            // vid, active or not; with several rows, the last row's time wins.
            Cursor cursor = sqdb.rawQuery("select id_obj, h, m from notice where  tip="+vid+ " and id_obj=" + id, null);
            if (cursor.moveToFirst()) {
                do {
                    h= cursor.getInt(cursor.getColumnIndex("h"));
                    m= cursor.getInt(cursor.getColumnIndex("m"));
                }while(cursor.moveToNext());
            }
            cursor.close();
            ToggleButton tb = (ToggleButton) v;
            // The click has already flipped the toggle, so tbstat is the new state, and Cancel
            // restores !tbstat, the state before the click.
            boolean tbstat = tb.isChecked();
            TimePicker picker = new TimePicker(ctx);
            picker.setIs24HourView(true);
            picker.setCurrentHour(h);
            picker.setCurrentMinute(m);
            int hour = h;
            int minute = m;
            new AlertDialog.Builder(ctx)
                    .setTitle("Установить напоминание:")
                    .setNeutralButton("Отключить", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("TAG", "setNeutralButton!");
                            // Disable saves the loaded time as inactive and unchecks the toggle,
                            // while OK saves the picked time as active and checks it.
                            gcom.setNotyfi(id, avid, 0, hour, minute);
                            tb.setChecked(false);
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("Picker", "id " + id + " " + avid + " " + picker.getCurrentHour() + ":" + picker.getCurrentMinute());
                            gcom.setNotyfi(id, avid, 1, picker.getCurrentHour(), picker.getCurrentMinute());
                            tb.setChecked(true);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Log.d("Picker", "Cancelled!");
                            tb.setChecked(!tbstat);
                        }
                    }).setView(picker)
                    .show();
        }
    };

}
