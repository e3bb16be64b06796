/*
 * Shows one section's lessons as a list of buttons, and opens a lesson's HTML text in a dialog
 * when one is tapped. The section number vid comes from the arguments in onCreate. onViewCreated
 * opens the shared database, builds the helper gcom, sets the heading and calls Start. Start
 * queries the rows marked is_urok=1 from the section's table and binds them through MyAdapter,
 * which stores each row's _id as the button tag. mButtonInfo reads that tag, looks up the row's
 * file names, and ReadFromfile pulls the file from assets into the dialog's WebView.
 */
package com.elvetor.maggi;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Fragment listing the lesson rows of one section; vid, from the arguments, picks the table (1
 * recipes, 2 sports, 3 beauty).
 */
public class CVF_Uroki extends Fragment {

    private static final String TAG = "CVF_Uroki";
    /**
     * Stays 0 when the fragment has no arguments, which gives an empty heading and makes Start
     * list the sports table.
     */
    int vid;
    int dplan;
    common gcom;
    Context ctx;
    View gview;
    TextView vt_title;


    SQLiteDatabase sqdb;
    assets_db db;

    SeekBar
            mRadiusSeekBar,
            mElevationSeekBar;
    CardView mCardView;
    LinearLayout ll_water;
    TextView tv_water;
    long day_menu, real_days,days;
    int iwater=0;

    public static CVF_Uroki newInstance() {
        CVF_Uroki myFragment = new CVF_Uroki();
        // Keeps the fragment object across configuration changes instead of creating a new one.
        myFragment.setRetainInstance(true);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that vid is set by the time onViewCreated and Start use
        // it.
        if (getArguments() != null) vid = getArguments().getInt("vid");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_card, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the handle taken in onViewCreated; a fresh one is opened each time the view is
        // created again.
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ctx = getActivity();
        gview = v;
        // The manager is set up on every view creation before openDatabase, so sqdb is ready
        // before gcom and Start use it.
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();

        // gcom shares this open database and is used by the click handler for its prize calls.
        gcom = new common(ctx, vid, 0, db, sqdb);
        String 	vtitlel = "";
        // A vid outside 1–3 leaves the heading empty.
        switch (vid) {
            case 1:
                vtitlel = "Питание";
                break;
            case 2:
                vtitlel = "Спорт";
                break;
            case 3:
                vtitlel = "Красота";
                break;
        }

        // title смена шрифта.
        vt_title = (TextView) v.findViewById(R.id.vt_title);
        vt_title.setTypeface(common.neoTypeface,Typeface.BOLD);
        vt_title.setText(vtitlel);

        // Start needs gview and sqdb, and both are set above.
        Start();

    }

    public void Start() {
        ListView listView = (ListView) gview.findViewById(R.id.listView_zavtrak);
        String t_db = "";
        switch (vid) {
            case 1:
                t_db = "recepts";
                break;
            case 2:
                t_db = "sports";
                break;
            case 3:
                t_db = "krasota";
                break;
        }
        // Any vid outside 1–3 falls back to the sports table.
        if (t_db.equals(""))
            t_db = "sports";


       // Lists only rows flagged is_urok=1, in _id order; the cursor goes to the adapter and is
       // not closed here.
       String query = "SELECT  _id, title " +
                " FROM " + t_db +
                " where is_urok=1" +
                " order by _id ";

        Cursor cursor;
        // Times only the rawQuery call and logs the elapsed milliseconds.
        long startTime = System.currentTimeMillis();
        cursor = sqdb.rawQuery(query, null);
        long estimatedTime = System.currentTimeMillis() - startTime;
        Log.i("QuickAdapter", estimatedTime + "");

        MyAdapter madapter = new MyAdapter(ctx, vid, cursor);
        listView.setAdapter(madapter);

        common.setListViewHeightBasedOnItems(listView);
    }

    /**
     * Cursor adapter that turns each lesson row into a button whose tag carries the row's _id for
     * mButtonInfo.
     */
    public class MyAdapter extends ResourceCursorAdapter {
        int vid;

