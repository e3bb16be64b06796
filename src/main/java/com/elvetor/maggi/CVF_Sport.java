/*
 * Shows the sport plan for the current day. onViewCreated opens the shared database, sets vid to 2
 * and builds a common helper, copying its days, real_days and day_menu values. It then titles the
 * screen and calls Start, which queries that day's exercises and hands the cursor to an adapter
 * made by common. The database opened here is closed again in onDestroyView.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

public class CVF_Sport extends Fragment {

    private static final String TAG = "CVF_Sport"; ;

    Context ctx;

    View gview;

    LinearLayout ll_water;
    CardView mCardView;
    SeekBar mElevationSeekBar;
    SeekBar mRadiusSeekBar;
    TextView tv_water;

    int iwater=0;

    assets_db db;
    SQLiteDatabase sqdb;
    common gcom;

    long days;
    long real_days;
    long day_menu;
    int dplan;

    int vid;
    TextView vt_title;


    public static CVF_Sport newInstance() {
        CVF_Sport fragment = new CVF_Sport();
        fragment.setRetainInstance(true);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_card, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database opened in onViewCreated; sqdb must not be queried after this.
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctx=getActivity();

        gview=view;
        // vid 2 is passed both to the common constructor and to NewMyAdapter in Start.
        vid=2;
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();

        gcom=new common(ctx, vid, dplan, db, sqdb);
        days=gcom.days;
        real_days=gcom.real_days;
        day_menu=gcom.day_menu;

        vt_title = (TextView) gview.findViewById(R.id.vt_title);
        vt_title.setTypeface(common.neoTypeface, Typeface.BOLD);
        vt_title.setText("Спорт");

        Start();
    }



    public void Start(){

        ListView lv_zavtrak = (ListView) gview.findViewById(R.id.listView_zavtrak);
        ListView lv_obed = (ListView) gview.findViewById(R.id.listView_obed);
        ListView lv_ugin = (ListView) gview.findViewById(R.id.listView_ugin);
        ListView lv_perekus = (ListView) gview.findViewById(R.id.listView_perekus);


        int id_tip=0;
        // Bind order matters: the first ? is days_sport.real_day and takes real_days, and the
        // second is plan_sports.day and takes days. Both left joins fall back to 0 through
        // coalesce, so an exercise with no days_sport row reads as unchecked, and one with no tip
        // 2 notice reads as inactive.
        Cursor cursor_zavtrak = sqdb.rawQuery("select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_sport as id_obj  , coalesce(n.active, 0) as active from plan_sports pr inner join sports r on pr.id_sport=r._id  left join days_sport d on pr.id_sport=d.id_plan and d.real_day=?  left join notice n on r._id=n.id_obj and n.tip=2 where pr.day=? order by pr._id ", new String[]{String.valueOf(real_days), String.valueOf(days)});
        lv_zavtrak.setAdapter(gcom.NewMyAdapter(ctx, dplan, vid, cursor_zavtrak, id_tip));
        // Sets the list height from its rows through common's helper, which runs after the adapter
        // is attached so there are rows to measure.
        common.setListViewHeightBasedOnItems(lv_zavtrak);

    }


}
