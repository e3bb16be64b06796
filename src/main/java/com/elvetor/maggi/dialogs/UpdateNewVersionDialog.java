/*
 * Checks the server for a newer app build and, unless the user postponed it, shows a modal update
 * prompt. The constructor enqueues getUpdateData with the app language and market type; on a code
 * 0 reply it keeps the data in oud, today's short date in str_date and the installed versionCode,
 * then decides. Postponement lives in SC as the pair UPDATE_CODE and UPDATE_VALUE.
 * ShowUpdateDialog reads oud and str_date, so it must run only after the callback fills them.
 */
package com.elvetor.maggi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.elvetor.maggi.App;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.Multy;
import com.elvetor.maggi.R;
import com.elvetor.maggi.obj.ObjUpdate;
import com.elvetor.maggi.obj.ObjUpdateData;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateNewVersionDialog {

    private final static String TAG = "UpdateNewVersionDialog";
    private Context ctx;
    /**
     * Marker in UPDATE_CODE meaning skip a version entirely; it applies when UPDATE_VALUE holds
     * just that version code. This class only reads it.
     */
    private int DO_NEXT_VERSION = 2;
    /**
     * Marker meaning the user pressed later; paired with UPDATE_VALUE "<date>_<version>", so the
     * prompt returns on another day or for another version.
     */
    private int DO_ZAVTRA = 3;
    private ObjUpdateData oud;

    /**
     * Stays 0 if the package lookup fails, so any server version above 0 then counts as newer.
     */
    private int versionCode = 0;
    private String str_date = "";


    public UpdateNewVersionDialog(Context ctx) {
        this.ctx = ctx;

        String market = Multy.huaweiType();
        App.getApi().getUpdateData(App.getLang(), market).enqueue(new Callback<ObjUpdate>() {
            @Override
            public void onResponse(Call<ObjUpdate> call, Response<ObjUpdate> response) {

                // Unsuccessful HTTP replies and failures are dropped silently; no prompt appears.
                if (response.isSuccessful()) {
                    if (null != response.body() && response.body().getCode() == 0) {
                        oud = response.body().getData();
                        DateTime d = new DateTime();
                        DateTimeFormatter fmt = DateTimeFormat.shortDate();
                        // Current date in the default locale's short format; it forms part of the
                        // later key so suppression only matches on the same calendar day.
                        str_date = fmt.print(d);

                        // Exceptions are swallowed, leaving versionCode at its prior value.
                        try {
                            PackageInfo pInfo = App.applicationContext.getPackageManager().getPackageInfo(App.applicationContext.getPackageName(), 0);
                            versionCode = pInfo.versionCode;
                        } catch (Exception e) { }

                        // Defaults of 0 and "" match neither marker, so with nothing stored the
                        // decision rests on the version compare alone.
                        int code = (int) SC.getInstance().loadLong(SC.UPDATE_CODE, 0);
                        String value = SC.getInstance().loadString(SC.UPDATE_VALUE, "");
                        // Server version 42 against installed 40 gives true; a stored code 3 with
                        // value equal to today's date plus "_42" then turns it back to false.
                        boolean isUpdate = oud.getCodeVersion() > versionCode;
                        if (code == DO_NEXT_VERSION && value.equals(String.valueOf(oud.getCodeVersion()))) {
                            isUpdate = false;
                        }
                        if (code == DO_ZAVTRA && value.equals(str_date + "_" + oud.getCodeVersion())) {
                            isUpdate = false;
                        }
                        if (isUpdate) {
                            ShowUpdateDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjUpdate> call, Throwable t) {

            }
        });

    }

    private void ShowUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(oud.getTitle() + " " + oud.getNameVersion())
                .setMessage(oud.getNote())
                .setCancelable(false)
                .setPositiveButton(LC.getString("update", R.string.update),
                        (dialog, id) -> {
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, not an Activity.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(oud.getUrl()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.applicationContext.startActivity(intent);
                            // Clearing UPDATE_CODE to 0 drops any postponement, so the check runs
                            // fresh next time.
                            SC.getInstance().saveLong(SC.UPDATE_CODE, (long) 0);
                            if (!((Activity) ctx).isFinishing()) {
                                dialog.cancel();
                            }
                        })
                .setNegativeButton(LC.getString("later", R.string.later),
                        (dialog, id) -> {
                            SC.getInstance().saveLong(SC.UPDATE_CODE, (long) DO_ZAVTRA);
                            // Stores e.g. today's date plus "_42", which the constructor compares
                            // against to hide the prompt until the date or version changes.
                            SC.getInstance().saveString(SC.UPDATE_VALUE, str_date + "_" + oud.getCodeVersion());
                            if (!((Activity) ctx).isFinishing()) {
                                dialog.cancel();
                            }
                        }
                )
                .setOnDismissListener(dialog -> {

                });
        AlertDialog alert = builder.create();
        // Showing is skipped when the activity is finishing, since the dialog would have no live
        // window.
        if (!((Activity) ctx).isFinishing()) {
            alert.show();
        }
    }

}
