/*
 * Works out the user's current programme day and provides the shared list, dialog and database
 * helpers for the recipe, training and beauty screens. The constructor reads the start date and
 * unlock flags from SharedPreferences, counts the days since the start, and folds them into a
 * 30-day cycle. For recipes it then looks up the matching menu day. It stores these values in
 * fields (days, real_days, day_menu, gtip) that the row adapter and click listeners read later, so
 * an instance must be fully constructed before its adapter is bound. Row taps open a reminder time
 * picker, a detail dialog or a checkbox handler, and each of these writes to the open
 * SQLiteDatabase. Static helpers for assets, streams and ListView height do not use that state.
 */
package com.elvetor.maggi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.services.setAlarmService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class common {
    public int vid; // 1-рецепты, 2-фигура, 3- Красота и здоровье
    /**
     * Offset in days added to the counted days, so the screen can show a day other than today; the
     * row checkboxes are editable only when it is zero or below.
     */
    public int dplan;
    /**
     * Day inside the 30-day cycle, from 1 to 30 for any real_days of 1 or more.
     */
    public long days;
    /**
     * Day count since START_DATE, with the first day as 1, plus dplan; progress rows are keyed by
     * this value.
     */
    public long real_days;
    public long day_menu; // используется для рецептов
    Context ctx;
    SQLiteDatabase sqdb;
    assets_db db;
    /**
     * 1 when the paid features are unlocked. It switches reminders, prize tracking and ad hiding.
     */
    public int gtip=0;

    String start_date = "";
    public static Typeface neoTypeface;
    /**
     * Lazily loads the font once into a static field, so every instance shares it; MyAdapter and
     * the info dialog read neoTypeface directly instead of calling this method.
     */
    public final static Typeface NeoSans(final Context context) {
        if (neoTypeface == null) {
            neoTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/NeoSansProRegular.ttf");
        }

        return neoTypeface;
    }




    public common(Context con_ctx, int vid, int dplan, assets_db db, SQLiteDatabase sqdb) {

        ctx = con_ctx;

        this.vid = vid;
        this.dplan = dplan;
        this.sqdb = sqdb;

        // Loaded here so neoTypeface is non-null before any row or dialog uses it.
        NeoSans(ctx);

        Log.d("TAG", "common TIP = " + loadText("TIP")  );
        // loadText returns "" for a missing key, so only a stored "1" unlocks.
        if (loadText("TIP").equals("1")){
            gtip = 1;
        }

        // если купон, то по умолчанию забираем обещанную скидку
        Log.d("TAG", "CUPON = "+loadText("CUPON"));
        // A stored coupon first resets gtip to 0; only PROCUPON "1" unlocks again and also
        // persists TIP, so later instances unlock from TIP alone.
        if (!loadText("CUPON").equals("")    ){
            gtip = 0;
            if (loadText("PROCUPON").equals("1")){
                saveText("TIP","1");
                gtip=1;

            }
        }

        // START_DATE
        String SyncDateFormat = "yyyy-MM-dd 00:00:00";
        // The " 00:00:00" part contains no pattern letters, so it is written as literal text and
        // the stored start date is always at midnight.
        SimpleDateFormat sdf = new SimpleDateFormat(SyncDateFormat, Locale.getDefault());
        String sdate = sdf.format(Calendar.getInstance().getTime());
        Log.d("TAG_DATA", "sdate = " + String.valueOf(sdate));
        // Both dates begin as now; start_d keeps that value on first run or on a parse failure,
        // which makes diff near zero and real_days 1.
        Date start_d =  Calendar.getInstance().getTime() ;
        Date date =  Calendar.getInstance().getTime() ;
        start_date = loadText("START_DATE");
        Log.i("TAG", "START_DATE "+ start_date);
        // First run: today at midnight is stored as the start date.
        if (start_date.equals("")){
            saveText("START_DATE", sdate);
            start_date = sdate;
        }
        else{
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd 00:00:00");

            try {
                // The parse expects the same literal " 00:00:00" suffix that was written on first
                // run.
                start_d = formatter.parse(start_date);
                Log.i("TAG", "START_DATE parse "+ start_d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // diff runs from midnight of the start day to now, so the whole-day count changes at
        // midnight and not 24 hours after install.
        long diff = date.getTime() - start_d.getTime();

        // вычисляем количество дней
        real_days = TimeUnit.MILLISECONDS.toSeconds(diff) / 60 / 60 / 24 + 1;

        //корректируем дни с учетом выбранного диапазона
        real_days = real_days + this.dplan;

        // Example: a start three days ago and a time of 10:00 give a diff of 3 days 10 hours,
        // which makes 3 whole days, plus 1 gives 4. With dplan 0, days is (4-1)%30+1 = 4. A
        // real_days of 31 gives 30%30+1 = 1, so the cycle starts again.
        int maxDays=30;



        //Приведем дни  к 30
        days = (real_days - 1) % maxDays + 1;
        day_menu = days;


        // Only logs the highest recipe _id; the value is not kept.
        Cursor c = sqdb.rawQuery("select Max(_id) as max_id " +
                "        from recepts ", null);
        if (c.moveToFirst()) {

            do {
                int max_id = c.getInt(c.getColumnIndex("max_id"));
                Log.d("TAG", "max_id = " + max_id);


            } while (c.moveToNext());
        }
        c.close();


        // по дню menu определяем день рецептов
        if (this.vid == 1) {

            // таблица по условиям с текущей брать элемент по дню
            Cursor C_menu1 = sqdb.rawQuery("select menu1, menu2, menu3, menu4 " +
                    "        from menu " +
                    "        where day=" + days, null);


            // For recipes, the menu row for the cycle day redirects day_menu to its menu1 value.
            // If no row exists, day_menu stays equal to days.
            if (C_menu1.moveToFirst()) {
                day_menu = C_menu1.getInt(C_menu1.getColumnIndex("menu1"));
            }
            C_menu1.close();

        }
        Log.i("TAG", "DAYS " + days+"  real_days="+real_days + "  day_menu " + day_menu+" dplan="+dplan +" vid="+vid);
    }

    // пакупка PRO версии
    public View.OnClickListener mClickPay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Multy.OpenPayActivity();
        }
    };

    /**
     * Handles the alarm toggle on a row. It looks up the saved reminder time, offers it in a
     * 24-hour picker, and saves or disables the reminder through setNotyfi.
     */
    public View.OnClickListener mClickTimer =  new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag is the row's id_obj, set in bindView; a view without an Integer tag would
            // fail here.
            final int id  = (Integer) v.getTag();
            int id_obj = id;
            final   int avid = vid;


           int savedHour;
           int  savedMinute;

            // Defaults to the current time when no reminder is stored for this object and tip.
            Calendar c = Calendar.getInstance();
            savedHour = c.get(Calendar.HOUR_OF_DAY);
            savedMinute = c.get(Calendar.MINUTE);


            Cursor C_notuf = sqdb.rawQuery("select id_obj, h, m from notice " + "" +
                    " where  tip="+vid+" and id_obj="+id_obj, null);

            // With several matching notice rows, the last one read wins.
            if (C_notuf.moveToFirst()) {

                do {

                    savedHour  = C_notuf.getInt(C_notuf.getColumnIndex("h"));
                    savedMinute  = C_notuf.getInt(C_notuf.getColumnIndex("m"));

                } while (C_notuf.moveToNext());
            }

            C_notuf.close();

            final ToggleButton tb = (ToggleButton) v;
            // ToggleButton flips its own state before onClick runs, so this is already the new
            // state; Cancel restores the old one from it.
            boolean tbstat = tb.isChecked();
            // Captured so that "Disable" saves the previously stored time, or the current time if
            // none, and not the picker's value.
            final  int hour = savedHour;
            final   int minute = savedMinute;

            final TimePicker picker=new TimePicker(ctx);
            picker.setIs24HourView(true);
            picker.setCurrentHour(savedHour);
            picker.setCurrentMinute(savedMinute);

            AlertDialog.Builder builder  = new AlertDialog.Builder(ctx)
                    .setTitle("Установить напоминание:")
                    .setNeutralButton("Отключить", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabling keeps the row with active 0 rather than deleting it, so
                            // the time is offered again next time.
                            Log.d("TAG", "setNeutralButton!");
                            // id_obj,   tip  ,  active, h, m
                            setNotyfi(id, avid, 0, hour, minute);
                            tb.setChecked(false);
                        }
                    })
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d("Picker", "id "+id +" "+ avid + " " + picker.getCurrentHour() + ":" + picker.getCurrentMinute() );
                                    // id_obj,   tip  ,  active, h, m
                                    setNotyfi(id, avid, 1, picker.getCurrentHour( ), picker.getCurrentMinute());
                                    tb.setChecked(true);
                                }
                            })

                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d("Picker", "Cancelled!");
                                    // Undoes the tap's toggle, leaving the button as it was before
                                    // the dialog opened.
                                    tb.setChecked(!tbstat);
                                }
                            }).setView(picker);

            builder.show();
        }
    };


    /**
     * Binds cursor rows to row_recepts views. The cursor must provide the id_obj, urok, title and
     * is_check columns, and also active when vid is not 1.
     */
    public class MyAdapter extends CursorAdapter {

        int dplan, vid, TipPit;
        /**
         * TipPit is copied into each checkbox tag and later selects the days row for recipes.
         */
        public MyAdapter(Context context, int dplan, int vid, Cursor c, int TipPit) {

            super(context, c, R.layout.row_recepts);
            this.dplan = dplan;
            this.vid = vid;
            this.TipPit = TipPit;
        }

        @Override
        public View newView (Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater == null) {
                throw new AssertionError("LayoutInflater not found.");
            }

            return inflater.inflate(R.layout.row_recepts, parent, false);
        }

        @Override
        public void bindView(View view, Context c, Cursor cursor) {


            // Both the toggle and the info button carry id_obj as their tag, which their click
            // handlers read back as an Integer.
            ToggleButton tbrow = (ToggleButton)view.findViewById(R.id.tbrow);
            tbrow.setTag( cursor.getInt(cursor.getColumnIndex("id_obj")) ); // для тап
            if (vid != 1) {
                // Views are recycled, so the state is set both ways.
                tbrow.setChecked(cursor.getInt(cursor.getColumnIndex("active"))==1);
            }
            else  tbrow.setVisibility(View.INVISIBLE);


            // обработчик тап
            Button btn = (Button) view.findViewById(R.id.b_info);
            btn.setTag( cursor.getInt(cursor.getColumnIndex("id_obj")) ); // для тап
            btn.setOnClickListener(mButtonInfo);

            // The info button is hidden when the row has a null urok, and shown again on a
            // recycled view.
            btn.setVisibility(cursor.isNull(cursor.getColumnIndex("urok")) ? View.GONE : View.VISIBLE);


// уведомления (таймер)
            if (gtip == 1 ) {
                // With paid features on, the toggle opens the reminder picker; otherwise it gets
                // the PRO look and opens payment.
                tbrow.setEnabled(true);
                tbrow.setOnClickListener(mClickTimer);
            }
            else {
                // Delegates the tap to Multy.OpenPayActivity.
                tbrow.setBackgroundResource(R.drawable.style_button_time_pro);
                tbrow.setOnClickListener(mClickPay);
            }

            CheckBox cb_title = (CheckBox) view.findViewById(R.id.title);

            // The leading space separates the text from the checkbox mark.
            cb_title.setText(" " +cursor.getString(cursor.getColumnIndex("title")) );

            // обработчик и данные - чекбокс
            MyTag myTag = new MyTag();
            // id and TipPit travel in the tag so the shared myCheckChangList knows which row and
            // meal type changed.
            myTag.id = cursor.getInt(cursor.getColumnIndex("id_obj"));
            myTag.tip = TipPit;

            cb_title.setTag(myTag);
            // A recycled view's listener is detached first, so setting its state writes nothing.
            cb_title.setOnCheckedChangeListener(null);
            cb_title.setChecked(cursor.getInt(cursor.getColumnIndex("is_check"))==1);

            // When dplan is above zero the checkbox shows its stored state but is disabled, so no
            // progress is written for that offset day.
            if (dplan<=0)  cb_title.setOnCheckedChangeListener(myCheckChangList);
            else {
                cb_title.setOnClickListener(null);
                cb_title.setEnabled(false);
            }




            // Relies on the constructor having filled neoTypeface.
            if (cb_title != null)   cb_title.setTypeface(neoTypeface);

        }

        @Override
        public long getItemId(int position) {
            // Returns the list position, not the cursor's _id.
            return position;
        }
    }

    /**
     * Opens the detail dialog for a row's item. It reads the item from the table that matches vid,
     * records it as read for prize tracking, and shows the text as HTML in a WebView.
     */
    public View.OnClickListener mButtonInfo = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // Paid sport and beauty users unlock prize 71 on every info tap; activ_prize changes
            // that row only while it is not yet reached.
            if ( gtip ==1 ) {  if (vid==2 || vid == 3) activ_prize(71);   }

          int id = (Integer) v.getTag();
            int id_obj = id;
            Log.i("TAG", "Button id = " + id);

            String tbl = "";
            String def_url = "";

            // Table and asset folder follow vid; any other vid leaves tbl empty and the query
            // below has no table name.
            if (vid == 1) { def_url = "recepts"; tbl = "recepts";}
            if (vid == 2) { def_url = "sport"; tbl = "sports";}
            if (vid == 3) { tbl = "krasota"; def_url = "krasota";}

            String title = "", text = "", name_tip = "", kol = "";

            Cursor C = sqdb.rawQuery("select * " +
                    "        from "+tbl+" where _id="+id, null);


            // If no row matches, title, text, name_tip and kol stay "", and the dialog still
            // opens.
            if (C.moveToFirst()) {
                title  = C.getString(C.getColumnIndex("title")) ;
                text  = C.getString(C.getColumnIndex("text"));
                // only recipes have an amount
                if (vid == 1) {
                    name_tip  = C.getString(C.getColumnIndex("name_tip"));
                    kol  = C.getString(C.getColumnIndex("kol"));
                }
            }

            C.close();

            // Prize tracking runs only for paid users, with an empty dop.
            if (gtip==1){
                analize_prize(String.valueOf(id_obj), tbl, def_url, "");
            }

            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.web_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


            // The screen lock state set to true before show is reset to false on every dismiss,
            // whether by the close button or by back.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    inet.screenLockUpdateState((Activity) ctx, false);
                }
            });

            // ads
            AdView mAdView =  (AdView)dialog.findViewById(R.id.adView);


            inet.Logd("TAG", "setAd Google Ads");

           // Free users get an ad request; paid users get the ad view hidden.
           if (gtip==0)  mAdView.loadAd(new AdRequest.Builder().build());
           else mAdView.setVisibility(View.GONE);
            // The dialog is 90% of the screen width: a 1080 px wide screen gives 972 px.
            int videoWidth = (int)(ctx.getResources().getDisplayMetrics().widthPixels * 0.90d);
            dialog.getWindow().setLayout( (int)videoWidth , ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView t = (TextView) dialog.findViewById(R.id.tv_title);
          if (t!=null)   t.setTypeface(neoTypeface);
            t.setText("Подробнее");

            // A kol of "-1" means no amount, so only the unit and text follow the dash.
            if (kol.equals("-1")) kol = "";
            text =   "<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'> " +
                    "<style> @font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); }" +
                    " body { font-family:'MyFont';         background-color: #ffffff;    } </style> </head> <body> " + title + "<br> - " + kol + " " +
                    name_tip + "<br>" + text +
                    " </body></head></html>" ;



            WebView wv = (WebView) dialog.findViewById(R.id.wv_content);





            wv.getSettings().setDefaultTextEncodingName("utf-8");
            wv.loadDataWithBaseURL("file:///android_asset/" + def_url + "/", text, "text/html", "UTF-8", null);


            // открытие ссылок внутри WebView
            wv.setWebViewClient(new WebViewClient() {

                // Returning true after loading the URL here keeps followed links inside this
                // WebView rather than opening another app.
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                    view.loadUrl(url);

                    return true;
                }}  );



            Button dialogButton = (Button) dialog.findViewById(R.id.bclose);

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // Set before show so the lock state is already in place while the dialog is visible.
            inet.screenLockUpdateState((Activity) ctx, true);
            dialog.show();




        }
    };


    /**
     * Saves one checkbox change as progress for the current real day. It selects the table by vid
     * and writes by updating the existing row or inserting one.
     */
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            MyTag myTag = (MyTag) buttonView.getTag();
            int id =  myTag.id;
            int TipPit = myTag.tip ;

            int id_day  = 0;
            Log.i("TAG", " id=" + id+  "   id_day = "+id_day);


            if (vid == 1) { // рецепты
                Log.i("TAG", "day_menu=" + day_menu + " , vid = " + vid);

                // Recipe progress is also keyed by meal type, so the same item can be checked
                // separately per TipPit; it stores day_menu as day.
                Cursor C_days = sqdb.rawQuery("select _id from days where id_plan=" + id + " and real_day=" + real_days+" and tip="+TipPit, null);
                if (C_days.moveToFirst()) id_day  = C_days.getInt(C_days.getColumnIndex("_id"));
                C_days.close();

                // если строки нет опо id_day, то вставить
                if (id_day == 0) {
                    // id_day 0 means no row was found, which assumes _id values start above 0.
                    sqdb.execSQL("insert into days (id_plan, day, real_day, is_check, tip) " +
                            "values(" + id + ", " + day_menu + ", " + real_days + ", " + (isChecked ? 1 : 0) + ", "+TipPit+") ");
                } else {  // иначе обновить по id_day
                    sqdb.execSQL("update days set id_plan=" + id + ", day=" + day_menu + ", real_day=" + real_days + ", is_check=" + (isChecked ? 1 : 0) +", tip="+TipPit+"  where  _id=" + id_day);
                }
            }

            if (vid == 2) { // тренировки
                Log.i("TAG", "vid = " + vid);


                // Training and beauty rows are keyed only by item and real day, and they store the
                // cycle day rather than day_menu.
                Cursor C_days = sqdb.rawQuery("select _id from days_sport where id_plan=" + id + " and real_day=" + real_days, null);
                if (C_days.moveToFirst()) id_day  = C_days.getInt(C_days.getColumnIndex("_id"));
                C_days.close();

                // если строки нет опо id_day, то вставить
                if (id_day == 0) {
                    sqdb.execSQL("insert into days_sport (id_plan, day, real_day, is_check) " +
                            "values(" + id + ", " + days + ", " + real_days + ", " + (isChecked ? 1 : 0) + ") ");
                } else {  // иначе обновить по id_day
                    sqdb.execSQL("update days_sport set id_plan=" + id + ", day=" + days + ", real_day=" + real_days + ", is_check=" + (isChecked ? 1 : 0) + "  where  _id=" + id_day);
                }



            }

            if (vid == 3) { // красота и здоровье
                Log.i("TAG", "vid = " + vid);

                // проверка есть ли такая строка, чтобы отметить чекбоксом
                Cursor C_days = sqdb.rawQuery("select _id from days_krasota where id_plan=" + id + " and real_day=" + real_days, null);
                if (C_days.moveToFirst()) id_day  = C_days.getInt(C_days.getColumnIndex("_id"));
                C_days.close();

                // если строки нет опо id_day, то вставить
                if (id_day == 0) {
                    sqdb.execSQL("insert into days_krasota (id_plan, day, real_day, is_check) " +
                            "values(" + id + ", " + days + ", " + real_days + ", " + (isChecked ? 1 : 0) + ") ");
                } else {  // иначе обновить по id_day
                    sqdb.execSQL("update days_krasota set id_plan=" + id + ", day=" + days + ", real_day=" + real_days + ", is_check=" + (isChecked ? 1 : 0) + "  where  _id=" + id_day);
                }



            }


            Log.i("TAG", "ID = " + id + ", day = " + days + ", isChecked ="+ isChecked);


        }
        void onCreate(){
        }
    };



    /**
     * Carries the item id and meal type from bindView to the checkbox listener through the view
     * tag.
     */
    public static class MyTag {

        int id;
        String title;
        String img_url;
        int tip;


        public MyTag(int id, int tip) {
            this.id = 0;
            this.tip = 0;
        }

        public MyTag() {

        }
    }

    /**
     * Returns "" when the key is absent; the constructor's checks rely on this.
     */
    public String loadText(String key) {
        SharedPreferences sp = ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String savedText = sp.getString(key, "");
        return savedText;
    }

    /**
     * commit writes synchronously, so a new common built straight after sees the value.
     */
    public void saveText(String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        ed.commit();
    }

    /**
     * Marks one prize reached and stamps the time; the is_success=0 condition keeps the first
     * timestamp on repeat calls.
     */
    public void activ_prize(int id){
        String action = "";
        action = "update prize set is_success=1 , date=current_timestamp where is_success=0 and _id="+id;
        sqdb.execSQL(action);
    }

    /**
     * Marks the opened item as read, then marks unreached prizes whose table, dop and day
     * threshold fit.
     */
    public void analize_prize(String id , String tbl, String url, String dop)  {
        String action = "";
        Log.d("TAG", "analize_prize "+url+"  "+dop);

        action = "update "+tbl+" set is_read=1  where _id="+id;
        sqdb.execSQL(action);

        // Example: with real_days 5 and url "sport", each unreached sport prize with the same dop
        // and dop_int from 1 to 5 is marked reached.
        action = "update prize set is_success=1 , date=current_timestamp where prize.'table'='"+url+"' and dop_int<="+real_days+" and dop='"+dop+"' and is_success=0 ";
        sqdb.execSQL(action);

    }



    /**
     * Reads the whole stream with the default charset and appends '\n' after every line, including
     * the last. An IOException returns what was read so far. The stream is closed in every case.
     */
    public static String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Stores one value per day in chart: it finds the row by day with tip 0, then updates its val,
     * or inserts day and val when none exists.
     */
    public void setVes(int day, float val){

        Cursor C_days = sqdb.rawQuery("select _id from chart where day="+day+" and tip=0", null);

        int id_day = 0;
        if (C_days.moveToFirst()) {
            id_day  = C_days.getInt(C_days.getColumnIndex("_id"));
        }

        C_days.close();


        // если строки нет опо id_day, то вставить
        if (id_day == 0) {
            sqdb.execSQL("insert into chart (day, val) " +
                    "values(" + day + ", " + val + ") ");
        } else {  // иначе обновить по id_day
            sqdb.execSQL("update chart set val=" + val + "  where  _id="+id_day);
        }

    }

    /**
     * Upserts the reminder for one object and tip, then starts setAlarmService so the change is
     * picked up.
     */
    public void setNotyfi(int id_obj, int tip, int active, int h, int m)  {
            // id_obj,   tip  ,  active, h, m
        assets_db db = new assets_db(ctx);

        // Opens its own writable connection from a fresh assets_db instead of the shared sqdb, and
        // closes it before the service starts.
        SQLiteDatabase sqdb = db.getWritableDatabase();
        // проверяем есть ли запись
        Cursor C = sqdb.rawQuery("select _id from notice where id_obj="+id_obj+" and tip="+tip, null);

        int _id = 0;
        if (C.moveToFirst()) {
            _id  = C.getInt(C.getColumnIndex("_id"));
        }

        C.close();


        // No existing row means a first reminder for this object and tip.
        if (_id == 0) {
            sqdb.execSQL("insert into notice (id_obj, tip, active, h, m) " +
                    "values(" + id_obj + ", " + tip + ", "+active+", "+h+", "+m+") ");
            Log.i("TAG", "INSERT");
        } else {  // иначе обновить по _id
            sqdb.execSQL("update notice set id_obj=" + id_obj + ", tip=" + tip + ", active="+active+", h="+h+", m="+m+" where  _id="+_id );
            Log.i("TAG", "UPDATE");
        }

        db.close();
        sqdb.close();

        // Runs after the write is committed and the connection closed, so the service sees the new
        // row.
        Intent intent = new Intent(ctx, setAlarmService.class);

        setAlarmService.startAlarmService(ctx, intent);



    }

    /**
     * The adapter takes context, dplan and vid from this instance; only cursor and TipPit come
     * from the arguments.
     */
    public MyAdapter NewMyAdapter(Context ctx, int dplan, int vid, Cursor cursor,int TipPit)  {
        return new MyAdapter(this.ctx, this.dplan, this.vid, cursor, TipPit);
    }

    /**
     * Reads a UTF-8 asset and joins its lines without separators, so "a\nb" becomes "ab". Any
     * error, such as a missing file, is swallowed and returns what was read, possibly "".
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, AssetManager.ACCESS_RANDOM);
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


    /**
     * Sets a ListView's height to fit all of its rows so it need not scroll on its own, which
     * suits a list inside another scrolling view. Returns false when there is no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(final ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();
            // Rows wrap at the list's own width, known once it is laid out: measure again then.
            int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
            // Before the first layout the width is 0, so a one-shot listener measures again once
            // the list has a real width.
            if (listView.getWidth() == 0) {
                listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                        // Skips layout passes that still have no width; the listener is removed
                        // only once it fires with a real width.
                        if (r == l) return;
                        v.removeOnLayoutChangeListener(this);
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                setListViewHeightBasedOnItems(listView);
                            }
                        });
                    }
                });
            }

            // Get total height of all items.
            int totalItemsHeight = 0;
            // Each row is built fresh without a recycled view, so this costs one inflate and bind
            // per item.
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // With a known width, rows measure at exactly that width so wrapped text gets its
                // true height; a spec of 0 is UNSPECIFIED.
                item.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : 0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 120 px with a 2 px divider give 360 + 2*2 = 364 px.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            // Without an adapter the height is left unchanged.
            return false;
        }

    }



}
