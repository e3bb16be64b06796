/*
 * Stores nine body measurements per day in the local table obems and plots each one as a line over
 * days in a LineChart. onViewCreated reads the current day from the asset database, opens the
 * local database, wires nine checkboxes, draws the chart and fills a two-column list of names and
 * colours. The checkboxes, mTitle, getFiled, mColors and the list all share one index order from 0
 * to 8, and generateData relies on it. The add button opens a dialog; setObem writes its values
 * into the row for the current day, and then generateData redraws. A cursor adapter and click
 * handler can also show HTML lessons from the assets in a web dialog.
 */
package com.elvetor.maggi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ResourceCursorAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elvetor.maggi.adapters.ObemChartObject;
import com.elvetor.maggi.adapters.adapterObem;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.db_local.DB_local;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the seek bar and chart selection listener interfaces only as callbacks; every one of
 * those methods below is empty.
 */
public class CVF_Chart_obem extends Fragment implements SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener{

    private final static String TAG = "CVF_Chart_obem";
    private LineChart mChart;
    /**
     * real_days is copied from common in onViewCreated. It is the day a new measurement is saved
     * under and the day shown in the dialog title.
     */
    long real_days, days, day_menu;

    View gview;
    /**
     * sqdb1 is the shared asset database, open only while common is built. sqdb2 is the writable
     * local database behind every query in this class.
     */
    SQLiteDatabase sqdb1, sqdb2;
    common gcom;
    int numberOfPoints = 0; int gYmax = 0, gYmin = 1000; int dplan;

    private String[] mTitle;
    private boolean hasLines = true;
    private boolean hasPoints = true;

    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;

    CheckBox cbsheya, cbgrud, cbruka, cbzapyastie, cbtalia, cbgivot, cbbedro, cbnoga_verh, cbnoga_ikra;

    LinearLayout view, ll_water;
    TextView tv_water;
    TextView vt_title;
    assets_db db;
    DB_local db_obem;
    CardView mCardView;
    adapterObem adapter;
    private RecyclerView
            listView;
    private List<ObemChartObject> mListObem;
    SeekBar mElevationSeekBar;
    SeekBar mRadiusSeekBar;
    LinearLayoutManager llm;
    /**
     * vid is passed to common, and mButtonInfo uses it to pick a table and asset folder for the
     * values 1, 2 and 3.
     */
    int vid;
    Context ctx;


