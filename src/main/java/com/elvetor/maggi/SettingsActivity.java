/*
 * Settings screen that loads the single settings row (_id=1) into input fields and writes each
 * edit straight back with an UPDATE as the user types or picks. The shared database is opened
 * through DatabaseManager in onCreate and closed in onDestroy, so every listener that uses sqdb
 * relies on that window. Buttons open dialogs for QR login, coupon help, coupon entry, account
 * deletion and restarting from a chosen day. Account deletion and the day restart both end in
 * deleteAccount, which moves START_DATE back and clears per-day history in two databases.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;
import com.elvetor.maggi.db_local.DB_local;
import com.elvetor.maggi.obj.ObjChat0;
import com.elvetor.maggi.services.setCupon;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The m-prefixed int and float fields hold only the values read once in onCreate; the listeners
 * write to the database and never update them.
 */
public class SettingsActivity extends AppCompatActivity {

    private static String TAG = "SettingsActivity";
    /**
     * Built in onCreate from the open database handle; its gtip decides whether the PRO logo shows
     * and the coupon block is hidden, and its loadText/saveText keep keys such as CUPON, login,
     * PROCUPON, TIP and START_DATE.
     */
    common gcom;
    /**
     * The array order is the stored sex code: the spinner position, 0 or 1, is written to
     * settings.sex and read back through setSelection.
     */
    String[] mdataSex = {"Женский", "Мужской"};
    Context ctx;
    assets_db db;
    /**
     * Opened in onCreate and shared by every listener and by deleteAccount; becomes unusable after
     * onDestroy closes it.
     */
    SQLiteDatabase sqdb;

    /**
     * These stay 0 when no settings row has _id=1, so the fields then show 0 or 0.0 and the
     * spinner selects the first entry.
     */
    int miAge, miSex, mNotice;
    float miVes, miRost, miSuperves;

