/*
 * Shows a 28-page ViewPager of daily plans, one CVF_Pitanie fragment per day, and opens it on the
 * page for the current plan day that common works out from the database. A header labels the
 * selected page as today, tomorrow, the day after or a calendar date. The shared database is
 * opened through DatabaseManager in onCreate and closed in onDestroy. The setPrize service is
 * started on both ends, GetSettings when a token_auth value is stored, and SetStatisticNew with
 * the day on exit. A broadcast on SOMETHING_HAPPENED can restart Google sign-in: a successful
 * result is passed to Firebase and its account fields are saved, then GetAuth fetches the server
 * profile, overwrites those saved values and starts GetSettings.
 */
package com.elvetor.maggi;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.elvetor.maggi.base.PlanBase;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.obj.User;
import com.elvetor.maggi.services.GetSettings;
import com.elvetor.maggi.services.SetStatisticNew;
import com.elvetor.maggi.services.setPrize;
import com.elvetor.maggi.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Plan extends PlanBase implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Pages cover days 1 to 28; the adapter, the tab titles and the day pages all number them
     * position + 1.
     */
    static final int NUM_ITEMS = 28;
    static int gtip;
    static Boolean[] farrFrag = {false, false, false, false};
    static assets_db db;
    static SQLiteDatabase sqdb;
    public static Tracker mTracker;
    /**
     * Shared by NeoSans: created from assets on the first call and reused by every later call, so
     * the font file is read once per process.
     */
    private static Typeface neoTypeface = null;
    ToggleButton toggleButtonLeft;
    ToggleButton toggleButtonRight;
    LinearLayout circles;
    PagerAdapter pagerAdapter;
    ViewPager viewPager;
    ImageView imageView4;
    Context ctx;
    TextView tVday_dop;
    ViewPager pager;
    GoogleApiClient mGoogleApiClient;
    long real_days;
    private static final int RC_SIGN_IN = 1001;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    BroadcastReceiver signOutReceiver;
    /**
     * Action the signOutReceiver listens for; a sender must use this exact string and put an int
     * extra "tip".
     */
    public static String SOMETHING_HAPPENED = "com.elvetor.sit30.Plan";
    /**
     * Set right after registerReceiver, so onDestroy unregisters the receiver once and only if it
     * was registered.
     */
    Boolean isRegistered = false;
    Boolean is_pay = false;

    /**
     * The context is only used on the first call, to reach the assets; later calls return the
     * cached typeface whatever context is passed.
     */
    public static final Typeface NeoSans(Context context) {
        if (neoTypeface == null) {
            neoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/NeoSansProRegular.ttf");

        }
        return neoTypeface;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the listeners, the services and the GetAuth task, which need a Context later.
        ctx = this;
        neoTypeface = NeoSans(this);

        imageView4 = (ImageView) findViewById(R.id.imageView4);

        ImageView iv_title = (ImageView) findViewById(R.id.iv_title);
        iv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Google sign-in (asked for again on the 808 broadcast) and Firebase, which its result signs into.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mAuth = FirebaseAuth.getInstance();

        // The manager must be initialised before getInstance opens the database; this connection
        // is closed in onDestroy.
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();
        // common supplies gtip, which picks the header image below, and real_days, the plan day
        // shown in the header and used to open the pager.
        common cc = new common(ctx, 0, 0, db, sqdb);
        this.gtip = cc.gtip;
        this.real_days = cc.real_days;

        inet.isGooglePlayServicesAvailable();
        if(cc.gtip == 1) {
            cc.loadText("CUPON").equals("");
        }

        cc.loadText("CUPON").equals("");
        // Acts only on intents whose "tip" extra is 808 (0 when absent). Signing out first makes
        // Google sign-in show the account chooser again instead of reusing the last account.
        signOutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("tip", 0);
                if(type == 808){
                    if(inet.isGooglePlayServicesAvailable()){
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                        signIn();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(SOMETHING_HAPPENED);
        registerReceiver(signOutReceiver, filter);
        isRegistered = true;
        // gtip 1 shows the pro image; any other value hides the view but keeps its space, since
        // INVISIBLE rather than GONE is used.
        if(gtip == 1){
            imageView4.setImageResource(R.drawable.sit_main_pro_02);
        }else{
            imageView4.setVisibility( View.INVISIBLE );
        }
        tVday_dop = (TextView) findViewById(R.id.tVday_dop);
        tVday_dop.setTypeface(neoTypeface, Typeface.BOLD);
        tVday_dop.setText("план на сегодня");
        TextView tv_day = (TextView)findViewById(R.id.tv_day);
        tv_day.setText(String.valueOf(real_days));
        tv_day.setTypeface(neoTypeface, Typeface.BOLD);
        TextView tv_day_intruduction = (TextView)findViewById(R.id.tv_day_intro);
        tv_day_intruduction.setTypeface(neoTypeface);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(pagerAdapter);


        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // Converts the page to a plan day (position + 1) and compares it with real_days. Days
            // from real_days to real_days + 2 get the today, tomorrow or day-after label; any
            // other day gets a date shifted from today by the difference. Example: with real_days
            // = 5, position 9 gives day 10 and shift 5, so the label shows today plus five days as
            // dd.MM.yyyy; position 1 gives day 2 and shift -3, a date three days back.
            public void onPageSelected(int position) {
                Log.d("TAG", "onPageSelected, position = " + position);

                ImageView iv_title = (ImageView) findViewById(R.id.iv_title);

                TextView tv_day = (TextView)findViewById(R.id.tv_day);
                // real_days is a long, so the int position + 1 is widened before each comparison.
                if((position+1 < real_days || position+1 > real_days + 2))
                {
                    int mSdvig = 0;
                    int mDD = (int) real_days;
                    mSdvig = (position+1)-mDD;
                    Log.d("TAG", "mSdvig=" + mSdvig + " mDD=" + mDD);
                    Calendar cal = Calendar.getInstance();
                    // A negative shift moves the date backwards, and Calendar carries over month
                    // and year boundaries.
                    cal.add(Calendar.DAY_OF_MONTH, mSdvig);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

                    String currentTime = sdf.format(cal.getTime());
                    tVday_dop.setText("план на " + currentTime);
                    tv_day.setText(String.valueOf(position + 1));
                }else {
                    if((position+1) == real_days){
                        tVday_dop.setText("план на сегодня");
                        tv_day.setText(String.valueOf(position + 1));
                    }else
                    if((position+1) == real_days +1){
                        tVday_dop.setText("план на завтра");
                        tv_day.setText(String.valueOf(position + 1));

                    }else
                    if((position+1) == real_days +2){
                        tVday_dop.setText("план на послезавтра");
                        tv_day.setText(String.valueOf(position + 1));
                    }
                }
            }

        });

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip)findViewById(R.id.pagerTabStrip);
        tabs.setViewPager(pager);
        tabs.setIndicatorColorResource(R.color.sit_color);
        // Uses common's static typeface, not this class's neoTypeface field.
        tabs.setTypeface(common.neoTypeface, Typeface.BOLD);


        // Opens on today's page without animation (real_days 1 gives index 0); ViewPager clamps an
        // index outside 0..27 to the nearest page.
        pager.setCurrentItem( (int) real_days-1, false);


        Intent servicesetPrize = new Intent(ctx, setPrize.class);
        setPrize.startSetPrize(ctx, servicesetPrize);

        Intent serviceNow;
        // GetSettings runs here only when a token from an earlier sign-in is stored; otherwise it
        // is started after GetAuth finishes.
        if (!Utils.loadText(ctx, "token_auth").equals("")) {
            serviceNow = new Intent(ctx, GetSettings.class);
            ctx.startService(serviceNow);
        }



    }




    /**
     * FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of destroyed
     * ones, so each day page must rebuild itself from its arguments.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            return ArrayListFragment.newInstance(position);
        }

        /**
         * Tab titles for PagerSlidingTabStrip, numbered from 1 to match the plan days, e.g.
         * position 0 gives "1 день".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return (position + 1) + " день";
        }

    }

    /**
     * One pager page; mNum holds its 1-based day number.
     */
    public static class ArrayListFragment extends Fragment {
        int mNum;

        /**
         * Create a new instance of ArrayListFragment, providing "num"
         * as an argument.
         */
        static ArrayListFragment newInstance(int num) {
            ArrayListFragment f = new ArrayListFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            // Stored 1-based so the page's day matches the tabs and the header.
            args.putInt("num", num + 1);
            f.setArguments(args);

            return f;
        }

        /**
         * When creating, retrieve this instance's number from its arguments.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Falls back to day 1 when the fragment has no arguments.
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;

        }

        /**
         * Inflates the page and adds the CVF_Pitanie fragment for this day
         * unless it is already attached.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View v;

            v = inflater.inflate(R.layout.fragment_pager, container, false);

            // Tags the page view with its day, e.g. "myview3" for the third day, so it can be
            // looked up by tag.
            v.setTag("myview" + this.mNum);


            if (mNum == 0){
                Log.d("TAG", "Init = " + getChildFragmentManager().findFragmentByTag("Init" + mNum));
                Fragment fgx = getChildFragmentManager().findFragmentByTag("Init" + mNum);
                if (fgx == null) {
                    Bundle args = new Bundle();
                    args.putInt("dplan", mNum);

                    Fragment mInit = new CVF_Pitanie();
                    mInit.setArguments(args);
                    mInit.setRetainInstance(true);
                    getChildFragmentManager().beginTransaction().add(R.id.container, mInit, "Init" + mNum).commit();
                }
            }

            // The child manager restores its fragments after recreation, so the lookup by the tag
            // "Init" plus the day stops a second CVF_Pitanie from being added to the same
            // container; "dplan" carries the day number.
            if (mNum>=1){

                Fragment fgx = getChildFragmentManager().findFragmentByTag("Init"+ mNum);
                if (fgx==null) {
                    Bundle args = new Bundle();
                    args.putInt("dplan", mNum);

                    Fragment mInit = new CVF_Pitanie();
                    mInit.setArguments(args);
                    mInit.setRetainInstance(true);
                    getChildFragmentManager().beginTransaction().add(R.id.container, mInit, "Init" + mNum).commit();
                }
            }


            return v;

        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }


    }

    /**
     * Connection failures of the auto-managed Google client are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    /**
     * Signs into Firebase with the Google id token. It then saves the email as "login", the
     * display name as "name" and the id token as "token_auth", which GetAuth later replaces with
     * the server profile's values.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("TAG", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
            mAuth.signInWithCredential(credential);
            Log.d("TAG", "getEmail:"+acct.getEmail());
            Log.d("TAG", "getDisplayName:"+acct.getDisplayName());
            Log.d("TAG", "getId():"+acct.getId());
            Utils.saveText(ctx, "login", acct.getEmail());
            Utils.saveText(ctx, "name", acct.getDisplayName());
            Utils.saveText(ctx, "token_auth", acct.getIdToken());


            Log.d("TAG", "result1 = " + acct.getEmail());
            GetAuth ga = new GetAuth(ctx);
            ga.execute(acct.getIdToken());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(result.isSuccess()){
                GoogleSignInAccount acct = result.getSignInAccount();
                firebaseAuthWithGoogle(acct);
                handleSignInResult(result);
            }
        }
    }
    /**
     * The listener is bound to this activity, so it is dropped if the activity stops first; only a
     * failure is shown to the user, as a short toast.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("TAG", "firebaseAuthWithGoogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        Log.d("TAG", "signInWithCredential:onComplete:" + task.isSuccessful());

                        // If sign in fails, display a message to the user.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "signInWithCredential", task.getException());
                            Toast.makeText(ctx, "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Does nothing when Google Play Services is unavailable; otherwise the result comes back to
     * onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        if(inet.isGooglePlayServicesAvailable()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(isRegistered) {
            unregisterReceiver(signOutReceiver);
            isRegistered = false;
        }
        // Closes the database opened in onCreate; the statistics service below gets the plan day
        // as the int extra "day".
        DatabaseManager.getInstance().closeDatabase();
        Intent serviceStatistic = new Intent(ctx, com.elvetor.maggi.services.SetStatisticNew.class);
        serviceStatistic.putExtra("day", (int)real_days);
        SetStatisticNew.startSetStatisticNew(ctx, serviceStatistic);

        Intent servicesetPrize = new Intent(ctx, setPrize.class);
        setPrize.startSetPrize(ctx, servicesetPrize);


    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Returns true when the top activity of the most recently running task belongs to another
     * package, and false when the list is empty or the top activity is this app's.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Runs the profile request off the main thread with the Google id token and stores the
     * returned profile fields.
     */
    class GetAuth extends AsyncTask<String, Void, User> {

        Context ctx;

        public GetAuth(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        protected User doInBackground(String... idTokens) {
            // токен онлайн

            User usr = new User();
            String json = inet.getSitProfile(ctx, idTokens[0]);
            // Any missing key or malformed JSON throws before the saves below, so preferences keep
            // the values from handleSignInResult and a partly filled User is returned.
            try {
                JSONObject obj = new JSONObject(json);
                usr.id = obj.getInt("id_user");
                usr.name = obj.getString("my_name");
                usr.login = obj.getString("login");
                JSONObject jsonObjectDevice = obj.getJSONObject("device");
                usr.token = jsonObjectDevice.getString("token");
                usr.avatar_img_path = (obj.getString("img_path"));
                Log.d("TAG", " usr.name = " + usr.name);
                Log.d("TAG", " usr.login = " + usr.login);

                Utils.saveText(ctx, "old_token_auth", usr.token);
                Utils.saveText(ctx, "avatar_img_path", usr.avatar_img_path);
                Utils.saveText(ctx, "login", usr.login);
                Utils.saveText(ctx, "name", usr.name);
                // "token_auth" now holds the device token from the profile's "device" object
                // instead of the Google id token.
                Utils.saveText(ctx, "token_auth", usr.token);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return usr;
        }

        /**
         * Starts GetSettings whether or not the profile was parsed.
         */
        @Override
        protected void onPostExecute(User result) {
            Log.d("TAG", "result1 = " + result.login);
            Intent serviceNow = new Intent(ctx, GetSettings.class);
            ctx.startService(serviceNow);
        }
    }
}