    /**
     * The retained instance keeps its fields across activity re-creation, while onViewCreated
     * rebuilds views, databases and ctx each time.
     */
    public static CVF_Chart_obem newInstance() {
        CVF_Chart_obem fragment = new CVF_Chart_obem();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_chart_obem, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the new DB_local opened in every onViewCreated, so each view lifetime opens
        // and closes its own local database.
        db_obem.close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ctx is the hosting activity, taken on every view creation, so that a retained instance
        // builds its views and dialogs on the current activity.
        ctx = getActivity();
        gview = view;
        // Gives the manager the application context so the shared asset database does not hold on
        // to this activity.
        DatabaseManager.initializeInstance(new assets_db(ctx.getApplicationContext()));
        sqdb1 = DatabaseManager.getInstance().openDatabase();
        // common gets the asset database while it is open, and real_days is copied out of it
        // before closeDatabase releases that database.
        gcom = new common(ctx, vid, 0, db, sqdb1);
        real_days = gcom.real_days;
        DatabaseManager.getInstance().closeDatabase();

        db_obem = new DB_local(ctx);
        // sqdb2 stays open until onDestroyView; generateData, setObem and mButtonInfo all use it.
        sqdb2 = db_obem.getWritableDatabase();

        cbsheya = gview.findViewById(R.id.sheya);
        cbgrud = gview.findViewById(R.id.grud);
        cbruka = gview.findViewById(R.id.ruka);
        cbzapyastie = gview.findViewById(R.id.zapyastie);
        cbtalia = gview.findViewById(R.id.talia);
        cbgivot = gview.findViewById(R.id.givot);
        cbbedro = gview.findViewById(R.id.bedro);
        cbnoga_verh = gview.findViewById(R.id.noga_verh);
        cbnoga_ikra = gview.findViewById(R.id.noga_ikra);
        // The boxes are checked before the listeners are attached, because cbl calls generateData,
        // and mChart is not assigned yet at this point.
        cbsheya.setChecked(true);
        cbgrud.setChecked(true);
        cbruka.setChecked(true);
        cbzapyastie.setChecked(true);
        cbtalia.setChecked(true);
        cbgivot.setChecked(true);
        cbbedro.setChecked(true);
        cbnoga_verh.setChecked(true);
        cbnoga_ikra.setChecked(true);
        // Every box shares cbl, so a toggle of any one rebuilds the whole chart from the database.
        cbsheya.setOnCheckedChangeListener(cbl);
        cbgrud.setOnCheckedChangeListener(cbl);
        cbruka.setOnCheckedChangeListener(cbl);
        cbzapyastie.setOnCheckedChangeListener(cbl);
        cbtalia.setOnCheckedChangeListener(cbl);
        cbgivot.setOnCheckedChangeListener(cbl);
        cbbedro.setOnCheckedChangeListener(cbl);
        cbnoga_verh.setOnCheckedChangeListener(cbl);
        cbnoga_ikra.setOnCheckedChangeListener(cbl);


        // The order matters: index 5 is bedro and index 8 is givot, matching getFiled, mColors and
        // initializeData, not the order in which the checkboxes are declared.
        mTitle = new String[] {ctx.getString(R.string.sheya), ctx.getString(R.string.grud), ctx.getString(R.string.ruka), ctx.getString(R.string.zapyastie), ctx.getString(R.string.talia), ctx.getString(R.string.bedro), ctx.getString(R.string.noga_verh), ctx.getString(R.string.noga_ikra), ctx.getString(R.string.givot)};
        Log.d("TAG","=================================");
        mChart = (LineChart) gview.findViewById(R.id.chart);
        // Registered for taps, but onValueSelected and onNothingSelected do nothing beyond the
        // chart's own highlight.
        mChart.setOnChartValueSelectedListener(this);


        // no description text
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");

        mChart.setDrawBorders(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.getAxisLeft().setDrawAxisLine(true);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisRight().setDrawAxisLine(true);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.getXAxis().setDrawGridLines(false);

        Legend l = mChart.getLegend();
        // The legend is hidden; the list from initializeData carries the same names and colours as
        // the series.
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.LINE);


        // Must run after the checkboxes and mChart are assigned, since generateData reads both.
        generateData();

        listView = gview.findViewById(R.id.listobem);
        mListObem = new ArrayList<>();

        // Filled before the adapter is created, so the adapter receives all nine items.
        initializeData();
        Log.d("TAG","mListObem="+mListObem.size());
        adapter = new adapterObem(ctx,mListObem);
        Log.d("TAG","adapter="+adapter.getItemCount());

        // Two columns: the nine items take five rows, and the last row holds one item.
        llm = new GridLayoutManager(ctx, 2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        listView.setLayoutManager(llm);
        listView.setAdapter(adapter);
        listView.setHasFixedSize(true);

        Button bAdd = (Button)gview.findViewById(R.id.b_add);
        bAdd.setOnClickListener(mButtonAdd);
    }

    /**
     * The list holds ids 0 to 8. Each colour is taken by the same index as its chart series, so
     * the list and the lines match.
     */
    private void initializeData() {

        // getString needs the fragment to be attached, which holds when this is called from
        // onViewCreated.
        ObemChartObject col1 = new ObemChartObject();
        col1.id = 0;  col1.name = getString(R.string.sheya);  col1.color = mColors[col1.id];
        mListObem.add(col1);

        ObemChartObject col2 = new ObemChartObject();
        col2.id = 1; col2.name = getString(R.string.grud); col2.color = mColors[col2.id];
        mListObem.add(col2);

        ObemChartObject col3 = new ObemChartObject();
        col3.id = 2; col3.color = mColors[col3.id]; col3.name = getString(R.string.ruka);
        mListObem.add(col3);

        ObemChartObject col4 = new ObemChartObject();
        col4.id = 3; col4.color = mColors[col4.id]; col4.name = getString(R.string.zapyastie);
        mListObem.add(col4);

        ObemChartObject col5 = new ObemChartObject();
        col5.id = 4; col5.name = getString(R.string.talia);col5.color = mColors[col5.id];
        mListObem.add(col5);

        ObemChartObject col6 = new ObemChartObject();
        col6.id = 5; col6.name = getString(R.string.bedro);col6.color = mColors[col6.id];
        mListObem.add(col6);

        ObemChartObject col7 = new ObemChartObject();
        col7.id = 6; col7.color = mColors[col7.id]; col7.name = getString(R.string.noga_verh);
        mListObem.add(col7);

        ObemChartObject col8 = new ObemChartObject();
        col8.id = 7; col8.color = mColors[col8.id]; col8.name = getString(R.string.noga_ikra);
        mListObem.add(col8);

        ObemChartObject col9 = new ObemChartObject();
        col9.id = 8; col9.color = mColors[col9.id]; col9.name = getString(R.string.givot);
        mListObem.add(col9);

    }


    /**
     * Rebuilds the chart from obems: first the padded day range for the x labels, then one data
     * set per checked measurement, built by walking all rows in day order.
     */
    private void generateData() {
        // Clears the chart's touch and selection tracking before the data is replaced.
        mChart.resetTracking();

        Log.d("TAG","TEST CHART");
        int min = 0; int max = 100;
        // An aggregate without GROUP BY returns a row even for an empty table, so the 0 and 100
        // defaults are kept only if no row comes back. The range is widened by one day on each
        // side; for stored days 3 to 7 it becomes min 2 and max 8.
        Cursor cursor = sqdb2.rawQuery("select min(day) as min, MAX(day) as max  from obems",null);
        if (cursor.moveToFirst()) {
            min = cursor.getInt(cursor.getColumnIndex("min")) - 1;
            max = cursor.getInt(cursor.getColumnIndex("max")) + 1;
            Log.d("TAG","min ="+ min + ", max = " + max);
        }

        cursor.close();
        // For min 2 and max 8 this yields seven labels, "2 д." through "8 д.", at x indices 0 to
        // 6.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = min; i <= max; i++) { // Могут выпасть дни без ввода объема, необходимо проверять.
            xVals.add(i + " д.");
        }
        // Ordered by day so the entries of each series come in rising x index.
        String sQuery = "select day, sheya,  grud,  ruka,  zapyastie,  talia, givot,  bedro,  noga_verh,  noga_ikra from obems order by day";
        cursor = sqdb2.rawQuery(sQuery,null);
        ArrayList<ILineDataSet> lines = new ArrayList<ILineDataSet>();
        ArrayList<Entry> vals;
        double val =0;
        // last non-zero value per measurement, used to fill days without input
        double[] prev_value = new double[9];

        for (int i = 0; i <= 8; i++) {

            // Only checked measurements become data sets, so a set's position in lines can differ
            // from i. Title and colour are still taken by i.
            if ((i==0 && cbsheya.isChecked()) || (i==1 && cbgrud.isChecked())|| (i==2 && cbruka.isChecked())|| (i==3 && cbzapyastie.isChecked()) || (i==4 && cbtalia.isChecked())  || (i==5 && cbbedro.isChecked()) || (i == 6 && cbnoga_verh.isChecked()) || (i == 7 && cbnoga_ikra.isChecked()) || (i==8 && cbgivot.isChecked())  ) {

                vals = new ArrayList<Entry>();
                // The one cursor is rewound for each series, so all nine reuse the same result
                // set.
                if (cursor.moveToFirst()) {
                    do {
                        val = cursor.getFloat(cursor.getColumnIndex(getFiled(i)));
                        int day = cursor.getInt(cursor.getColumnIndex("day"));

                        // A zero counts as no input, and the last non-zero value is drawn instead:
                        // stored 40, 0, 41 plots as 40, 40, 41. Zeros before the first real value
                        // stay 0, because prev_value starts at zero.
                        if (val == 0) {
                            val = prev_value[i];
                        } else
                            prev_value[i] = val;
                        Log.d("TAG", "day =" + day + ", val = "+val);
                        // In this chart library's API the second argument is the x index into
                        // xVals. With min 2, day 3 lands at index 1, just after the padding label.
                        vals.add(new Entry((float) val, (day-min)));
                    } while (cursor.moveToNext());

                }

                LineDataSet d = new LineDataSet(vals, mTitle[i]);
                d.setLineWidth(1.5f);
                d.setCircleRadius(4f);
                int color = mColors[i];
                d.setColor(color);
                d.setCircleColor(color);
                lines.add(d);
            }
        }

        cursor.close();
        // Pairs the day labels with the data sets; each entry's x index points into xVals.
        LineData data = new LineData(xVals, lines);
        // set data
        data.setValueFormatter(new MyValueFormatter());
        mChart.setData(data);
        mChart.invalidate();

    }

