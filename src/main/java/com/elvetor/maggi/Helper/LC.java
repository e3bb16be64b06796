/*
 * Holds one process-wide localization object that loads translated strings from asset XML, picks
 * the active language, and formats times, dates, lengths and locale-specific images. The
 * constructor registers the single built-in Russian entry, picks a LocaleInfo from the saved
 * preference and then the system locale, and loads its strings through applyLanguage, which chains
 * ReadFromfile into getLocaleStringStrings and replaces localeValues. It also registers a
 * time-change receiver and seeds unit preferences when the imperial system applies. The static
 * getters look up localeValues first and fall back to Android resource ids. Image lookups build
 * asset paths of the form images/<lang>/<key>.png and fall back to drawable resources. The
 * constructor reads App.applicationContext, so that context must be set before the first
 * getInstance call.
 */
package com.elvetor.maggi.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Xml;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.elvetor.maggi.App;
import com.elvetor.maggi.inet;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class LC {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile LC Instance = null;
    /**
     * Replaced as a whole by each successful applyLanguage; while it lacks a key, lookups fall
     * back to the resource id passed by the caller.
     */
    private HashMap<String, String> localeValues = new HashMap<>();
    private Locale systemDefaultLocale;
    /**
     * Static and shared by all callers; it is set in the constructor and refreshed by
     * TimeZoneChangedReceiver, and getTimeLocale reads it, so it is false until the first
     * getInstance.
     */
    public static boolean is24HourFormat;
    /**
     * Keyed by shortName; getLanguageFromDict lowercases and swaps hyphens for underscores before
     * the lookup, so keys must be stored in that form to be found.
     */
    public HashMap<String, LocaleInfo> languagesDict = new HashMap<>();
    public ArrayList<LocaleInfo> languages = new ArrayList<>();
    private boolean reloadLastFile = false;
    private static final String TAG = "LocaleController";
    /**
     * Stays "ru" until applyLanguage succeeds; langPath is then overwritten with the chosen
     * LocaleInfo's pathToFile.
     */
    String  langCode = "ru";
    String langPath = "ru";


    /**
     * The first null check runs without the lock for speed, and the second, inside the lock, makes
     * sure only one LC is built when threads race; the local copy reads the volatile field once on
     * the fast path.
     */
    public static LC getInstance() {
        LC localeInstance = Instance;
        if (localeInstance == null) {
            synchronized (LC.class) {
                localeInstance = Instance;
                if (localeInstance == null) {
                    localeInstance = new LC();
                    Instance = localeInstance;
                }
            }
        }
        return localeInstance;
    }

    public String getLangCode(){
        return langCode;
    }
    /**
     * systemDefaultLocale is assigned in the constructor, so it is non-null once any instance
     * exists.
     */
    public String getLangSystemCode(){return systemDefaultLocale.getLanguage();}
    /**
     * Returns null for any langCode that was applied but never registered in languagesDict.
     */
    public LocaleInfo getCurrentLocaleInfo(){
        LC localeController = LC.getInstance();
        String langCode = localeController.getLangCode();
        return languagesDict.get(langCode);

    }
    /**
     * Feeds the images/<lang>/ directory used by every image lookup below, so all of them use the
     * same resolved code.
     */
    public String getPathLang(){
        LC localeController = getInstance();
        String lang = localeController.getLangCode();
        return getDefaultLang(lang);
    }
    // only the Russian language pack is bundled, so every code resolves to it
    private String getDefaultLang(String lang){

        // lang must be non-null here, or equals throws a NullPointerException.
        if (!lang.equals("ru")) {
            lang = "ru";
        }
        inet.Logd(TAG, "getDefaultLang lang=" + lang);
        return lang;
    }
    /**
     * The LocaleInfo built here has no pathToFile, so a successful apply leaves langPath null;
     * override=true persists the system code as the user's choice.
     */
    public void applySystemLanguage(){
        LocaleInfo info = new LocaleInfo();
        if(systemDefaultLocale.getLanguage() != null){
            inet.Logd(TAG,"applySystemLanguage 1 "+systemDefaultLocale.getLanguage());
            info.shortName = info.pluralLangCode = systemDefaultLocale.getLanguage();
            inet.Logd(TAG,"applySystemLanguage localeInfo.shortName "+info.shortName);
        }else{
            inet.Logd(TAG,"applySystemLanguage 2");
            info.pluralLangCode = info.shortName = "en";
        }
        LC.getInstance().applyLanguage(info, true);
    }
    /**
     * ReadFromfile swallows its own errors and returns an empty string, so a missing asset does
     * not reach the catch below; whatever the parser returns for it replaces localeValues. Only an
     * exception here returns early, leaving the previous strings, langCode and preference
     * untouched.
     */
    public void applyLanguage(LocaleInfo localeInfo, boolean override) {
        if (localeInfo == null) {
            return;
        }
        try {
            String content=ReadFromfile(localeInfo.shortName + "_strings.xml",App.applicationContext);
            localeValues = getLocaleStringStrings(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)),false);
        } catch (Exception e) {
            Log.d(TAG, "Error = " + e.getMessage());
            return;
        }
        // The constructor passes true only when the saved preference already named a registered
        // language, so fallback choices are applied for this run but never written back.
        if (override) {
            SC.getInstance().saveString(SC.LANG_STRING, localeInfo.shortName);
        }
        // These update last, so a failed load never leaves langCode pointing at strings that were
        // not loaded.
        langCode = localeInfo.shortName;
        langPath = localeInfo.pathToFile;
    }

    /**
     * Parses <string name="key">text</string> entries, using the first attribute's value as the
     * key whatever its name. With is=false, a literal backslash-n becomes a newline, every other
     * backslash is dropped and &lt; becomes <, so Don\'t\nstop yields "Don't", a line break,
     * "stop". With is=true the reverse escaping is applied. Any parse error returns an empty map
     * and sets reloadLastFile. The stream is always closed.
     */
    private HashMap<String, String> getLocaleStringStrings(InputStream stream, boolean is) {
        // Reset first so the flag describes only this parse.
        reloadLastFile = false;
        try {
            HashMap<String, String> stringMap = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            String name = null;
            String value = null;
            String attrName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    name = parser.getName();
                    // Attribute 0 becomes the key whatever its name, so an element with a
                    // different first attribute gives a different key.
                    if (parser.getAttributeCount() > 0) {
                        attrName = parser.getAttributeValue(0);
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Text is kept only while the current element carries an attribute; whitespace
                    // between entries follows an END_TAG that cleared attrName, so it is ignored.
                    if (attrName != null) {
                        value = parser.getText();
                        if (value != null) {
                            if (is) {
                                value = value.replace("<", "&lt;").replace(">", "&gt;").replace("'", "\\'").replace("& ", "&amp; ");
                            } else {
                                // Order matters: turning the backslash-n pair into a newline must
                                // come before dropping all backslashes, or a\nb would become anb.
                                String value2 = value.replace("\\n", "\n").replace("\\", "");
                                value = value2.replace("&lt;", "<");
                                // reloadLastFile is set when at least one value contained &lt;.
                                if (!reloadLastFile && !value.equals(value2)) {
                                    reloadLastFile = true;
                                }
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Clearing on every closing tag keeps an empty element from being paired with
                    // text from a later element.
                    name = null;
                    value = null;
                    attrName = null;
                }
                // An element with no text produces no TEXT event and is skipped, leaving that key
                // to the resource fallback; a repeated key overwrites the earlier one, so the last
                // occurrence wins.
                if (name != null && name.equals("string") && value != null && attrName != null
                        && value.length() != 0 && attrName.length() != 0) {
                    stringMap.put(attrName, value);
                    // Clearing right after storing makes sure the same element cannot be stored
                    // twice.
                    name = null;
                    value = null;
                    attrName = null;
                }
                eventType = parser.next();
            }
            return stringMap;
        } catch (Exception e2) {
            // Any entries parsed before the failure are discarded along with the partial map.
            reloadLastFile = true;
            return new HashMap<>();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e4) {
                inet.Logd(TAG, "Error = " + e4.getMessage());
            }
        }
    }

    /**
     * Reads assets/lang_string/<fileName> as UTF-8 and joins lines with no separator, so a value
     * split across lines is glued together, for example "a" then "b" becomes "ab"; escaped
     * newlines survive because the parser converts them later. On any read error it returns
     * whatever was read so far, which is the empty string when the file cannot be opened.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        BufferedReader reader = null;
        InputStreamReader inputreader = null;
        try {
            in = context.getAssets().open("lang_string/"+fileName);
            inputreader = new InputStreamReader(in, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputreader);
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        }
        catch (Exception e) {
            e.getMessage();
        }
        finally {
            // Errors while closing are ignored so they cannot hide content already read.
            try {
                if (inputreader != null) {
                    inputreader.close();
                }
                if (in != null) {
                    in.close();
                }
                if (reader != null) {
                    reader.close();
                }
            }
            catch (Exception e) {
                e.getMessage();
            }
        }

        String str = builder.toString();
        return str;
    }


    /**
     * Normalizes before the lookup, for example "RU" becomes "ru" and "pt-BR" becomes "pt_br";
     * null input returns null.
     */
    public LocaleInfo getLanguageFromDict(String langCode) {
        if (langCode == null) {
            return null;
        }
        String catchCode = langCode.toLowerCase().replace("-", "_");
        inet.Logd(TAG, "getLanguageFromDict key = " + catchCode);
        return languagesDict.get(catchCode);
    }

    /**
     * Plain data holder; within this class only name, nameEnglish, shortName, pluralLangCode,
     * pathToFile and builtIn are ever assigned.
     */
    public static class LocaleInfo {
        public String name;
        public String nameEnglish;
        public String shortName;
        public String pluralLangCode;
        public String baseLangCode;
        public boolean builtIn;
        public String pathToFile;
        public boolean isRtl;
        public int version;
        public int serverIndex;
        public int baseVersion;

    }

    /**
     * Registers the one built-in language before resolving, so the final fallback below can always
     * find "ru".
     */
    private LC() {
        LocaleInfo localeInfo2 = new LocaleInfo();
        localeInfo2.name = "Русский";
        localeInfo2.nameEnglish = "Russian";
        localeInfo2.pluralLangCode = "ru";
        localeInfo2.shortName = "ru";
        localeInfo2.pathToFile = String.valueOf(localeInfo2.shortName);
        localeInfo2.builtIn = true;
        languages.add(localeInfo2);
        languagesDict.put(localeInfo2.shortName, localeInfo2);




        LocaleInfo currentInfo = null;
        // Records whether the saved preference resolved; it becomes applyLanguage's override flag.
        boolean is = false;
        is24HourFormat = DateFormat.is24HourFormat(App.applicationContext);
        systemDefaultLocale = Locale.getDefault();
        try {
            // The fallback chain is saved code, then system language, then the full locale string,
            // then getDefaultLang. For example, saved "en", system "de" and locale "de_DE" all
            // miss, and getDefaultLang gives "ru", which is registered.
            String lang = SC.getInstance().loadString(SC.LANG_STRING,null);
            if (lang != null) {
                currentInfo = getLanguageFromDict(lang);
                is = currentInfo != null;
            }

            inet.Logd(TAG, "1 lang " + lang);

            inet.Logd(TAG, "11 lang systemDefaultLocale " + systemDefaultLocale.getLanguage());
            inet.Logd(TAG, "1 (currentInfo == null) = " + (currentInfo == null));
            if ((currentInfo == null) && (systemDefaultLocale.getLanguage() != null)) {
                currentInfo = getLanguageFromDict(systemDefaultLocale.getLanguage());
            }
            inet.Logd(TAG, "1 getLocaleString(systemDefaultLocale) = " + getLocaleString(systemDefaultLocale));
            if (currentInfo == null) {
                currentInfo = getLanguageFromDict(getLocaleString(systemDefaultLocale));
            }


            if (currentInfo == null) {
                currentInfo = getLanguageFromDict(getDefaultLang(systemDefaultLocale.getLanguage()));
            }
            // The last fallback always resolves to the registered "ru" entry, so currentInfo is
            // non-null by this point; other failures in the block are only logged.
            inet.Logd(TAG, "2 currentInfo " + currentInfo.shortName);

            applyLanguage(currentInfo, is);
        } catch (Exception e) {
            inet.Logd(TAG, "Error " + e.getMessage());
        }


        // Registered on the application context for time-zone and clock changes so is24HourFormat
        // follows the device setting; a registration failure is only logged.
        try {
            IntentFilter timezoneFilter = new IntentFilter();
            timezoneFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            timezoneFilter.addAction("android.intent.action.TIME_SET");
            App.applicationContext.registerReceiver(new TimeZoneChangedReceiver(), timezoneFilter);
        } catch (Exception e2) {
            inet.Logd(TAG, "Error " + e2.getMessage());
        }

        // Each default is written only when the stored value is the -1 "missing" sentinel, so
        // choices the user already saved are left alone.
        if (getUseImperialSystemType()) {
            if (SC.getInstance().loadLong(SC.metricsTypeWeight,-1) == -1) {
                SC.getInstance().saveLong(SC.metricsTypeWeight,2);
            }
            if (SC.getInstance().loadLong(SC.metricsTypeLength,-1) == -1) {
               SC.getInstance().saveLong(SC.metricsTypeLength,1);
            }
            if (SC.getInstance().loadLong(SC.metricsTypeWeightSmall,-1) == -1) {
                SC.getInstance().saveLong(SC.metricsTypeWeightSmall,1);
            }
            if (SC.getInstance().loadLong(SC.metricsTypeVolume,-1) == -1) {
                SC.getInstance().saveLong(SC.metricsTypeVolume,1);
            }
        }


    }

    /**
     * Builds language_country_variant; for example en/US/"" gives "en_US", and de/""/x gives
     * "de__x". It returns "en" for a null locale or when both language and country are empty; the
     * 11 is only an initial capacity.
     */
    private String getLocaleString(Locale locale) {
        if (locale == null) {
            return "en";
        }
        String languageCode = locale.getLanguage();
        String countryCode = locale.getCountry();
        String variantCode = locale.getVariant();
        if (languageCode.length() == 0 && countryCode.length() == 0) {
            return "en";
        }
        StringBuilder result = new StringBuilder(11);
        result.append(languageCode);
        if (countryCode.length() > 0 || variantCode.length() > 0) {
            result.append('_');
        }
        result.append(countryCode);
        if (variantCode.length() > 0) {
            result.append('_');
        }
        result.append(variantCode);
        return result.toString();
    }

    /**
     * Looks up the loaded strings, then the resource id, and finally returns "LOC_ERR:" plus the
     * key, so it does not return null.
     */
    public static String getString(final String key, final int res) {
        LC localeInstance = getInstance();
        return localeInstance.getStringInternal(key, res);
    }

    /**
     * String.format runs in the default locale; a missing resource or a mismatched format argument
     * is caught and yields "LOC_ERR: " plus the key, with a space unlike getString.
     */
    public static String formatString(String key, int res, Object... args) {
        try {
            String value = getInstance().localeValues.get(key);
            Context applicationContext = App.applicationContext;
            if (value == null) {
                value = applicationContext.getString(res);
            }
            return String.format(value, args);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            return "LOC_ERR: " + key;
        }
    }

    /**
     * Null for either argument returns ""; non-numeric text makes Integer.parseInt throw to the
     * caller, since nothing here catches it.
     */
    public static String getTimeLocale(String hour, String min) {
        if (hour != null) {
            if (min != null) {
                return getTimeLocale(Integer.parseInt(hour), Integer.parseInt(min));
            }
        }

        return "";
    }

    /**
     * In 24-hour mode, 7 and 5 give "07:05". In 12-hour mode the Calendar maps the hour, so 13 and
     * 5 give "01:05 PM" and 0 and 30 give "12:30 AM", because HOUR 0 is printed as 12. The AM and
     * PM markers are fixed English text, and on any exception the 24-hour string is returned after
     * being reported to Crashlytics.
     */
    public static String getTimeLocale(int hour, int min) {
        String time = getTimeValueNolic(hour)+":"+getTimeValueNolic(min);
        try{
            if (!is24HourFormat) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, min);
                String hrs = "";
                if (calendar.get(Calendar.AM_PM)==0) {
                    hrs = "AM";
                }else if (calendar.get(Calendar.AM_PM)==1) {hrs = "PM";}
                time = getTimeValueNolic(Integer.parseInt(calendar.get(Calendar.HOUR)==0?"12":""+calendar.get(Calendar.HOUR)))+":"+
                        getTimeValueNolic(calendar.get(Calendar.MINUTE))+" "+hrs;
            }

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }



        return time;
    }

    /**
     * Uses a Locale built from the active language code; if that throws, it retries with the
     * device locale, and a second failure propagates.
     */
    public static String getStringDateTimeLocale(int style,int style2,Date date) {

        try {
            java.text.DateFormat df = java.text.DateFormat.getDateTimeInstance(style, style2, new Locale(getInstance().getLangCode()));
            return df.format(date);
        }catch (Exception e){
            java.text.DateFormat di = java.text.DateFormat.getDateTimeInstance(style, style2, Locale.getDefault());
            return di.format(date);
        }

    }

    /**
     * Same as the date-time variant but with two fallbacks, returning "" when both formatters
     * fail.
     */
    public static String getStringDateLocale(int style,Date date) {

        try {
            java.text.DateFormat df = java.text.DateFormat.getDateInstance(style, new Locale(getInstance().getLangCode()));
            return df.format(date);
        }catch (Exception e){
            try {
                java.text.DateFormat df = java.text.DateFormat.getDateInstance(style, Locale.getDefault());
                return df.format(date);
            }catch (Exception u){
                return "";
            }
        }

    }

    /**
     * Tries the active language's locale, then the default locale, then returns "LOC_ERR: " plus
     * the format string.
     */
    public static String getStringFormatLocale(String format,Object... args) {
        try{
            Locale userLocale = new Locale(getInstance().getLangCode());
            return String.format(userLocale, format, args);
        }catch (Exception e){
            try {
                return String.format(format, args);
            }catch (Exception u){
                return "LOC_ERR: " + format;
            }
        }
    }

    private String getStringInternal(String key, int res) {
        String value = localeValues.get(key);
        if (value == null) {
            try {
                // A bad resource id is swallowed here so the LOC_ERR marker below is used instead.
                value = App.applicationContext.getString(res);
            } catch (Exception e) {
                // ignore
            }
        }
        if (value == null) {
            value = "LOC_ERR:" + key;
        }
        return value;
    }

    /**
     * With the imperial system, 180 cm gives fut 5.905, fu 5 and a remainder of about 27.6 cm,
     * which rounds up to 11 inches, producing 5' 11" with a trailing space. Otherwise the raw
     * float is printed, so 180 gives "180.0см.".
     */
    public static String formatLength(float length) {
        // 1 inch = 2.54 cm, 1 foot = 30.48 cm
        if (getInstance().getUseImperialSystemType()) {
            float fut = length/30.48f;
            int fu = (int)fut;
            Log.d(TAG, "fut="+fu);
            float value = (fut - fu) * 30.48f;
            Log.d(TAG, "val="+value);
            int inc = (int)Math.ceil(value/2.54f);
            // A remainder rounded up to 12 inches is one more foot.
            if (inc == 12) { fu++; inc = 0; }
            Log.d(TAG, "inch="+inc);
            return fu+"' "+inc+"\" ";
        } else {
            return length + "см.";
        }
    }

    /**
     * commit writes the preference synchronously, and the cached SC field is updated too, so
     * getUseImperialSystemType sees the new value at once.
     */
    public void applySystemType(int systemType) {
        SharedPreferences prefs = SC.getGlobalMainSettings();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("imperialSystemType", systemType);
        editor.commit();
        SC.getInstance().imperialSystemType = systemType;
    }

    /**
     * Returns the SIM's ISO country code in upper case, or "EN" when there is no TelephonyManager
     * or the lookup throws.
     */
    public String getUseSimcardLang(){
        String country = "EN";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) App.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                country = telephonyManager.getSimCountryIso().toUpperCase();
                inet.Logd(TAG, "country = " + country);
            }
        } catch (Exception e) {
            Log.d(TAG, "ERROR: " + e.getMessage());
        }
        return country;
    }

    /**
     * A stored 2 forces imperial, 0 means decide from the SIM country (US, GB, MM or LR give
     * true), and any other value gives false. A missing TelephonyManager or any exception also
     * gives false.
     */
    public boolean getUseImperialSystemType() {

        if(SC.getInstance().imperialSystemType == 2){
            return SC.getInstance().imperialSystemType == 2;
        }else if(SC.getInstance().imperialSystemType == 0){
            try {
                TelephonyManager telephonyManager = (TelephonyManager) App.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String country = telephonyManager.getSimCountryIso().toUpperCase();
                    boolean value = "US".equals(country) || "GB".equals(country) || "MM".equals(country) || "LR".equals(country);
                    Log.d(TAG, "country = " + country);

                    return value;
                }
                return false;
            } catch (Exception e) {
                Log.d(TAG, "ERROR: " + e.getMessage());
                return false;
            }
        }

       return false;
    }

    /**
     * Prefers the localized asset PNG; a missing or undecodable asset, or any exception, falls
     * back to the drawable resource res.
     */
    private Drawable getDrawableInternal(String key, int res) {
        Drawable resId = null;
        try{
            Bitmap value = getBitmapFromAsset(App.applicationContext, "images/" + getInstance().getPathLang() + "/" + key + ".png");
            if(value == null){
                resId = App.applicationContext.getResources().getDrawable(res);
            }else{
                resId = new BitmapDrawable(App.applicationContext.getResources(), value);
            }

        }catch (Exception e){
            resId = App.applicationContext.getResources().getDrawable(res);
        }
        return resId;
    }
    public static Drawable getDrawable(final String key, final int res) {
        LC localeInstance = getInstance();
        return localeInstance.getDrawableInternal(key, res);
    }

    /**
     * res must be a bitmap drawable, because both fallbacks cast to BitmapDrawable. If the cast in
     * the catch block fails, the exception reaches the caller.
     */
    private Bitmap getBitmapInternal(String key, int res) {
        Bitmap value;
        try{
            value = getBitmapFromAsset(App.applicationContext, "images/" + getInstance().getPathLang() + "/" + key + ".png");
            inet.Logd(TAG, "value="+(value==null));

            if(value == null){
                value = ((BitmapDrawable) App.applicationContext.getResources().getDrawable(res)).getBitmap();
            }
            inet.Logd(TAG,"value2="+(value==null));
        }catch (Exception e){
            value = ((BitmapDrawable) App.applicationContext.getResources().getDrawable(res)).getBitmap();
            inet.Logd(TAG,"value3="+(value==null));
        }
        return value;
    }
    public static Bitmap getBitmap(final String key, final int res) {
        LC localeInstance = getInstance();
        return localeInstance.getBitmapInternal(key, res);
    }
    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode it, which tells
     * both callers to use their resource fallback.
     */
    private Bitmap getBitmapFromAsset(Context context, String imgName) {

        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(imgName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        }
        catch (Exception e){
            inet.Logd(TAG, "getBitmapFromAsset=" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Opening and closing the asset only checks that it exists; it returns the relative asset path
     * on success and null otherwise.
     */
    public static String getImagePathFromAsset(String key) {
        String imgPath = null;
        AssetManager assetManager = App.applicationContext.getAssets();

        try {
            String path_check = "images/" + getInstance().getPathLang() + "/" + key + ".png";
            inet.Logd(TAG, "getImagePathFromAsset path_check=" + path_check);
            InputStream istr = assetManager.open(path_check);
            istr.close();
            imgPath = path_check;
        }
        catch (Exception e){
            inet.Logd(TAG, "getImagePathFromAsset=" +e.getMessage());
        }
        return imgPath;
    }

    /**
     * Scales to a fixed 144 by 123 pixels whatever the screen density, which is only logged; image
     * must be a BitmapDrawable.
     */
    private Drawable resize(Drawable image) {
        Bitmap b = ((BitmapDrawable)image).getBitmap();
        final float metrics = App.applicationContext.getResources().getDisplayMetrics().scaledDensity;
        final float density = App.applicationContext.getResources().getDisplayMetrics().density;

        inet.Logd(TAG, "scaledDensity="+metrics+" "+"density="+density);
        inet.Logd(TAG, "getIntrinsicHeight="+image.getIntrinsicHeight()+" "+
                "getIntrinsicWidth="+image.getIntrinsicWidth());

        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, 144, 123, false);
        Drawable d = new BitmapDrawable(App.applicationContext.getResources(), bitmapResized);
        return d;
    }
    /**
     * Pads single-digit values with a leading zero, so 5 gives "05" and 12 stays "12".
     */
    public static String getTimeValueNolic(int time) {
        String value = String.valueOf(time);
        if (time < 10) {
            value = "0" + value;
        }
        return value;
    }

    /**
     * Inner class, so each instance keeps a reference to the LC that registered it.
     */
    private class TimeZoneChangedReceiver extends BroadcastReceiver {
        private TimeZoneChangedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh is posted to App.applicationHandler, so is24HourFormat is updated on
            // that handler's thread rather than inside the broadcast callback.
            App.applicationHandler.post(new Runnable() {
                @Override
                public void run() {
                    LC.is24HourFormat = DateFormat.is24HourFormat(App.applicationContext);
                }
            });

        }
    }


}