        public MyAdapter(Context context, int vid, Cursor cursor) {
            super(context, R.layout.row_uroki, cursor);
            this.vid = vid;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflates through the fragment's ctx rather than the context passed in.
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View retView = inflater.inflate(R.layout.row_uroki, parent, false);
            return retView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Button button = (Button) view.findViewById(R.id.title);
            // Columns are read by name, so the query's column order does not matter; the leading
            // space pads the title.
            button.setText(" " + cursor.getString(cursor.getColumnIndex("title")));
            // The click handler reads this tag back, and a negative value there selects the other
            // lesson file.
            button.setTag(cursor.getInt(cursor.getColumnIndex("_id")));
            button.setOnClickListener(mButtonInfo);
        }

        @Override
        public long getItemId(int position) {
            // Returns the list position rather than the row _id, so item ids run 0, 1, 2 and so on
            // whatever the table ids are.
            return position;
        }
    }

    public View.OnClickListener mButtonInfo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Called on every lesson tap, before the row is loaded.
            gcom.activ_prize(71);

            // The tag is the Integer set in bindView, unboxed here to the row _id.
            int id = (int) v.getTag();

            // a negative id selects the "urok" file instead of "urok_pro"
            int id_sign_error = 0;
            // Example: tag -12 becomes id 12 with id_sign_error 1, so row 12 is read and its urok
            // file is shown.
            if (id < 0) {
                id = id * (-1);
                id_sign_error=1;
            }

            Log.i("TAG", "Button id = " + id);

            String t_db = "",t_db_img="";
            // Table and asset folder share a name except for sports, whose files are in the sport
            // folder.
            if (vid == 1)  t_db_img=t_db = "recepts";
            if (vid == 2) {
                t_db_img = "sport";
                t_db = "sports";
            }
            if (vid == 3)  t_db_img=t_db = "krasota";

            String title = "", urok = "", query = "", urok_pro = "";

            query = "select _id, title, urok, urok_pro" +
                    "   from " + t_db +
                    " where _id=" + id;
            Cursor cursor;
            cursor = sqdb.rawQuery(query, null);
            // If no row matches, title and both file names stay empty strings.
            if (cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndex("title"));
                urok = cursor.getString(cursor.getColumnIndex("urok"));
                urok_pro = cursor.getString(cursor.getColumnIndex("urok_pro"));
            }
            cursor.close();

            // Receives the row id, table, folder and urok_pro name before the dialog is built.
            gcom.analize_prize(String.valueOf(id), t_db, t_db_img, urok_pro);

            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.web_dialog);
            // A zero colour gives a transparent window background, so only the layout itself
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // set view width = 90% device screen width
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            // Example: a 1080-pixel-wide screen gives a 972-pixel dialog, and the height follows
            // the content.
            int popupWidth = (int) (metrics.widthPixels * 0.9);
            dialog.getWindow().setLayout(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView mTitle = (TextView) dialog.findViewById(R.id.tv_title);
            mTitle.setTypeface(common.neoTypeface);
            mTitle.setText(title + ":");

// content
            String h_content = "<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'> <style> @font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } body { font-family:'MyFont';         background-color: #ffffff;    } </style> </head> <body> ";
            String h_content_out = " </body></head></html>";

                  // The usual positive id shows urok_pro and a negative tag shows urok; both are
                  // read from the same asset folder.
                  if (id_sign_error==0) h_content += ReadFromfile(t_db_img + "/" + urok_pro, ctx);
                else h_content += ReadFromfile(t_db_img + "/" + urok, ctx);

            h_content += h_content_out;

            WebView mContent = (WebView) dialog.findViewById(R.id.wv_content);
            mContent.getSettings().setDefaultTextEncodingName("utf-8");
            // The base URL is the lesson's asset folder, so relative image or link paths in the
            // HTML resolve there.
            mContent.loadDataWithBaseURL("file:///android_asset/" + t_db_img + "/", h_content, "text/html", "UTF-8", null);

            mContent.setWebViewClient(new WebViewClient() {
                // Setting the WebViewClient for enabling clickable links
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads each tapped link inside this WebView and returns true so the system
                    // does not handle it.
                    view.loadUrl(url);
                    return true;
                }
            });


// close
            Button mClose = (Button) dialog.findViewById(R.id.bclose);
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    };

    /**
     * Reads an asset as UTF-8 text and joins its lines without their line breaks. On any failure
     * it returns whatever was read up to that point, which is an empty string if the file could
     * not be opened.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets().open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn, "UTF-8");
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Each stream is closed only if it was created; if one close throws, the closes after
            // it are skipped.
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

}