    /**
     * Inserts or updates the single row for a day. An argument of -1 leaves that column out, so an
     * update keeps its stored value.
     */
    public void setObem(int day, float isheya, float igrud, float iruka, float izapyastie, float italia, float ibedro, float inoga_verh, float inoga_ikra, float igivot){
        int izid=0;
        // izid stays 0 when no row exists for the day, which selects the insert branch below.
        Cursor cursor = sqdb2.rawQuery("select _id from obems where day="+day,null);
        if (cursor.moveToFirst()) { izid = cursor.getInt(cursor.getColumnIndex("_id"));  }
        cursor.close();

        Log.d("TAG","setObem =  "+ izid);
        // -1 marks a field that was left empty
        String  sins = " " + day, sfld = " day ", supd = " day=day ";
        // For day 12 with only talia 70.5 given, the insert becomes "insert into obems ( day ,
        // talia ) values( 12, 70.5)".
        if (isheya != -1) { sfld += ", sheya "; sins += ", "+ isheya; supd += " , sheya= " + isheya;}
        if (igrud != -1) { sfld += ", grud "; sins += ", "+ igrud;supd += " , grud= " + igrud;}
        if (iruka != -1) { sfld += ", ruka "; sins += ", "+ iruka;supd += " , ruka= " + iruka;}
        if (izapyastie != -1) { sfld += ", zapyastie "; sins += ", "+ izapyastie;supd += " , zapyastie= " + izapyastie;}
        if (italia != -1) { sfld += ", talia "; sins += ", "+ italia;supd += " , talia= " + italia;}
        if (ibedro != -1) { sfld += ", bedro "; sins += ", "+ ibedro;supd += " , bedro= " + ibedro;}
        if (inoga_verh != -1) { sfld += ", noga_verh "; sins += ", "+ inoga_verh;supd += " , noga_verh= " + inoga_verh;}
        if (inoga_ikra != -1) { sfld += ", noga_ikra "; sins += ", "+ inoga_ikra;supd += " , noga_ikra= " + inoga_ikra;}
        if (igivot != -1) { sfld += ", givot "; sins+=", "+igivot; supd += " , givot= " + igivot;}


        // Only one row per day is kept; a second entry for the same day merges into it.
        if (izid == 0) {
            sqdb2.execSQL("insert into obems (" + sfld + ") values(" + sins + ") ");
            Log.d("TAG", "INSERT = insert into obems (" + sfld + ") values(" + sins + ")");
        }
        else {
            // Only the columns given non-(-1) values are changed; the others keep their previous
            // values.
            sqdb2.execSQL("update obems set "+ supd +"  where  _id="+izid);
            Log.d("TAG", "update obems set "+ supd +"  where  _id="+izid);
        }
    }


