/*
 * Keeps one shared object over the private preferences file "mainconfig" and offers typed save and
 * load calls on it, plus a set of string key constants. The constructor opens the file through
 * App.applicationContext and copies a few values into fields, so that context must be set before
 * SC is first touched. Each save and load method goes through getInstance() rather than this, so
 * any SC object reads and writes the same file. Saves call commit(), which writes synchronously on
 * the calling thread.
 */
package com.elvetor.maggi.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvetor.maggi.App;

public class SC {
    /**
     * Created when the class initializes, so getInstance normally returns it at once; volatile
     * lets the double-checked locking below see a fully built object from any thread.
     */
    private static volatile SC Instance = new SC();

    /**
     * Every save, load and static getter uses the copy held by Instance, not the one on the object
     * the call was made on.
     */
    private SharedPreferences mainPreferences;
    /**
     * These fields are read once in the constructor, with defaults of 0, false or the empty
     * string; later writes to the file do not update them.
     */
    int imperialSystemType;
    boolean exampleBoolean;
    int exampleInteger;
    String exampleString;

    /**
     * Public, so extra objects can be built, but each opens the same file and its methods still
     * act through getInstance().
     */
    public SC() {
        mainPreferences = App.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
        imperialSystemType = mainPreferences.getInt("imperialSystemType", 0);
        exampleBoolean = mainPreferences.getBoolean("exampleBoolean", false);
        exampleInteger = mainPreferences.getInt("exampleBoolean", 0);
        exampleString = mainPreferences.getString("exampleString", "");
    }
    /**
     * Double-checked locking: the first read skips the lock, and the second read inside it stops
     * two threads that both saw null from each creating an object.
     */
    public static SC getInstance() {
        SC localInstance = Instance;
        if (localInstance == null) {
            synchronized (SC.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new SC();
                }
            }
        }
        return localInstance;
    }

    /**
     * Static shortcut for callers that need the raw SharedPreferences, for example for a value
     * type not covered below.
     */
    static public SharedPreferences getGlobalMainSettings() {
        return getInstance().mainPreferences;
    }

    /**
     * Uses a fresh editor per call and blocks until commit() has stored the value; commit's
     * boolean result is ignored, so a failed write goes unreported.
     */
    public void saveString(String name, String value) {
        SharedPreferences.Editor editor = getInstance().mainPreferences.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * Returns defValue when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public String loadString(String name, String defValue) {
        return getInstance().mainPreferences.getString(name, defValue);
    }

    /**
     * Same pattern as saveString: each value is committed on its own rather than batched with
     * others.
     */
    public void saveLong(String name, long value) {
        SharedPreferences.Editor editor = getInstance().mainPreferences.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    public long loadLong(String name, long defValue) {
        return getInstance().mainPreferences.getLong(name, defValue);
    }

    public void saveFloat(String name, float value) {
        SharedPreferences.Editor editor = getInstance().mainPreferences.edit();
        editor.putFloat(name, value);
        editor.commit();
    }

    public float loadFloat(String name, float defValue) {
        return getInstance().mainPreferences.getFloat(name, defValue);
    }

    public void saveBool(String name, boolean value) {
        SharedPreferences.Editor editor = getInstance().mainPreferences.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public boolean loadBool(String name, boolean defValue) {
        return getInstance().mainPreferences.getBoolean(name, defValue);
    }

    //####### Args #######
    static public final String UPDATE_CODE = "UPDATE_CODE";
    /**
     * Most keys equal their constant's name, but some differ, such as cntPoints holding
     * "cnt_points", so callers must use the constant rather than retype the name.
     */
    static public final String UPDATE_VALUE = "UPDATE_VALUE";
    static public final String TIP_ADS = "TIP_ADS";
    static public final String SHEYA_LAST_VALUE = "SHEYA_LAST_VALUE";
    static public final String NOGA_IKRA_LAST_VALUE = "NOGA_IKRA_LAST_VALUE";
    static public final String NOGA_VERH_LAST_VALUE = "NOGA_VERH_LAST_VALUE";
    static public final String VES_LAST_VALUE = "VES_LAST_VALUE";
    static public final String TALIA_LAST_VALUE = "TALIA_LAST_VALUE";
    static public final String BEDRO_LAST_VALUE = "BEDRO_LAST_VALUE";
    static public final String GRUD_LAST_VALUE = "GRUD_LAST_VALUE";
    static public final String GIVOT_LAST_VALUE = "GIVOT_LAST_VALUE";
    static public final String RUKA_LAST_VALUE = "RUKA_LAST_VALUE";
    static public final String ZAPYASTIE_LAST_VALUE = "ZAPYASTIE_LAST_VALUE";
    static public final String TYPE_EDIT_VOLUME = "TYPE_EDIT_VOLUME";
    static public final String metricsTypeLength = "metricsTypeLength";
    static public final String metricsTypeVolume = "metricsTypeVolume";
    static public final String metricsTypeWeight = "metricsTypeWeight";
    static public final String metricsTypeWeightSmall = "metricsTypeWeightSmall";

    static public final String STEP_DATE = "STEP_DATE";
    static public final String STEP_RUN_DATE = "STEP_RUN_DATE";
    static public final String STEP_LOG_DATE = "STEP_LOG_DATE";
    static public final String STEP_DAY_VALUE = "STEP_DAY_VALUE";
    static public final String STEP_FIRST_VALUE = "STEP_FIRST_VALUE";
    static public final String STEP_HOUR_REBOOT_DEVICE = "STEP_HOUR_REBOOT_DEVICE";
    static public final String STEP_REBOOT_DEVICE = "STEP_REBOOT_DEVICE";
    static public final String STEP_BEFORE_REBOOT_VALUE = "STEP_BEFORE_REBOOT_VALUE";

    static public final String STEP_HOUR_VALUE = "STEP_HOUR_VALUE";
    static public final String STEP_FIRST_HOUR_VALUE = "STEP_FIRST_HOUR_VALUE";
    static public final String STEP_LAST_HOUR = "STEP_LAST_HOUR";
    static public final String STEP_BEFORE_REBOOT_HOUR_VALUE = "STEP_BEFORE_REBOOT_HOUR_VALUE";
    static public final String STEP_LAST_STEP_DATE = "STEP_LAST_STEP_DATE";
    static public final String STEP_ID_FROM_DNEVNIK = "STEP_ID_FROM_DNEVNIK";
    static public final String cntPoints = "cnt_points";
    static public final String loadSuccesGoogleADS = "loadSuccesGoogleADS";
    static public final String FIRTS_SHOW_STEPS_DIALOG = "FIRTS_SHOW_STEPS_DIALOG";
    static public final String STEP_DAY_SDVIG = "STEP_DAY_SDVIG";
    static public final String TIME_PAUSE_FOR_FULL_ADS = "time_pause_for_full_ads";


    static public final String TYPE_EDIT = "type_edit";
    static public final String LANG_STRING = "lang_string";
    static public final String TIME_CHANGE_BANNER_ADS = "time_change_banner_ads";
    static public final String TYPE_PRICE = "type_price";
    static public final String BLINK_EDIT_MEALS = "blink_edit_meals";

    static public final String BANNER_FULL_CHAT = "banner_full_chat";
    static public final String BANNER_FULL_OSNOV = "banner_full_osnov";
    static public final String BANNER_CHAT = "banner_chat";
    static public final String BANNER_CHAT_HSIZE = "banner_chat_hsize";
    static public final String HUAWEI_ACTIVE = "HUAWEI_ACTIVE";
    static public final String HUAWEI_PUSH_ID = "HUAWEI_PUSH_ID";
    static public final String HUAWEI_DEVICE_INFO = "HUAWEI_DEVICE_INFO";
    static public final String HUAWEI_ASK = "HUAWEI_ASK";
     static public final String SPISOK_HISTORY_SORT = "SPISOK_HISTORY_SORT";


    static public final String ID_BANNER_SPISKI_YANDEX = "id_banner_spiski_yandex";
    static public final String ID_FULL_SPISKI_YANDEX = "id_full_spiski_yandex";
    static public final String ID_FULL_CHAT_YANDEX = "id_full_chat_yandex";
    static public final String ID_CHAT_BANNER_YANDEX = "id_chat_banner_yandex";

    //####### //Args #######
}
