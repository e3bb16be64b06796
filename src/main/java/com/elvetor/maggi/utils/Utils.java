package com.elvetor.maggi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.elvetor.maggi.App;
import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.obj.ObjPay;
import com.elvetor.maggi.obj.cupon.SetUserData;
import com.google.gson.Gson;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App-wide helpers. Texts live in the "SETTINGS" preferences, the same file that common and App
 * read and write; the paid (PRO) state is its "TIP" value, which common reads as gtip.
 */
public class Utils {
    private static final String SETTINGS = "SETTINGS";

    public static String loadText(Context ctx, String name) {
        SharedPreferences settings = ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return settings.getString(name, "");
    }

    public static void saveText(Context ctx, String name, String value) {
        SharedPreferences settings = ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        settings.edit().putString(name, value).commit();
    }

    public static String getToken_auth() {
        return loadText(App.applicationContext, "token_auth");
    }

    public static boolean getPay(Context ctx) {
        return loadText(ctx, "TIP").equals("1");
    }

    public static void setPay(Context ctx, boolean pay) {
        saveText(ctx, "TIP", pay ? "1" : "0");
    }

    /** The subscription that only turns the ads off. */
    public static void setPayReklama(Context ctx, boolean pay) {
        saveText(ctx, "PAY_REKLAMA", pay ? "1" : "0");
    }

    /** True when PRO comes from an accepted coupon code, so a purchase changes nothing to show. */
    public static boolean getCODEF(Context ctx) {
        return loadText(ctx, "PROCUPON").equals("1");
    }

    /** Keeps the purchases to send to the server with the profile (setinfo.php, JSON_PAY). */
    public static void savePaysForServer(List<ObjPay> pays) {
        saveText(App.applicationContext, "JSON_PAY", new Gson().toJson(pays));
    }

    public static void restartApp() {
        ProcessPhoenix.triggerRebirth(App.applicationContext);
    }

    public static boolean hasConnection(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static SetUserData getScreenResolution(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return new SetUserData(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    public static String getJsonLocale(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        java.util.Map<String, String> map = new java.util.LinkedHashMap<>();
        map.put("lang", locale.getLanguage());
        map.put("country", locale.getCountry());
        map.put("timezone", TimeZone.getDefault().getID());
        return new Gson().toJson(map);
    }

    /** Full-screen ads keep the pause the server sets (time_pause_for_full_ads, seconds). */
    public static boolean isShow_banner(String banner_name) {
        long pause = SC.getInstance().loadLong(SC.TIME_PAUSE_FOR_FULL_ADS, 0) * 1000L;
        long last = SC.getInstance().loadLong("date_" + banner_name, 0);
        return System.currentTimeMillis() - last >= pause;
    }

    public static void setDate_banner(String banner_name) {
        SC.getInstance().saveLong("date_" + banner_name, System.currentTimeMillis());
    }

    public static void _muteSound(Context ctx) {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
    }

    public static void _unmuteSound(Context ctx) {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
    }
}