    public View.OnClickListener mButtonAdd = new View.OnClickListener() {
        public void onClick(View v) {
            Start();
        }
    };
    /**
     * Builds the entry dialog fresh on every press, so each dialog starts with empty fields.
     */
    public void Start(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Параметры фигуры, см.\n" + real_days+" день");
        view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_obem, null);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);


        final EditText Esheya = (EditText) view.findViewById(R.id.sheya);
        final EditText Egrud = (EditText) view.findViewById(R.id.grud);
        final EditText Eruka = (EditText) view.findViewById(R.id.ruka);
        final EditText Ezapyastie = (EditText) view.findViewById(R.id.zapyastie);
        final EditText Etalia = (EditText) view.findViewById(R.id.talia);
        final EditText Ebedro = (EditText) view.findViewById(R.id.bedro);
        final EditText Enoga_verh = (EditText) view.findViewById(R.id.noga_verh);
        final EditText Enoga_ikra = (EditText) view.findViewById(R.id.noga_ikra);
        final EditText Egivot = (EditText) view.findViewById(R.id.givot);


        builder.setView(view);
        builder.setNegativeButton("Отмена",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton("Добавить",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {


                        // -1 is what setObem treats as "not entered".
                        float  isheya = -1, igrud = -1, iruka = -1, izapyastie = -1,  italia = -1, ibedro = -1, inoga_verh = -1, inoga_ikra = -1, igivot = -1;
                        // A blank field or a lone "." keeps -1; any other text is parsed as a
                        // float.
                        if (!Esheya.getText().toString().equals("") && !Esheya.getText().toString().equals(".")) {
                            Log.d("TAG", "PARAMS " + Esheya.getText().toString());
                            isheya = Float.valueOf(Esheya.getText().toString());
                        }
                        if (!Egrud.getText().toString().equals("") && !Egrud.getText().toString().equals(".")) igrud = Float.valueOf(Egrud.getText().toString());
                        if (!Eruka.getText().toString().equals("") && !Eruka.getText().toString().equals(".")) iruka = Float.valueOf(Eruka.getText().toString());
                        if (!Ezapyastie.getText().toString().equals("") && !Ezapyastie.getText().toString().equals(".")) izapyastie = Float.valueOf(Ezapyastie.getText().toString());
                        if (!Etalia.getText().toString().equals("") && !Etalia.getText().toString().equals(".")) italia = Float.valueOf(Etalia.getText().toString());
                        if (!Ebedro.getText().toString().equals("") && !Ebedro.getText().toString().equals(".")) ibedro = Float.valueOf(Ebedro.getText().toString());
                        if (!Enoga_verh.getText().toString().equals("") && !Enoga_verh.getText().toString().equals(".")) inoga_verh = Float.valueOf(Enoga_verh.getText().toString());
                        if (!Enoga_ikra.getText().toString().equals("") && !Enoga_ikra.getText().toString().equals(".")) inoga_ikra = Float.valueOf(Enoga_ikra.getText().toString());
                        if (!Egivot.getText().toString().equals("") && !Egivot.getText().toString().equals(".")) igivot = Float.valueOf(Egivot.getText().toString());

                        // The values are saved under the current day, and then the chart is
                        // redrawn to show them.
                        setObem((int)real_days, isheya, igrud, iruka, izapyastie, italia, ibedro, inoga_verh, inoga_ikra, igivot);
                        generateData();

                    }
                });
        builder.show();
    }


    int iwater =0;

    public View.OnClickListener mButtonInfo = new View.OnClickListener() {
        public void onClick(View v) {


            // The tag is the row _id that MyAdapter.bindView sets on the title button; a negative
            // sign carries the content choice.
            int id = (int)v.getTag();
            // a negative tag selects the "urok" content instead of "urok_pro"
            int isholtura=0;
            // For example, a tag of -7 gives isholtura 1 and id 7.
            if (id < 0) { isholtura = 1; id = id * -1; }

            Log.i("TAG","Button id = " + id);
            String TBL="";
            String DIR="";
            // vid 1, 2 and 3 map to a table and an asset folder; any other value leaves both
            // strings empty.
            if (vid ==1) { TBL = "recepts"; }
            if (vid == 1)  { DIR = "recepts"; }

            if (vid ==2) { TBL = "sports"; DIR = "sport";}

            if (vid ==3){  TBL = "krasota"; DIR ="krasota";}

            Cursor cursor;
            String title ="", content ="", content1 ="";
            cursor = sqdb2.rawQuery("select _id, title, urok, urok_pro   from "+ TBL +" where _id="+id, null);
            // When no row matches, title and both content names stay empty strings.
            if (cursor.moveToFirst()) {
                title =  cursor.getString(cursor.getColumnIndex("title"));
                content = cursor.getString(cursor.getColumnIndex("urok"));
                content1 = cursor.getString(cursor.getColumnIndex("urok_pro"));
            }

            cursor.close();
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.web_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics1 = ctx.getResources().getDisplayMetrics();
            // The dialog takes 90% of the screen width; a 1080-pixel-wide screen gives 972.
            int x1 = (int)(metrics1.widthPixels *.9);

            dialog.getWindow().setLayout(x1, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title); tv_title.setTypeface(gcom.neoTypeface);
            tv_title.setText(title+":");
            WebView wv_content = (WebView) dialog.findViewById(R.id.wv_content);
            // The head declares a font loaded from the app assets and a grey page background; the
            // body is filled from an asset file below.
            String html="<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'>" +
                    " <style> @font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } " +
                    "body { " +
                    "font-family:'MyFont';" +
                    "        background-color: #dcdcdc;    }" +
                    " </style> </head> <body> ";

            // isholtura 0 shows urok_pro, and 1 shows urok.
            if (isholtura ==0){
                html+= ReadFromfile(DIR+"/"+content1, ctx) + " </body></head></html>";
            }else{
                html+= ReadFromfile(DIR+"/"+content, ctx) + " </body></head></html>";
            }
            wv_content.getSettings().setDefaultTextEncodingName("utf-8");
            // The base URL points at the lesson's asset folder, so relative links and images in
            // the HTML resolve there.
            wv_content.loadDataWithBaseURL("file:///android_asset/"+DIR+"/", html, "text/html", "UTF-8", null);
            // Returning true after loading keeps every clicked link inside this WebView.
            wv_content.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            Button bclose = (Button) dialog.findViewById(R.id.bclose);
            bclose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });


            dialog.show();
        }
    };

    /**
     * Binds rows with _id and title columns to buttons that open mButtonInfo.
     */
    public class MyAdapter extends ResourceCursorAdapter {
        int vid;

        public MyAdapter(Context context, int vid, Cursor c) {
            super(context, R.layout.row_uroki, c);
            this.vid = vid;

        }


        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflates through the fragment's ctx rather than the context argument.
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_uroki, parent, false);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {


            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            Button b_title = (Button) view.findViewById(R.id.title);
            b_title.setText(" "+title);
            // The row id is kept as the button tag, which mButtonInfo reads as an int.
            b_title.setTag(id);

            b_title.setOnClickListener(mButtonInfo);

        }




        /**
         * Returns the list position, not the row's _id.
         */
        @Override
        public long getItemId(int pos) {
            return pos;
        }
    }

    private void resetViewport() {}

    /**
     * No action on selection; the chart's own highlight is the only effect.
     */
    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {

    }

    @Override
    public void onNothingSelected() {

    }

    public class  MyValueFormatter implements ValueFormatter{

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // Shows at most two decimals with grouping: 70.456 becomes "70.46", and in an English
            // locale 1234.5 becomes "1,234.5".
            mFormat = new DecimalFormat("###,###,##0.##");
        }
        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {

            return "" + mFormat.format(v);

        }
    }

    /**
     * The seek bar callbacks are empty.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Rebuilds the whole chart on any toggle, since generateData reads every checkbox's state.
     */
    CompoundButton.OnCheckedChangeListener cbl = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            generateData();

        }
    };

    /**
     * Instance initializers run at construction, so this array is filled before onViewCreated uses
     * it. Its index order is the measurement order, 0 to 8.
     */
    private int[] mColors = new int[] {
            Color.parseColor("#9F2D23"),
            Color.parseColor("#2BA89A"),
            Color.parseColor("#F4A972"),
            Color.parseColor("#EF86A7"),
            Color.parseColor("#A4A7D2"),
            Color.parseColor("#4C887E"),
            Color.parseColor("#A56736"),
            Color.parseColor("#8C881A"),
            Color.rgb(250, 0, 4),
    };


    /**
     * Reads a UTF-8 text file from the app assets into one string.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;

        try {

            fIn = context.getResources().getAssets().open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn,"UTF-8");
            input = new BufferedReader(isr);
            String line = "";
            // Lines are appended without separators, which the HTML body tolerates.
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

    /**
     * Maps a series index to its obems column, in the same order as mTitle and mColors.
     */
    private String getFiled(int i) {
        String val="";
        switch (i) {
            case 0: val ="sheya";break;
            case 1: val ="grud";break;
            case 2: val ="ruka";break;
            case 3: val ="zapyastie";break;
            case 4: val ="talia";break;
            case 5: val ="bedro";break;
            case 6: val ="noga_verh";break;
            case 7: val ="noga_ikra";break;
            case 8: val ="givot";break;
            // Indices outside 0 to 8 fall back to the day column.
            default: val ="day";

        }
        return val;
    }


}
