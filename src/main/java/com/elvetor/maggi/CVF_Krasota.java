/*
 * Shows the current day's beauty-plan items. On view creation the fragment opens the shared
 * database, reads the day counters from common and sets the card title. Start then loads the plan
 * rows into one list through an adapter that common builds, and onDestroyView closes the database
 * again.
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

public class CVF_Krasota extends Fragment {
    private static final String TAG = "CVF_Krasota";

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
    TextView vt_title;

    SeekBar mRadiusSeekBar;
    SeekBar mElevationSeekBar;

    LinearLayout ll_water;
    TextView tv_water;
    int iwater = 0;

    public static CVF_Krasota newInstance() {
        CVF_Krasota fragment = new CVF_Krasota();
        // A retained instance keeps its fields across activity recreation; the view, context and
        // database handle are reassigned in onViewCreated each time.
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

        View view = inflater.inflate(R.layout.layout_card, container, false);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ctx=getActivity();
        this.gview = view;
        vid=3;

        // Here the activity itself, not its application context, is given to assets_db.
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();

        gcom=new common(ctx, vid, dplan, db, sqdb);
        days=gcom.days;
        real_days=gcom.real_days;
        day_menu=gcom.day_menu;


        vt_title = (TextView) gview.findViewById(R.id.vt_title);
        vt_title.setTypeface(common.neoTypeface, Typeface.BOLD);
        vt_title.setText("Красота");



        Start();
    }

    public void Start()
    {
        ListView listView_zavtrak  =  (ListView)gview.findViewById(R.id.listView_zavtrak);
        ListView listView_obed  =  (ListView)gview.findViewById(R.id.listView_obed);
        ListView listView_ugin  =  (ListView)gview.findViewById(R.id.listView_ugin);
        ListView listView_perekus  =  (ListView)gview.findViewById(R.id.listView_perekus);

        // загрузка объекта

        String fz="select pr._id, r.title, r.text, r.urok, r.urok_pro,  coalesce(d.is_check, 0) as is_check, pr.id_krasota as id_obj  , coalesce(n.active, 0) as active from plan_krasota pr inner join krasota r on pr.id_krasota=r._id " +
                " left join days_krasota d on pr.id_krasota=d.id_plan and d.real_day=? " +
                " left join notice n on r._id=n.id_obj and n.tip=3 where pr.day=? " +
                "  and r._id in (select id_krasota  from goal_krasota gk inner join goal g on gk.id_goal=g._id where g.active=1 group by id_krasota ) order by pr._id " ;

        // Arguments bind in order: the first ? is the days_krasota real_day (real_days) and the
        // second is the plan day (days), so swapping them would match the wrong rows. coalesce
        // turns a missing check or notice row into 0, and the subquery keeps only items linked to
        // at least one goal with active = 1, grouped so each id appears once.
        Cursor cursor1=sqdb.rawQuery(fz, new String[]{String.valueOf(real_days), String.valueOf(days)});

        // The cursor stays open for the adapter to read, and the height fit runs after setAdapter
        // so that the rows exist to be measured.
        listView_zavtrak.setAdapter(gcom.NewMyAdapter(ctx, dplan, vid, cursor1, 0));
        common.setListViewHeightBasedOnItems(listView_zavtrak);
    }

}
