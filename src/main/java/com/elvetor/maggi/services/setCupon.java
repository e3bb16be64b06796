/*
 * Runs coupon work on a JobIntentService background thread: it either sends a coupon code to the
 * server for checking, or uploads the user's profile, latest chart value and device details.
 * Callers enqueue an intent through startSetCupon or startInfoStatus. onHandleWork opens the
 * shared database, builds a common helper and hands the coupon extra to handleActionFoo.
 * handleActionFoo reads local data and makes an asynchronous Retrofit call. For a coupon check,
 * the response goes to setResult, which stores coupon flags through common and may restart the
 * app's launcher activity or show a toast.
 */
package com.elvetor.maggi.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import com.elvetor.maggi.App;
import com.elvetor.maggi.common;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.obj.ObjInfo;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class setCupon extends JobIntentService {
    private static final String TAG = "setCupon";

    // Used to show the toast from the UI thread
    Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    assets_db db;
    common gcom;
    SQLiteDatabase sqdb;
    Context ctx;
    private static final String ACTION_FOO = "com.elvetor.maggi.services.action.FOO";
    private static final String ACTION_BAZ = "com.elvetor.maggi.services.action.BAZ";

    /**
     * Holds either a coupon code or the marker "-1", which handleActionFoo takes as a request to
     * upload info instead of checking a coupon.
     */
    private static final String EXTRA_CUPON = "com.elvetor.maggi.services.extra.PARAM1";


    /**
     * The job is enqueued only when tip is non-empty, and tip itself is not passed on. Job id 2 is
     * shared with startInfoStatus, because JobIntentService expects one id for each service class.
     */
    public static void startSetCupon(Context context, String cupon, String tip) {
        if(!tip.equals("")) {
            Intent intent = new Intent(context, setCupon.class);
            intent.setAction(ACTION_FOO);
            intent.putExtra(EXTRA_CUPON, cupon);
            enqueueWork(context, setCupon.class, 2, intent);
        }
    }

    public static void startInfoStatus(Context context, String cupon) {
        if(!cupon.equals("")) {
            Intent intent = new Intent(context, setCupon.class);
            intent.setAction(ACTION_FOO);
            // cupon is only checked for being non-empty; the extra is always "-1", so the job
            // takes the info-upload branch.
            intent.putExtra(EXTRA_CUPON, "-1");
            enqueueWork(context, setCupon.class, 2, intent);
        }
    }





    @Override
    protected void onHandleWork(Intent intent) {
        ctx = this;

        // A new assets_db is given to DatabaseManager for every job before the database is opened.
        // The catch below swallows any exception, so the close at the end of this method runs even
        // when handling fails.
        DatabaseManager.initializeInstance( new assets_db(ctx) );
        sqdb = DatabaseManager.getInstance().openDatabase();

        try{
            gcom= new common(ctx,0,0,db,sqdb);

            if (intent != null) {
                final String action = intent.getAction();
                if (ACTION_FOO.equals(action)) {
                    final String cupon = intent.getStringExtra(EXTRA_CUPON);
                    handleActionFoo(cupon);
                }
            }
        }catch(Exception e){
            Log.d(TAG,"setCupon = "+e.getMessage());
        }

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Builds the device's UTC offset in "+HH:MM" form. SimpleDateFormat formats in the default
     * time zone, so on a device at UTC+3 "Z" gives "+0300", which the two substrings turn into
     * "+03:00"; a device at UTC-5 gives "-05:00".
     */
    public static  String timeZone(){
        String rez="";


        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("Z");
        String gmt = dateFormat.format(calendar.getTime());
        rez=gmt.substring(0,3)+":"+gmt.substring(3,5);

        return rez;

    }

    private void handleActionFoo(final String cupon) {

        String token_auth;

        // If the settings row with _id 1 is missing, the profile values stay zero.
        Cursor r =  sqdb.rawQuery("SELECT * FROM settings where _id=1", null);

        int age = 0;
        float rost=0;
        int sex = 0;
        float ves= 0;
        float super_ves=0;

        if(r.moveToFirst()) {

                age = r.getInt(r.getColumnIndex("age"));
                rost = r.getFloat(r.getColumnIndex("rost"));
                sex = r.getInt(r.getColumnIndex("sex"));
                ves=r.getFloat(r.getColumnIndex("ves"));
                super_ves=r.getFloat(r.getColumnIndex("super_ves"));

        }
        r.close();

        float val=0;
        // Reads val from the rows with the highest day; if several rows share that day, the first
        // one returned is used, and a NULL val leaves 0.
        Cursor k =  sqdb.rawQuery("SELECT val FROM chart "+
                        "where day in (select max(day) from chart)  ",
                null);
        if(k.moveToFirst()){
            if(!k.isNull( k.getColumnIndex("val")))
                val=k.getFloat(k.getColumnIndex("val"));
        }
        k.close();


        String zn = timeZone();
        Log.d(TAG,"OFFSET = "+zn);
        String androidOS = Build.VERSION.RELEASE;
        int versionCode=0;
        String modelPhone="";
        String manufacturerPhone="";
        // If the package lookup throws, versionCode stays 0 and is sent as 0.
        try {
            String  versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {}

         modelPhone=Build.MODEL;
        manufacturerPhone=Build.MANUFACTURER;

        String id= Installation.id(ctx);
        token_auth= Utils.getToken_auth();
        final String json_pay=Utils.loadText(ctx,"JSON_PAY");

        // The "-1" marker from startInfoStatus selects the info upload; any other value is sent as
        // a coupon code.
        if (cupon.equals("-1")) {
            Call<ObjInfo> call = App.getApi().setInfo(
                    id,
                    token_auth,
                    (int) gcom.real_days,
                    sex,
                    age,
                    rost,
                    ves,
                    super_ves,
                    val,
                    gcom.gtip,
                    zn,
                    versionCode,
                    androidOS,
                    modelPhone,
                    manufacturerPhone,
                    json_pay
            );

            // Retrofit delivers these callbacks on the main thread, possibly after onHandleWork
            // has returned; a failure here is only logged.
            call.enqueue(new Callback<ObjInfo>() {
                @Override
                public void onResponse(Call<ObjInfo> call, Response<ObjInfo> response) {
                    if (response.isSuccessful()) {
                        int code=response.body().getCode();
                    }
                }

                @Override
                public void onFailure(Call<ObjInfo> call, Throwable t) {
                    inet.Logd("setCupon", "onFailure = " + t.getMessage());
                }
            });

        } else {

                Call<ObjInfo> call = App.getApi().setCupon(
                        id,
                        token_auth,
                        cupon
                );
                call.enqueue(new Callback<ObjInfo>() {
                    @Override
                    public void onResponse(Call<ObjInfo> call, Response<ObjInfo> response) {
                        if (response.isSuccessful()) {
                            // A coupon is accepted only when the HTTP call succeeds, code is 0 and
                            // is_pro_cupon is 1; the returned coupon is then saved under CUPON
                            // before setResult(true). Every other response goes to
                            // setResult(false), while a network failure leaves stored state
                            // unchanged.
                            if(response.body().getCode()==0){
                                if(response.body().getIs_pro_cupon()==1){
                                    //получаем купон
                                    Log.d(TAG,"Успешно!!!");
                                    gcom.saveText("CUPON",response.body().getCup());
                                    setResult(true);
                                }else{
                                    //неверный купон
                                    setResult(false);
                                }
                            }
                            else
                                setResult(false);


                        } else
                            setResult(false);

                    }

                    @Override
                    public void onFailure(Call<ObjInfo> call, Throwable t) {
                        inet.Logd("setCupon", "onFailure = " + t.getMessage());
                    }
                });

        }

    }

    /**
     * On success, PROCUPON and TIP become "1", and if gtip was 0 the launcher activity is started
     * with CLEAR_TOP.
     */
    private void setResult(Boolean res){
        Log.d(TAG,"gtip = "+gcom.gtip);

        if(res==true) {
            gcom.saveText("PROCUPON","1");
            gcom.saveText("TIP","1");
            if (gcom.gtip==0) {

                final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);

            }

        }else{
            // On failure, stored state is reset only when a coupon was saved before: CUPON is
            // cleared, TIP and PROCUPON become "0", the launcher activity is restarted if gtip was
            // 1, and a long toast is shown.
            if (!gcom.loadText("CUPON").equals("")) {
                gcom.saveText("CUPON","");
                gcom.saveText("TIP","0");
                gcom.saveText("PROCUPON","0");
                if (gcom.gtip==1) {

                    final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);

                }
                // Posting through the main-looper handler keeps the toast on the UI thread,
                // whichever thread calls setResult.
                mMainThreadHandler.post( new Runnable() {

                    @Override
                    public void run(){
                        Toast.makeText(getApplicationContext(),
                                "Данный купон недействителен!", Toast.LENGTH_LONG).show();
                    }

                });
            }else {
                if(gcom.loadText("CUPON").equals("1")) {
                    final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                }
            }

        }
    }

}
