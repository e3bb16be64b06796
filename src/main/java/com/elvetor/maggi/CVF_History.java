/*
 * Shows a per-day history list and holds a daily water tracker. When the view is created, the
 * fragment opens the shared database through DatabaseManager and copies the day counters from a
 * common helper. Start then binds every row of the statistic table, newest day first, to a list
 * whose height is fixed to fit its rows, and each row shows done/total pairs for three categories.
 * For water, startData lays out ten toggle buttons and checks them from the stored amount, and
 * mClickWater writes each change back to days_water. The database opened in onViewCreated is
 * closed in onDestroyView.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ResourceCursorAdapter;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

public class CVF_History extends Fragment {
    private static final String TAG = "CVF_History";

    View gview;
    assets_db db;
    SQLiteDatabase sqdb;
    common gcom;
    Context ctx;
    int dplan;
    int vid;
    long days;
    long real_days;
    long day_menu;

    CardView mCardView;

    SeekBar mRadiusSeekBar;
    SeekBar mElevationSeekBar;

    LinearLayout ll_water;
    TextView vt_title;
    TextView tv_water;
    /**
     * Running water total in millilitres for the day; each checked toggle adds 200, each unchecked
     * one takes 200 away, and the new value is written to days_water after every click.
     */
    int iwater = 0;

    /**
     * A retained instance keeps fields such as iwater and the day counters across activity
     * recreation, while the view, context and database handle are reassigned in onViewCreated each
     * time.
     */
    public static CVF_History newInstance() {
        CVF_History fragment = new CVF_History();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_statistic, container, false);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with openDatabase in onViewCreated, so each view lifetime opens and closes the
        // shared handle once.
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Taken on every view creation: the retained instance outlives its first activity.
        ctx=getActivity();
        this.gview = view;
        vid=1;

        Log.d("TAG", "FARGMENT = "+dplan);
        // Gives assets_db the application context, which outlives the activity that ctx refers to.
        DatabaseManager.initializeInstance(new assets_db(ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();

        // The counters are copied once, right after common is built, so later clicks use the
        // values from when the view was created.
        gcom=new common(ctx, vid, dplan, db, sqdb);
        days=gcom.days;
        real_days=gcom.real_days;
        day_menu=gcom.day_menu;

        Start();
    }

    public void Start()
    {
        ListView listView  =  (ListView)gview.findViewById(R.id.listView);

        // статистика по дням
        String ff="select _id, day, pitanie, pitanie_all, sport, sport_all, krasota, krasota_all  from statistic order by day desc ";
        // The cursor stays open because the adapter reads from it; it must include _id, since a
        // cursor adapter requires that column.
        Cursor cursor1=sqdb.rawQuery(ff, null);
        listView.setAdapter(new MyAdapter(ctx, dplan, vid, cursor1));
        // Runs after setAdapter so that the items exist to be measured.
        common.setListViewHeightBasedOnItems(listView);
    }


    /**
     * Lays out and wires the ten water toggles and restores their checked state from days_water;
     * ll_water and tv_water must be set before this runs.
     */
    void startData()
    {

        RelativeLayout rl_zavtrak  =  (RelativeLayout)gview.findViewById(R.id.rl_zavtrak);
        RelativeLayout rl_obed  =  (RelativeLayout)gview.findViewById(R.id.rl_obed);
        RelativeLayout rl_ugin  =  (RelativeLayout)gview.findViewById(R.id.rl_ugin);
        RelativeLayout rl_perekus  =  (RelativeLayout)gview.findViewById(R.id.rl_perekus);


        // Posting defers the work until after layout, when getHeight and getWidth return measured
        // sizes instead of 0.
        ll_water.post(new Runnable() {
            @Override
            public void run() {

                int ttwater=ll_water.getHeight();
                Log.d("TAG", "HEIGHT = "+ttwater);


                LinearLayout.LayoutParams mylp_txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mylp_txt.gravity= 97;

                double jj=tv_water.getHeight()*0.95;
                // A negative top margin lifts the label above the column: with ll_water 200 px
                // high and the label 40 px, jj is 38 and the margin is -(200 + 40 + 38) = -278.
                mylp_txt.setMargins(0, (int) -(ttwater+tv_water.getHeight()+jj), 0, 0);
                Log.d("TAG", "tv_water "+tv_water.getHeight());
                tv_water.setLayoutParams(mylp_txt);


                int ll=ll_water.getWidth();
                Log.d("TAG", "ll_water = "+ll);
                Resources r = getResources();
                DisplayMetrics metrics = r.getDisplayMetrics();
                // Takes 83% of the row width, splits it into ten slots and keeps 90% of each slot
                // as the button width, with the height 1.5 times that: a width of 1000 gives px1 =
                // 830, px = 83, px_p = 8, x = 75, py = 112.
                int px1=(int) (ll*0.83);
                int px=px1/10;
                int px_p=(int) (px*0.1);
                int x=(px-px_p);
                int py=(int) (x*1.5);
                Log.d("TAG", "yp = "+py);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(x, py);
                // The first button gets five gaps of margin (40 in the example) and the rest get
                // two (16), so the row spans 750 + 40 + 9 × 16 = 934 px of the 1000.
                layoutParams.setMargins(px_p*5, 0, 0, 0);

                ToggleButton bw1 = (ToggleButton)gview.findViewById(R.id.bw1);
                bw1.setLayoutParams(layoutParams);


                // One params object serves bw2 to bw10 because they all share the same size and
                // margin.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(x, py);
                layoutParams1.setMargins(px_p*2, 0, 0, 0);


                ((ToggleButton)gview.findViewById(R.id.bw2)).setLayoutParams(layoutParams1);
                ((ToggleButton)gview.findViewById(R.id.bw3)).setLayoutParams(layoutParams1);
                ((ToggleButton)gview.findViewById(R.id.bw4)).setLayoutParams(layoutParams1);
                ((ToggleButton)gview.findViewById(R.id.bw5)).setLayoutParams(layoutParams1);
                ((ToggleButton)gview.findViewById(R.id.bw6)).setLayoutParams(layoutParams1);
                ((ToggleButton)gview.findViewById(R.id.bw7)).setLayoutParams(layoutParams1);
                ((ToggleButton)gview.findViewById(R.id.bw8)).setLayoutParams(layoutParams1);
                ((ToggleButton)gview.findViewById(R.id.bw9)).setLayoutParams(layoutParams1);
                ((ToggleButton)gview.findViewById(R.id.bw10)).setLayoutParams(layoutParams1);



            }
        });

        // All ten buttons share one listener, which reads only the clicked button's checked state,
        // not which button it is, so any button moves the total by 200.
        ToggleButton bw1 = (ToggleButton)gview.findViewById(R.id.bw1);
        bw1.setOnClickListener(mClickWater);
        ToggleButton bw2 = (ToggleButton)gview.findViewById(R.id.bw2);
        bw2.setOnClickListener(mClickWater);
        ToggleButton bw3 = (ToggleButton)gview.findViewById(R.id.bw3);
        bw3.setOnClickListener(mClickWater);
        ToggleButton bw4 = (ToggleButton)gview.findViewById(R.id.bw4);
        bw4.setOnClickListener(mClickWater);
        ToggleButton bw5 = (ToggleButton)gview.findViewById(R.id.bw5);
        bw5.setOnClickListener(mClickWater);
        ToggleButton bw6 = (ToggleButton)gview.findViewById(R.id.bw6);
        bw6.setOnClickListener(mClickWater);
        ToggleButton bw7 = (ToggleButton)gview.findViewById(R.id.bw7);
        bw7.setOnClickListener(mClickWater);
        ToggleButton bw8 = (ToggleButton)gview.findViewById(R.id.bw8);
        bw8.setOnClickListener(mClickWater);
        ToggleButton bw9 = (ToggleButton)gview.findViewById(R.id.bw9);
        bw9.setOnClickListener(mClickWater);
        ToggleButton bw10 = (ToggleButton)gview.findViewById(R.id.bw10);
        bw10.setOnClickListener(mClickWater);


        // If no row matches, iwater keeps whatever value it already held.
        String ff="select kol from days_water where  real_day="+days;
        Cursor cursor=sqdb.rawQuery(ff, null);
        if (cursor.moveToFirst()) {
            iwater = cursor.getInt(cursor.getColumnIndex("kol"));
        }
        cursor.close();
        tv_water.setText(" жидкость: "+String.valueOf(iwater)+"мл");
        if(iwater>0)
        {
            // каждая кнопка соответствует 200 мл
            for(int j=200; j<=iwater; j=j+200)
            {
                // One button is checked per full 200 ml: 650 gives j = 200, 400, 600 and checks
                // bw1 to bw3; a remainder under 200 checks nothing more, and amounts past 2000
                // leave all ten checked.
                if(j==200) bw1.setChecked(true);
                if(j==400) bw2.setChecked(true);
                if(j==600) bw3.setChecked(true);
                if(j==800) bw4.setChecked(true);
                if(j==1000) bw5.setChecked(true);
                if(j==1200) bw6.setChecked(true);
                if(j==1400) bw7.setChecked(true);
                if(j==1600) bw8.setChecked(true);
                if(j==1800) bw9.setChecked(true);
                if(j==2000) bw10.setChecked(true);

            }
        }

    }

    private View.OnClickListener mClickWater = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            ToggleButton tb_view = (ToggleButton)v;
            // isChecked already reflects the new state, because a ToggleButton flips before
            // onClick is called.
            boolean checked = tb_view.isChecked();
            if(checked){
               iwater+=200;
            }else {
                // iwater is not clamped, so the total simply follows the clicks.
                iwater-=200;
            }
            tv_water.setText(" жидкость: "+String.valueOf(iwater)+"мл");
            // Zero means no row exists yet: the lookup leaves it at 0 when real_day has no entry,
            // which picks the insert branch; otherwise the row that was found is updated in place.
            int is_water=0;
            String ff="select _id from days_water where  real_day="+real_days;
            Cursor cursor=sqdb.rawQuery(ff, null);
            if (cursor.moveToFirst()) {
                is_water = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            cursor.close();
            if(is_water==0) sqdb.execSQL("insert into days_water (day, real_day, kol) values("+days+", "+real_days+", "+iwater+") ");
            else sqdb.execSQL("update days_water set  day="+days+", real_day="+real_days+", kol="+iwater+"  where  _id="+is_water);
        }
    };





    /**
     * Binds each statistic row to row_statistic, showing the day number and three done/total
     * pairs, each with its own check icon.
     */
    public  class MyAdapter extends ResourceCursorAdapter {
        int dplan, vid;
        public MyAdapter(Context context, int dplan, int vid, Cursor cursor){
            super(context, R.layout.row_statistic, cursor);
            this.dplan = dplan;
            this.vid = vid;
        }
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent)
        {
            // attachToRoot is false because the list attaches the rows itself.
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(R.layout.row_statistic, parent, false);
        }
        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(cursor.getString(cursor.getColumnIndex("day")) + " день");


            // питание
            int vp=cursor.getInt(cursor.getColumnIndex("pitanie"));
            int vp_all=cursor.getInt(cursor.getColumnIndex("pitanie_all"));

            TextView tv_title_pitanie = (TextView) view.findViewById(R.id.tv_title_pitanie);
            tv_title_pitanie.setText(cursor.getString(cursor.getColumnIndex("pitanie")) + " / "+cursor.getString(cursor.getColumnIndex("pitanie_all")));

            if(tv_title_pitanie!=null) tv_title_pitanie.setTypeface(common.neoTypeface);

            ImageView iv_done1 = (ImageView)view.findViewById(R.id.iv_done1);
            // Reset to INVISIBLE first because rows are recycled, so a row does not keep the icon
            // from the day bound to it before; equal counts show the icon, including 0 / 0.
            iv_done1.setVisibility(View.INVISIBLE);
            if(vp==vp_all) iv_done1.setVisibility(View.VISIBLE);


            // тренировки
            int vt=cursor.getInt(cursor.getColumnIndex("sport"));
            int vt_all=cursor.getInt(cursor.getColumnIndex("sport_all"));

            TextView tv_title_sport = (TextView) view.findViewById(R.id.tv_title_sport);
            tv_title_sport.setText(cursor.getString(cursor.getColumnIndex("sport")) + " / "+cursor.getString(cursor.getColumnIndex("sport_all")));

            if(tv_title_sport!=null) tv_title_sport.setTypeface(common.neoTypeface);

            ImageView iv_done2 = (ImageView)view.findViewById(R.id.iv_done2);
            iv_done2.setVisibility(View.INVISIBLE);
            if(vt==vt_all) iv_done2.setVisibility(View.VISIBLE);



            // красота
            int vk=cursor.getInt(cursor.getColumnIndex("krasota"));
            int vk_all=cursor.getInt(cursor.getColumnIndex("krasota_all"));

            TextView tv_title_krasota = (TextView) view.findViewById(R.id.tv_title_krasota);
            tv_title_krasota.setText(cursor.getString(cursor.getColumnIndex("krasota")) + " / "+cursor.getString(cursor.getColumnIndex("krasota_all")));

            if(tv_title_krasota!=null) tv_title_krasota.setTypeface(common.neoTypeface);

            ImageView iv_done3 = (ImageView)view.findViewById(R.id.iv_done3);
            iv_done3.setVisibility(View.INVISIBLE);
            if(vk==vk_all) iv_done3.setVisibility(View.VISIBLE);


        }
        @Override
        public long getItemId(int position) {
            // Returns the row position rather than the cursor _id, so item ids are 0, 1, 2 and so
            // on.
            return position;
        }
    }



}
