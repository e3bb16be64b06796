package com.elvetor.maggi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elvetor.maggi.obj.ObjChat0;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in on the site by the QR code it shows. (The splash screen that held this in other versions
 * is not part of this one: LoadActivity starts the app.)
 */
public class SplashActivity {
    private static final String TAG = "SplashActivity";

    /**
     * Confirms the site's session for this user (the stored token when token is empty); once the
     * server has it, the site's redirect_url is opened.
     */
    public static void AuthBySiteSit30(final Activity activity, final String redirect_url, String session_id, String token, boolean is_qr_code) {
        if (token.equals("")) token = Utils.getToken_auth();
        App.getApiChat().authSiteBySession(Installation.id(activity), token, session_id, is_qr_code ? 1 : 0).enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0
                        && redirect_url != null && !redirect_url.equals("")) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect_url)));
                }
            }

            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                inet.Logd(TAG, "authSiteBySession onFailure = " + t.getMessage());
            }
        });
    }
}
