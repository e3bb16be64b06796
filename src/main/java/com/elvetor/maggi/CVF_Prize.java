/*
 * Shows the prize screen. When the view is created, the fragment opens the shared database through
 * DatabaseManager and builds a common helper. Start() then reads prize groups and prizes into two
 * lists, which a sectioned three-column RecyclerView adapter displays. The database opened in
 * onViewCreated is closed again in onDestroyView, so sqdb is usable only while the view exists.
 * mButtonInfo reads a lesson row chosen by a view's signed integer tag and the current vid, then
 * shows that lesson's HTML asset file in a WebView dialog. The static and inner helpers measure
 * grids, look up drawables and resource ids by name, and read asset text files.
 */
package com.elvetor.maggi;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ResourceCursorAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.maggi.adapters.PrizesAdapter;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.obj.PrizeListHeader;
import com.elvetor.maggi.obj.objPrize;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class CVF_Prize extends Fragment {

    private static final String TAG = "CVF_Prize"; ;
    Cursor cspis;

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


    public static CVF_Prize newInstance() {
        CVF_Prize fragment = new CVF_Prize();
        // Retained across configuration changes, so the fragment object and its fields outlive a
        // recreated view; onViewCreated reassigns ctx, gview and sqdb each time.
        fragment.setRetainInstance(true);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_prize, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctx=getActivity();

        gview=view;
        // A new assets_db is handed to DatabaseManager on every view creation. The openDatabase
        // call here is paired with the closeDatabase call in onDestroyView, and every query in
        // Start runs between the two.
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();

        gcom=new common(ctx, vid, 0, db, sqdb);

        Start();
    }



    public void Start(){

        RecyclerView rv = (RecyclerView) gview.findViewById(R.id.listgrid);


        ArrayList<PrizeListHeader> arrHeaders = new ArrayList<>();
        // Builds one header per group, with the number of prizes in that group that the list below
        // shows (tip 11 and prizes without img_activ left out). The rows are ordered by id_group
        // so that the headers line up with the prize list below, which is sorted the same way.
        Cursor csgroup = sqdb.rawQuery("select g.name, count(*) as cnt from prize p inner join groups g on p.id_group=g._id  where p.tip<>11 and coalesce(p.img_activ, '')<>''  group by g.name order by id_group", null);
        if (csgroup.moveToFirst()){
            do {
                PrizeListHeader header=new PrizeListHeader();
                header.name= csgroup.getString(csgroup.getColumnIndex("name"));
                header.count= csgroup.getInt(csgroup.getColumnIndex("cnt"));
                arrHeaders.add(header);
            }while (csgroup.moveToNext());
        }
        csgroup.close();

        ArrayList<objPrize> arrPrize = new ArrayList<>();
        // Uses the same two filters as the header query and sorts by id_group first, so each
        // group's prizes are contiguous and in header order. Within a group, rows with a higher
        // is_success come first, then rows are ordered by date.
        Cursor cssprize = sqdb.rawQuery("SELECT  *  FROM prize where coalesce(img_activ, '')<>'' and tip<>11 order by  id_group, is_success desc, date", null);
        if (cssprize.moveToFirst()){
            do {
                objPrize prize=new objPrize();
                prize.id=cssprize.getInt(cssprize.getColumnIndex("_id"));
                prize.is_success= cssprize.getInt(cssprize.getColumnIndex("is_success"));
                prize.img_activ= cssprize.getString(cssprize.getColumnIndex("img_activ"));
                prize.img_noactiv= cssprize.getString(cssprize.getColumnIndex("img_noactiv"));
                prize.title_list= cssprize.getString(cssprize.getColumnIndex("title_list"));

                arrPrize.add(prize);
            }while (cssprize.moveToNext());
        }
        cssprize.close();


        // Setup Adapter and LayoutManager, then apply on RecyclerView
        PrizesAdapter adapter = new PrizesAdapter(ctx, arrHeaders, arrPrize, null);
        // Three columns per row; the adapter is given the same manager instance that the
        // RecyclerView uses.
        GridLayoutManager glm=new GridLayoutManager(ctx, 3);
        rv.setLayoutManager(glm);
        adapter.setLayoutManager(glm);
        rv.setAdapter(adapter);

    }


    /**
     * Cursor-backed adapter for row_prize rows; each row shows one image, picked by the row's
     * is_success flag.
     */
    public class MyAdapter extends ResourceCursorAdapter {
        int vid;
        public MyAdapter(Context ctx, int vid, Cursor c) {
            super(ctx, R.layout.row_prize, c);
            this.vid=vid;
        }

        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            // Inflates with the fragment's ctx rather than the context argument, so ctx must
            // already be set by onViewCreated.
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return  inflater.inflate(R.layout.row_prize, parent, false);

        }

        @Override
        public long getItemId(int position) {

            // Returns the position, not the cursor's _id column, so an item id follows its place
            // in the list rather than the prize.
            return position;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            ImageView iv_img = (ImageView)view.findViewById(R.id.iv_img);

            int id_res;
            String sfile="";
            // Only is_success equal to 1 shows img_activ; any other value, 0 included, shows
            // img_noactiv.
            if (cursor.getInt(cursor.getColumnIndex("is_success"))==1) sfile=cursor.getString(cursor.getColumnIndex("img_activ"));
            else sfile=cursor.getString(cursor.getColumnIndex("img_noactiv"));
            // Turns the stored file name into a drawable id in this app's package; getIdentifier
            // returns 0 when no drawable has that name.
            id_res = context.getResources().getIdentifier(sfile, "drawable", context.getPackageName());

            Log.d("TAG", "PRISE ID = "+cursor.getInt(cursor.getColumnIndex("_id"))+"  sfile="+sfile+" id_res="+id_res);

            iv_img.setImageResource(id_res);
        }
    }


    /**
     * Makes a GridView tall enough for all of its items by measuring each one and writing the sum
     * into its layout height. Returns false and changes nothing when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems ; itemPos++) {
                // Passing null as convertView makes the adapter build a fresh view for each item,
                // so the work grows with the item count.
                View item = listAdapter.getView(itemPos, null, listView);
                // A spec of 0 is MeasureSpec.UNSPECIFIED, so each item reports its natural height
                // rather than a height limited by the grid.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();

            }

            // Extra height between items, based on the view's current height.
            int totalDividersHeight = listView.getHeight() * (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, three items of 100 px each on a grid currently 40 px high give 300 + 40
            // * 2 = 380.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }





    /**
     * Looks the name up among the platform's own drawables, not the app's. getIdentifier yields 0
     * for an unknown name, and that case returns null.
     */
    public static Drawable getAndroidDrawable(String id) {
        int n = Resources.getSystem().getIdentifier(id, "drawable", "android");
        if (n == 0) {
            return null;
        } else {
            return Resources.getSystem().getDrawable(n);
        }

    }


    /**
     * Reads a static int field by name through reflection, such as a field of a generated R class;
     * for a static field, the object passed to getInt is ignored. Any failure, such as there being
     * no field of that name, prints the stack trace and returns -1.
     */
    public static int getResId(String variableName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }



    /**
     * Reads a file from the app's assets as UTF-8 and joins its lines with no separator, so line
     * breaks are dropped. Exceptions are swallowed: a missing file gives an empty result, and a
     * failure partway through returns the text read up to that point.
     */
    public String ReadFromfile(String file, Context context) {

        InputStream inStream = null;
        InputStreamReader rdr=null;
        BufferedReader brdr=null;
        StringBuilder  sResult=new StringBuilder(); ;
        try {
            inStream = context.getResources().getAssets().open(file, 1);
            rdr = new InputStreamReader(inStream, "UTF-8");
            brdr=new BufferedReader(rdr);

            String line = null;
            while ((line = brdr.readLine()) != null) {
                sResult.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            try{
                if (rdr != null) rdr.close();
                if (inStream != null) inStream.close();
                if (brdr != null) brdr.close();
            }
            catch (Exception e) {
                e.getMessage();
            }
        }

        return sResult.toString();

    }

    class myClickListener implements View.OnClickListener{
        String id;

        public myClickListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
        }
    }



    /**
     * Expects the clicked view's tag to be an Integer row id; the cast to int needs a non-null
     * Integer tag.
     */
    public View.OnClickListener mButtonInfo =  new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            int id_obj=(int)v.getTag();
            int id_tip=1;
            // The tag's sign selects the lesson. For example, a tag of -7 becomes id 7 with id_tip
            // 0, which later loads the urok file, while a tag of 7 keeps id_tip 1 and loads
            // urok_pro.
            if (id_obj<0){
                id_obj=id_obj*-1;
                id_tip=0;
            }
            Log.i("TAG", "Button id = " + id_obj);

            String folder="";
            String tbl="";
            // vid picks both the table to query and the asset folder that holds that table's HTML
            // files; for vid 2 the table and folder names differ.
            if (vid==1) {tbl="recepts"; folder="recepts";}
            if (vid==2) {tbl="sports"; folder="sport";}
            if (vid==3) {tbl="krasota"; folder="krasota";}

            String title="";
            String urok="";
            String urok_pro="";

            Cursor cac = sqdb.rawQuery("select _id, title, urok, urok_pro   from "+tbl+" where _id="+id_obj, null);
            // When no row matches, title, urok and urok_pro keep their initial values.
            if (cac.moveToFirst()){
                title=cac.getString(cac.getColumnIndex("title"));
                urok=cac.getString(cac.getColumnIndex("urok"));
                urok_pro=cac.getString(cac.getColumnIndex("urok_pro"));
            }
            cac.close();


            final Dialog dialog = new Dialog(ctx);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //before
            dialog.setContentView(R.layout.web_dialog);

            // Replacing the window background with a transparent one leaves only the layout's own
            // drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //Grab the window of the dialog, and change the width
            Window window = dialog.getWindow();

            //This makes the dialog take up 90% of the screen width
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            // For example, a screen 1080 px wide gives a dialog width of 972 px.
            int screenWidth = (int) (metrics.widthPixels * 0.9);

            window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setTypeface(common.neoTypeface);
            tv_title.setText(title+":");


            // HTML wrapper that declares a font loaded from the app's assets and a grey page
            // background; the lesson file's text is appended inside its body.
            String sData="<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'> <style> @font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } body { font-family:'MyFont';         background-color: #dcdcdc;    } </style> </head> <body> ";

            if (id_tip==0) sData+=ReadFromfile(folder+"/"+urok, ctx);
            else sData+=ReadFromfile(folder+"/"+urok_pro, ctx);

            sData+=" </body></head></html>";

            WebView wv_content = (WebView)dialog.findViewById(R.id.wv_content);
            WebSettings webSettings = wv_content.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            // The base URL points into the same asset folder the lesson was read from, so relative
            // image or link paths in the lesson resolve there.
            wv_content.loadDataWithBaseURL("file:///android_asset/"+folder+"/", sData, "text/html", "UTF-8", null);
            wv_content.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Followed links load inside this same WebView instead of being handed to
                    // another app.
                    view.loadUrl(url);
                    return true;
                }
            });

            Button bclose = (Button) dialog.findViewById(R.id.bclose);
            // if button is clicked, close the custom dialog
            bclose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    };



}