    @Override
    public void onDestroy() {
        // Pairs with the openDatabase call in onCreate, so the handle does not outlive the screen.
        super.onDestroy();
        DatabaseManager.getInstance().closeDatabase();// close db
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ctx = this;

        // init db
        DatabaseManager.initializeInstance(new assets_db(ctx.getApplicationContext()));
        // The manager must be initialised with the asset database before openDatabase, and both
        // must run before any query or listener below.
        sqdb = DatabaseManager.getInstance().openDatabase();

        // Created after sqdb is open because the handle is passed into it.
        gcom = new common(ctx, 0, 0, db, sqdb);

        // логотип PRO показываем только при gtip == 1
        ImageView imageView = findViewById(R.id.imageView4);
        if (gcom.gtip == 1) {
            imageView.setImageResource(R.drawable.sit_main_pro_02);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        // получаем данные из БД
        final Cursor cursorSetings = sqdb.rawQuery("SELECT * FROM settings where _id=1", null);
        // Only the first matching row is read; missing columns or no row leave the field defaults
        // in place.
        if (cursorSetings.moveToFirst()) {
            miAge = cursorSetings.getInt(cursorSetings.getColumnIndex("age"));
            miRost = cursorSetings.getFloat(cursorSetings.getColumnIndex("rost"));
            miSex = cursorSetings.getInt(cursorSetings.getColumnIndex("sex"));
            miVes = cursorSetings.getFloat(cursorSetings.getColumnIndex("ves"));
            miSuperves = cursorSetings.getFloat(cursorSetings.getColumnIndex("super_ves"));
            mNotice = cursorSetings.getInt(cursorSetings.getColumnIndex("notice")); // 0 - off, 1 - on
        }
        cursorSetings.close();

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.act_cupon);
        // Uses the same gtip check as the logo, so the coupon section is hidden exactly when the
        // PRO logo is shown.
        if (gcom.gtip == 1) {
            linearLayout.setVisibility(View.GONE);
        }

        Button sin = (Button) findViewById(R.id.blogin);
        sin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scanning is limited to QR codes and the image of the code is kept; the result
                // arrives in barcodeLauncher's callback, not in this click handler.
                ScanOptions options = new ScanOptions();
                options.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
                options.setPrompt(LC.getString("point_viewfinder_rectangle_qr_code_located_on_website",R.string.point_viewfinder_rectangle_qr_code_located_on_website));
                options.setOrientationLocked(false);
                options.setCameraId(0);
                options.setBeepEnabled(false);
                options.setBarcodeImageEnabled(true);
                barcodeLauncher.launch(options);
            }
        });

        Button bDelete = (Button) findViewById(R.id.bDelete);
        bDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAccount(ctx);
            }
        });

        Button bque = (Button) findViewById(R.id.bque);
        bque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

                alertDialogBuilder.setTitle("Зачем нужен купон?");
                TextView textView = new TextView(ctx);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setAutoLinkMask(Linkify.WEB_URLS);
                textView.setText("Версию PRO можно купить или активировать с помощью купона. Купон можно выиграть в еженедельном конкурсе, который мы проводим в нашей группе в контакте https://community.example/group");

                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);

                int dpValue = 20; // margin in dips
                float d = getResources().getDisplayMetrics().density;
                // Converts dp to pixels and rounds to nearest: at density 2.0, 20 * 2 + 0.5 =
                // 40.5, truncated to 40 px.
                int margin = (int)(dpValue * d + 0.5f); // margin in pixels

                // The margin goes on the left and right only, so the text does not touch the
                // dialog edges.
                alertDialogBuilder.setView(textView, margin, 0, margin, 0);

                alertDialogBuilder.setPositiveButton("Понятно", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });

        // activate cupon
        Button bkoupon = (Button) findViewById(R.id.bkoupon);
        bkoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

                alertDialogBuilder.setTitle("Введите код купона");
                alertDialogBuilder.setMessage("Для активации режима PRO введите купон.");

                final EditText userInput = new EditText(ctx);
                // Prefills the field with the coupon saved earlier under CUPON, so reopening the
                // dialog shows the last code entered.
                userInput.setText(gcom.loadText("CUPON"));
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                userInput.setLayoutParams(lp);

                int dpValue = 20; // margin in dips
                float d = getResources().getDisplayMetrics().density;
                int margin = (int)(dpValue * d + 0.5f); // margin in pixels

                alertDialogBuilder.setView(userInput, margin, 0, margin, 0);

                alertDialogBuilder.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        // Nothing happens unless a login is stored; with an empty login the dialog
                        // just closes and neither branch runs.
                        String LOGIN = gcom.loadText("login");
                        if(!LOGIN.equals("")) {
                            // A non-empty code is saved and sent through setCupon with the auth
                            // token. An empty code clears CUPON, sets PROCUPON and TIP to 0, then
                            // relaunches the package's launch activity with CLEAR_TOP.
                            if(!userInput.getText().toString().equals("")){
                                gcom.saveText("CUPON", userInput.getText().toString());
                                setCupon.startSetCupon(ctx, userInput.getText().toString(), Utils.getToken_auth());
                            }else{
                                gcom.saveText("CUPON", "");
                                gcom.saveText("PROCUPON", "0");
                                gcom.saveText("TIP", "0");
                                // перезапуск приложения с главного экрана
                                Intent mStartActivity = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mStartActivity);
                            }
                        }
                    }
                });

                alertDialogBuilder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        });

        Button bbegin = (Button) findViewById(R.id.bbegin);
        bbegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClearHistory();
            }
        });

        CheckBox cBnotice = (CheckBox) findViewById(R.id.cBnotice);
        // The checkbox starts from the stored notice flag, and every click writes 1 or 0 at once
        // with no confirm step.
        cBnotice.setChecked(mNotice == 1);
        cBnotice.setTypeface(common.neoTypeface);
        cBnotice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int mState = ((CheckBox) view).isChecked() ? 1 : 0;
                sqdb.execSQL("update settings set notice=" + mState + " where _id=1");
                Log.d("TAG", "cBnotice: " + mState);
            }
        });

        TextView et_age = (TextView) findViewById(R.id.et_age);
        et_age.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_age.setText(String.valueOf(miAge));
        et_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // -1 marks text that failed to parse, such as an empty field, and that edit is
                // skipped, so the row keeps the last number that parsed. Clearing "35" writes 3
                // and then nothing for the empty text.
                int mmAge = -1;
                try {
                    // onTextChanged fires on every keystroke, so each intermediate value is
                    // written: typing "42" writes 4 and then 42.
                    mmAge = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    System.out.println("Could not parse " + e);
                }
                if (mmAge != -1) {
                    sqdb.execSQL("update settings set age=" + mmAge + " where _id=1");
                }
                Log.d("TAG", "text: " + mmAge);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView et_rost = (TextView) findViewById(R.id.et_rost);
        et_rost.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // String.valueOf on a float always shows a decimal part, so a stored 170 appears as
        // "170.0".
        et_rost.setText(String.valueOf(miRost));
        et_rost.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float mmRost = -1;
                try {
                    // A trailing dot still parses, so "70." gives 70.0 and is written, while a
                    // lone "." throws and is skipped.
                    mmRost = Float.parseFloat(s.toString());
                } catch (NumberFormatException e) {
                    System.out.println("Could not parse " + e);
                }
                if (mmRost != -1) {
                    sqdb.execSQL("update settings set rost=" + mmRost + " where _id=1");
                }
                Log.d("TAG", "text rost: " + mmRost);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView et_ves = (TextView) findViewById(R.id.et_ves);
        et_ves.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_ves.setText(String.valueOf(miVes));
        et_ves.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float mmVes = -1;
                try {
                    mmVes = Float.parseFloat(s.toString());
                } catch (NumberFormatException e) {
                    System.out.println("Could not parse " + e);
                }
                if (mmVes != -1) {
                    // Weight is written both to the settings row and through gcom.setVes, so the
                    // two stay in step on every parsed edit.
                    sqdb.execSQL("update settings set ves=" + mmVes + " where _id=1");
                    gcom.setVes(1, mmVes);
                }
                Log.d("TAG", "text ves: " + mmVes);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView et_superves = (TextView) findViewById(R.id.et_superves);
        et_superves.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_superves.setText(String.valueOf(miSuperves));
        et_superves.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float mmSuperVes = -1;
                try {
                    mmSuperVes = Float.parseFloat(s.toString());
                } catch (NumberFormatException e) {
                    System.out.println("Could not parse " + e);
                }
                if (mmSuperVes != -1) {
                    // Same rule as the other fields: only text that parses as a float reaches the
                    // super_ves column.
                    sqdb.execSQL("update settings set super_ves=" + mmSuperVes + " where _id=1");
                }
                Log.d("TAG", "text super ves: " + mmSuperVes);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ArrayAdapter<String> Adapter = new ArrayAdapter<>(this,
                R.layout.spinner_layout, mdataSex);

        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = (Spinner) findViewById(R.id.spinner_sex);
        spinner.setAdapter(Adapter);
        spinner.setPrompt("Title");
        // miSex must be 0 or 1 to index mdataSex. Android calls onItemSelected once after layout
        // even without a tap, which writes the current position back unchanged.
        spinner.setSelection(miSex);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(
                    AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // The spinner position itself is stored, so reordering mdataSex would change the
                // meaning of stored values.
                sqdb.execSQL("update settings set sex=" + selectedItemPosition + " where _id=1");
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // авторизация по QR-коду с сайта
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            new ActivityResultCallback<ScanIntentResult>() {
                // The launcher is registered in a field initializer, which runs before onCreate,
                // as the Activity Result API requires registration before the activity starts.
                @Override
                public void onActivityResult(ScanIntentResult result) {
                    // A null result means the scan was cancelled, so nothing is parsed.
                    if (result.getContents() != null) {
                        String contents = result.getContents();
                        // Logs only the length of the scanned text, not its contents.
                        inet.Logd(TAG, "scan result length=" + contents.length());
                        try {
                            Uri uri = Uri.parse(contents);
                            String scheme = uri.getScheme();
                            String hosts = uri.getHost();
                            // Only the two listed schemes with host "auth" go on; any other code
                            // is ignored. Plain text with no scheme gives a null scheme, and the
                            // resulting exception is caught below.
                            if ((scheme.equals("sypb30") || scheme.equals("sit30")) && hosts.equals("auth")) {
                                uri.getQuery();
                                inet.Logd(TAG, "scheme=" + scheme);
                                inet.Logd(TAG, "host=" + hosts);
                                String rss = uri.getQueryParameter("redirect_url");
                                String rss2 = uri.getQueryParameter("session_id");
                                inet.Logd(TAG, "redirect_url=" + rss);
                                // The session id is masked in the log; only whether it is present
                                // is recorded.
                                inet.Logd(TAG, "session_id=" + (rss2 != null ? "***" : "null"));
                                // Passes both query values, which may be null if absent, to
                                // SplashActivity.AuthBySiteSit30 with this activity as the
                                // context.
                                SplashActivity.AuthBySiteSit30(SettingsActivity.this, rss, rss2,"",true);
                            }
                        } catch (Exception e) {
                            inet.Logd(TAG, "Exception = " + e.getMessage());
                        }
                    }
                }
            }
    );

    /**
     * Two confirmations are needed: the first dialog explains the action and the second asks
     * yes/no; only the second positive button calls the server.
     */
    public void showDeleteAccount(Context ctx){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(LC.getString("vnimanie",R.string.vnimanie));
        builder.setMessage(LC.getString("together_with_account",R.string.together_with_account) + " \"" + LC.getString("delete_your_account",R.string.delete_your_account) + "\".");
        builder.setPositiveButton(LC.getString("delete_your_account",R.string.delete_your_account), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(ctx);
                builder2.setTitle(LC.getString("vnimanie",R.string.vnimanie));
                builder2.setMessage(LC.getString("you_sure_you_want_delete_account",R.string.you_sure_you_want_delete_account));
                builder2.setPositiveButton(LC.getString("yes",R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which2) {
                        String s_device_id = Installation.id(ctx);
                        String token_auth = Utils.getToken_auth();
                        // Retrofit's enqueue runs the call in the background and, on Android,
                        // delivers the callbacks on the main thread, so the Toast and restart
                        // calls below run on the UI thread.
                        App.getApi().deleteAccount(s_device_id,token_auth).enqueue(new Callback<ObjChat0>() {
                            @Override
                            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                                // Any successful HTTP response with a body gets the same handling
                                // whatever getCode returns. HTTP errors and empty bodies only show
                                // a toast and leave local data untouched.
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().getCode() == 0) {
                                        // The installation id is regenerated and the stored token
                                        // emptied before the local reset, so after the restart the
                                        // app no longer holds the old identity.
                                        Installation.newID(ctx);
                                        Utils.saveText(App.applicationContext, "token_auth", "");
                                        // Day 1 means START_DATE becomes today and all day-indexed
                                        // history is removed.
                                        deleteAccount(1);
                                        Utils.restartApp();
                                    } else {
                                        Installation.newID(ctx);
                                        Utils.saveText(App.applicationContext, "token_auth", "");
                                        deleteAccount(1);
                                        Utils.restartApp();
                                    }
                                } else {
                                    Toast.makeText(ctx, "Ошибка! Повторите попытку через некоторое время.", Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onFailure(Call<ObjChat0> call, Throwable t) {
                                // Network failures leave everything in place; the user can retry
                                // from the dialog.
                                inet.Logd(TAG, "onFailure = " + t.getMessage());
                                Toast.makeText(ctx, "Ошибка! Повторите попытку через некоторое время.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                // A null listener still closes the dialog on Cancel, with no other effect.
                builder2.setNegativeButton(LC.getString("cancel",R.string.cancel), null);
                builder2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                builder2.show();
            }
        });
        builder.setNegativeButton(LC.getString("cancel",R.string.cancel), null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        builder.show();
    }

    /**
     * Asks for a day number and restarts the program from that day through deleteAccount; invalid
     * input shows a toast and changes nothing.
     */
    public void ClearHistory() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        alertDialogBuilder.setTitle("Вы действительно хотите изменить данные системы?");
        alertDialogBuilder.setMessage("Это действие повлечет за собой удаление всех данных и статистики!");
        LinearLayout mView = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_settings, null);

        final EditText tenum = (EditText)mView.findViewById(R.id.tenum);
        // The decimal flag lets the keyboard offer ".", which is why the checks below must reject
        // it.
        tenum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        alertDialogBuilder.setView(mView);

        alertDialogBuilder.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Empty text and a lone dot are rejected first with the same message used for
                // out-of-range values.
                if (tenum.getText().toString().equals("") || tenum.getText().toString().equals(".")) {
                    Toast.makeText(ctx, "Операция не завершена, укажите правильное значение!", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("TAG", "tenum=" + tenum.getText().toString());
                    int mmMunusDay = -1;
                    try {
                        // Integer.valueOf throws on decimals such as "3.5", leaving -1, which the
                        // range check below then rejects.
                        mmMunusDay = Integer.valueOf(tenum.getText().toString());
                    } catch (Exception e) {
                    }

                    // Accepted days are 1 to 28 inclusive; 0 or 29 shows the error toast and
                    // deletes nothing.
                    if (mmMunusDay < 1 || mmMunusDay > 28) {
                        Toast.makeText(ctx, "Операция не завершена, укажите правильное значение!", Toast.LENGTH_LONG).show();
                    } else {
                        deleteAccount(mmMunusDay);
                    }
                }
            }
        });

        alertDialogBuilder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Makes today count as day mnDay: START_DATE moves back mnDay - 1 days, rows for that day and
     * later are deleted, and read/shown flags are reset. If today is the 10th, mnDay 5 sets the
     * start to the 6th, so days 6 to 10 are days 1 to 5.
     */
    private void deleteAccount(int mnDay) {

        int mmMunusDay = mnDay;
        LocalDate today = new LocalDate();
        // LocalDate.toDate gives the start of today, so newDate is also midnight, matching the
        // fixed 00:00:00 in the format.
        DateTime date = new DateTime(today.toDate());
        // Subtracts mnDay - 1 because today is itself counted as a day; mnDay 1 subtracts nothing.
        DateTime newDate = date.minusDays(mmMunusDay - 1);
        String now = newDate.toString("yyyy-MM-dd 00:00:00");
        Log.d("TAG", "now=" + now + " mMunusDay=" + mmMunusDay);

        gcom.saveText("START_DATE", now);
        // The statistic table is cleared in full, whatever the chosen day.
        sqdb.execSQL("DELETE FROM statistic");
        // obems lives in a separate local database that is opened and closed here; the other
        // tables are in sqdb.
        DB_local dbl = new DB_local(ctx);
        SQLiteDatabase db2 = dbl.getWritableDatabase();
        // day>= keeps earlier rows, so mnDay 5 leaves days 1 to 4 and removes day 5 onward.
        db2.execSQL("DELETE FROM obems where day>=" + mmMunusDay);
        dbl.close();
        sqdb.execSQL("DELETE FROM chart where day>=" + mmMunusDay);
        sqdb.execSQL("DELETE FROM days where day>=" + mmMunusDay);
        sqdb.execSQL("DELETE FROM days_krasota where day>=" + mmMunusDay);
        sqdb.execSQL("DELETE FROM days_sport where day>=" + mmMunusDay);
        sqdb.execSQL("DELETE FROM days_water where day>=" + mmMunusDay);

        // These flag resets apply to every row, not only to the deleted days.
        sqdb.execSQL("update recepts set is_read=0");
        sqdb.execSQL("update sports set is_read=0");
        sqdb.execSQL("update krasota set is_read=0");
        sqdb.execSQL("update prize set is_show=0, is_success=0");

        // Both toasts are queued and shown one after the other, the second naming the new current
        // day.
        Toast.makeText(ctx, "Операция завершена!", Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, "Вы перешли на " + mmMunusDay + " день!", Toast.LENGTH_LONG).show();
    }

}
