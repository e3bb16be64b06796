/*
 * Collects the app's network, file-storage and media helpers. The static getPost and getSitProfile
 * calls post device and session fields as form data to server scripts through OkHttp. The download
 * helpers save URL contents into a folder after checking that the target stays inside it. getPath
 * and getDataColumn turn content Uris into file paths through MediaStore. Other helpers hash files
 * with SHA-512 and render a view into a PNG. On the instance side, Download starts ProgressBack on
 * the stored Context. ProgressBack fetches a "spis.txt" list, downloads each listed name, shows
 * progress in a dialog and then broadcasts VisioActivity.SOMETHING_HAPPENED.
 */
package com.elvetor.maggi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.elvetor.maggi.services.setCupon;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class inet {
    /**
     * Job identifiers exposed for other classes; none of them is read anywhere in this class.
     */
    public static final int JOB_ID_AlarmService = 6;
    public static final int JOB_ID_Midnight = 4;
    public static final int JOB_ID_SetStatisticNew = 7;
    public static final int JOB_ID_firstSQLdb = 9;
    public static final int JOB_ID_setPrize = 8;
    /**
     * Supplies resources to getListBody and ProgressBack, hosts ProgressBack's ProgressDialog and
     * sends its broadcast, so it must be a context that can show a dialog.
     */
    Context ctx;
    public inet(Context context)
    {
        ctx=context;
    }
    /**========================================================================
     *   Передаем параметры extName1 и extValue1 на сервер
     *========================================================================**/
    public static String getPost(Context ctx, String script_php, String json) {
        // Delegates with an empty name and value for the extra form field.
        return getPost(ctx,script_php, json,"","");
    }

    /**
     * Gathers the install id, app version code, device model and maker, stored push id, time zone
     * offset, Android release and the stored token_auth, ALL_LOAD and type_pay values. It posts
     * them, plus the extra pair and json under json_string, to HOST + script_php. Returns the
     * response body, or "" on any exception, so callers cannot tell a failed call from an empty
     * reply.
     */
    public static String getPost(Context ctx, String script_php, String json,String extName1,String extValue1) {
        String host = ctx.getString(R.string.HOST);
        String android_id_install = Installation.id(ctx);
        int VERS_APP=0;
        try {
            // If the package lookup throws, the exception is swallowed and vers_app is sent as
            // "0".
            VERS_APP = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        }
        catch (Exception e){}
        String phone_model= android.os.Build.MODEL;
        String manufacturer=android.os.Build.MANUFACTURER;
        String gcm_token= Utils.loadText(ctx,"push_id");
        String timezone= setCupon.timeZone();
        Log.d("TAG","OFFSET = "+timezone);
        String VERS_ANDROID=android.os.Build.VERSION.RELEASE;
        String token_auth= Utils.loadText(ctx,"token_auth");
        String ALL_LOAD = Utils.loadText(ctx,"ALL_LOAD");
        String type_pay= Utils.loadText(ctx,"type_pay");;
        Log.d("inet", "url " + host + script_php);
        Log.d("inet", "android_id " + android_id_install);
        Log.d("inet","type_pay "+type_pay);

        // Builds a new client on every call with 30-second read and write timeouts; the connect
        // timeout keeps OkHttp's default.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // Fields are encoded in the order they are added, so the extra pair always precedes
        // json_string.
        FormBody formBody = new FormBody.Builder()
                .add("token", token_auth)
                .add("android_id_install", android_id_install)
                .add("vers_app",String.valueOf(VERS_APP))
                .add("phone_model",phone_model)
                .add("manufacturer",manufacturer)
                .add("timezone",timezone)
                .add("vers_android",VERS_ANDROID)
                .add("gcm_token",gcm_token)
                .add("all_load",ALL_LOAD)
                .add("type_pay",type_pay)
                .add(extName1,extValue1) //имя переменной и значение
                .add("json_string",json)
                .build();
        Request request = new Request.Builder()
                .url(host + script_php)
                .post(formBody)
                .build();
        String response="";
        try {
            // execute() blocks until the reply arrives, so this must run off the main thread;
            // Android throws NetworkOnMainThreadException otherwise, and that also lands in the
            // catch below.
            response = client.newCall(request).execute().body().string();
            Log.d("TAG","getPost OkHttpClient response = "+response);
        } catch (Exception e) {
            Log.d("TAG","getPost IOException = "+e.getMessage());
            return "";
        }
        return response;

    }

    /**
     * Sends the same device fields as getPost, but with the caller's token and without all_load or
     * type_pay, to HOST + GET_AUTH. Only an IOException is caught; other exceptions propagate to
     * the caller.
     */
    public static String getSitProfile(Context ctx,String token) {
        String host = ctx.getString(R.string.HOST);
        String getAuth = ctx.getString(R.string.GET_AUTH);
        String android_id_install = Installation.id(ctx);
        int VERS_APP=0;
        try {
            VERS_APP = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        }
        catch (Exception e){}
        String phone_model= android.os.Build.MODEL;
        String manufacturer=android.os.Build.MANUFACTURER;
        String gcm_token=Utils.loadText(ctx,"push_id");
        String timezone= setCupon.timeZone();
        Log.d("TAG","OFFSET = "+timezone);
        String VERS_ANDROID=android.os.Build.VERSION.RELEASE;
        Log.d("TAG","url "+host+getAuth);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("android_id_install", android_id_install)
                .add("vers_app",String.valueOf(VERS_APP))
                .add("phone_model",phone_model)
                .add("manufacturer",manufacturer)
                .add("timezone",timezone)
                .add("vers_android",VERS_ANDROID)
                .add("gcm_token",gcm_token)
                .build();
        Request request = new Request.Builder()
                .url(host+getAuth)
                .post(formBody)
                .build();
        // "-1" is what the caller gets when the call throws an IOException, unlike getPost, which
        // returns "".
        String response="-1";
        try {
            response = client.newCall(request).execute().body().string();
            Log.d("TAG","OkHttpClient response = "+response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
    /**
     * Streams the file through SHA-512 in 8 KB blocks and returns lowercase hex, which is 128
     * characters for the 64-byte digest. Any error is logged and gives "".
     */
    public static String getHashFile(Context ctx,String filename)
    {
        String hash="";
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] buf = new byte[8192];
            int length=0;
            FileInputStream fis=new FileInputStream(new File(filename));
            while (true) {
                length = fis.read(buf);
                // read returns -1 at end of file; with an 8192-byte buffer it never returns 0, so
                // the loop ends only at end of file.
                if (length <= 0) break;
                digest.update(buf, 0, length);
            }
            byte[] digestBytes = digest.digest();
            for (int i = 0; i < digestBytes.length; i++) {
                // Adding 0x100 forces three hex digits so the leading zero survives: byte 0x0A
                // gives 0x10A, "10a", then "0a"; byte -1 masks to 255, giving 0x1FF, "1ff", then
                // "ff".
                hash=hash+Integer.toString(( digestBytes[i] & 0xff ) + 0x100, 16).substring(1);
            }
            fis.close();
        }catch (Exception ex)
        {
            Logd("TAG","ERROR HASHFILE = "+ex.getMessage());
        }
        return hash;
    }
    //загрузка ID тела
    public void Download(int miTip)
    {
        // The "1" argument is never read by doInBackground. AsyncTask.execute has to be called
        // from the main thread.
        new ProgressBack(miTip).execute("1");
    }
    /**
     * Type 1 maps to "man" and every other value to "girl". The method GETs HOST + URL_BODY + type
     * + "/spis.txt" with a 10-second read timeout and returns the body, or "-1" if reading the
     * stream throws an IOException.
     */
    private String getListBody(int MiTip)
    {
        URL url=null;
        String s="-1";
        String host=ctx.getString(R.string.HOST);
        String url_body=ctx.getString(R.string.URL_BODY);
        String MsTip="man";
        if (MiTip != 1) { MsTip="girl"; }
        Log.d("TAG","url "+host+url_body+MsTip+"/spis.txt");
        try { url = new URL(host+url_body+MsTip+"/spis.txt"); } catch (MalformedURLException e) { e.printStackTrace(); }
        HttpURLConnection conn=null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000);
            conn.connect();

        } catch (IOException e) {
            e.printStackTrace();
        }
//Get Response
        try { InputStream is = conn.getInputStream(); String response = common.convertStreamToString(is);
            Log.d("TAG","response = " + response);
            s=response;
            Log.d("TAG"," s ="+response.length());
        } catch (IOException e) { e.printStackTrace();
        } finally { conn.disconnect(); } return s;
    }

    /**
     * With isDCIM true, the folder is the public DCIM directory plus SubFolder; otherwise it is
     * the external storage root plus sit30 plus SubFolder. Directories are created only when
     * readFolder is true. The result always ends in a separator, for example ".../sit30/photo/",
     * so a file name can be appended directly.
     */
    public static String getPathSit30SD(String SubFolder,Boolean readFolder,Boolean isDCIM) {
        String folder="";
        if (isDCIM)  folder=(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+ File.separator + SubFolder);
        else folder=(Environment.getExternalStorageDirectory()+ File.separator+"sit30"+File.separator+SubFolder);

        File newCacheDir = new File(folder);
        if (readFolder) { newCacheDir.mkdirs();  }
        return newCacheDir.getAbsolutePath() + File.separator;
    }

    /**
     * Reads the MediaStore DATA column of the Uri's first row. It returns null when the resolver
     * gives no cursor and closes the cursor in every other case.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            if (cursor == null) return null;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst(); return cursor.getString(column_index);
        } finally { if (cursor != null) { cursor.close(); } }
    }

    //получение пути файла по Uri (документы media.documents, content, file)
    public static String getPath(Context context, Uri uri ) {
        // Checks media.documents Uris first because their last segment carries a type and an id,
        // not a path.
        Log.i("URI",uri+"");
        String result = uri+"";

        if(result.contains("media.documents")) {
            String ss[] = result.split("/");
            // The colon arrives percent-encoded, so a last segment such as "image%3A42" splits
            // into type "image" and id "42", and that id is matched against _id in the chosen
            // media table.
            String ss1[] = ss[ss.length-1].split("%3A");
            result = ss1[1];
            String mediaType = ss1[0];
            Uri contentUri = null;
            // Images, video and audio each read their own media table.
            if ("image".equals(mediaType)) { contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; }
            else if ("video".equals(mediaType)) { contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; }
            else if ("audio".equals(mediaType)) { contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; }
            String selection = "_id=?";
            String[] selectionArgs = new String[]{ss1[1]};
            return getDataColumn(context, contentUri, selection, selectionArgs);
        }

        // Plain content Uris are queried directly for _data, file Uris already hold the path, and
        // every other scheme gives null.
        if ("content".equalsIgnoreCase(uri.getScheme())) { return getDataColumn(context, uri, null, null); }
        if ("file".equalsIgnoreCase(uri.getScheme())) { return uri.getPath(); }
        return null;
    }
    /**
     * Returns the first row's _data value, or null when there is no cursor or no row; the cursor
     * is closed in both cases.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null; final String column = "_data";  final String[] projection = { column };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) { final int index = cursor.getColumnIndexOrThrow(column); return cursor.getString(index); }
        } finally { if (cursor != null) cursor.close(); } return null;
    }
    //отключение/включение экрана
    public static void screenLockUpdateState(Activity ac,Boolean flag){

        // true adds FLAG_KEEP_SCREEN_ON to the activity's window so the screen stays lit while it
        // is visible; false clears the flag.
        if (flag)   {
            ac.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Logd("TAG","mIsDisplayLocked="+flag);
        }
        else {
            ac.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Logd("TAG","mIsDisplayLocked="+flag);
        }

    }

    /**
     * Always saves into the app's external Documents/sit30/body folder, which is the folder
     * readFileSD reads. HTTP error statuses come out as the IOException thrown by getInputStream,
     * and every failure is only logged, so callers get no result.
     */
    public static void DownloadFile(String fileURL,String fileName) {
        Log.d("TAG","fileURL="+fileURL+"  fileName="+fileName);
        try {
            String dirs=App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+File.separator+"sit30"+File.separator+"body";
            java.io.File folder2 = new java.io.File(dirs);
            folder2.mkdirs();
            File target = new File(folder2,fileName);
            // Rejects names such as "../x" whose canonical path would land outside the body
            // folder.
            if (!isInsideFolder(folder2, target)) throw new IOException("Invalid file name: "+fileName);
            java.net.URL url = new java.net.URL(fileURL);
            java.net.HttpURLConnection urlConnection = (java.net.HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // No request body: doOutput would turn the GET into a POST.
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            java.io.FileOutputStream fileOutput = new java.io.FileOutputStream(target);
            java.io.InputStream inputStream = urlConnection.getInputStream();
            // available() is only an estimate of buffered bytes and is used here for logging
            // alone.
            Log.d("TAG"," in = "+inputStream.available());
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            while ( (bufferLength = inputStream.read(buffer)) > 0 )
            {
                fileOutput.write(buffer, 0, bufferLength);
            }
            fileOutput.close();
        } catch (Exception e) {
            Log.d("TAG","Error.... " + e.toString());
        }
    }

    /**
     * Like DownloadFile, but the caller chooses the folder. It returns true only after the whole
     * body is written, returns false for any status of 400 or above, and returns false on any
     * exception after deleting the partial target.
     */
    public static Boolean DownloadFileNew(String fileURL,String dirs,String fileName) {
        Log.d("TAG","fileURL="+fileURL+"  fileName="+fileName);
        try {
            java.io.File folder2 = new java.io.File(dirs);
            folder2.mkdirs();
            File target = new File(folder2,fileName);
            if (!isInsideFolder(folder2, target)) throw new IOException("Invalid file name: "+fileName);
            Log.d("TAG","Environment.getExternalStoragePublicDirectory() = "+Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            java.net.URL url = new java.net.URL(fileURL);
            java.net.HttpURLConnection urlConnection = (java.net.HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // No request body: doOutput would turn the GET into a POST.
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            int status = urlConnection.getResponseCode();
            Log.d("TAG","status = "+status);
            // For example, a 404 logs the server's error body and returns false before any file is
            // opened, so no target file is created.
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) { Log.d("TAG","Error request: "+common.convertStreamToString(urlConnection.getErrorStream()));
                return false; }
            java.io.InputStream inputStream = urlConnection.getInputStream();
            java.io.FileOutputStream fileOutput = new java.io.FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            while ( (bufferLength = inputStream.read(buffer)) > 0 )
            {
                fileOutput.write(buffer, 0, bufferLength);
            }
            fileOutput.close();
            return true;
        } catch (Exception e) {
            File file=new File(dirs, fileName);
            // Cleanup repeats the containment check so a bad name can never delete a file outside
            // dirs.
            if (isInsideFolder(new File(dirs), file)) file.delete();
            Log.d("TAG","Error.... " + e.toString());
        }
        return false;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling such
     * as "body2" from matching "body". With folder /a/body, the file /a/body/../x resolves to
     * /a/x, which lacks the "/a/body/" prefix, so the result is false. An IOException also gives
     * false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    //Чтение файла из папки приложения
    public String readFileSD(String SFileName)
    {
        // Reads from the same Documents/sit30/body folder that DownloadFile writes to, and returns
        // "" when the file is missing or unreadable.
        String s = "";
        File sdPath = Environment.getExternalStorageDirectory();
        File fpath=App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        String dirs=fpath+File.separator+"sit30"+File.separator+"body";
        File sdFile = new File(dirs+"/");
        File file = new File(sdFile,SFileName);
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            // readLine drops line breaks, so a file holding "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null) { s = s + line; }
            return s;
        } catch (FileNotFoundException e) { e.printStackTrace(); }
        catch (IOException e) { e.printStackTrace(); }
        return "";
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Writable only when the state is exactly MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {return true; } return false;
    }
    /* Checks if external storage is available to at least read */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount also counts as readable.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            return true;
        }
        return false;
    }
    //===============LOG==================================================================
    public static void Logd(String tag,String ms)
    {
        Log.d(tag,ms);
    }
    /**
     * Checks through the App singleton's context; every result code other than SUCCESS, including
     * ones the user could resolve, gives false.
     */
    public static boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(App.getInstance());
        if (result == ConnectionResult.SUCCESS) {return true; } return false;
    }



    /**
     * Builds the folder under the external cache directory plus "chat" plus SubFolder; like
     * getPathSit30SD, it creates it only when readFolder is true and returns the path with a
     * trailing separator.
     */
    public static String getPathChat30SD(String SubFolder,Boolean readFolder,Boolean isDCIM) {
        String folder="";
        folder=(App.applicationContext.getExternalCacheDir()+ File.separator+"chat"+File.separator+SubFolder);
        File cachePath = new File(App.applicationContext.getCacheDir(), "sh_images");
        cachePath.getAbsolutePath();
        File newCacheDir = new File(folder);
        if (readFolder) { newCacheDir.mkdirs();  }
        return newCacheDir.getAbsolutePath() + File.separator;
    }

    /**
     * Runs the body download: the dialog opens on the main thread, the list and files download in
     * the background, progress updates land on the main thread, and the dialog closes before the
     * broadcast.
     */
    class ProgressBack extends AsyncTask<String, Integer, Void> {
        ProgressDialog PD;
        int miTip=0;
        public ProgressBack(int MiTip){miTip=MiTip;}
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            PD = ProgressDialog.show(ctx, null, "Ожидайте ...", true);
            PD.setCancelable(false);
            PD.setIndeterminate(false);
        }
        @Override
        protected Void doInBackground(String... strings) {
            String host=ctx.getString(R.string.HOST);
            String url_body=ctx.getString(R.string.URL_BODY);
            String MsTip="man";
            if (miTip != 1) { MsTip="girl"; }
            // The list and the files come from the same type's folder.
            String s= getListBody(miTip);
            // Each line is taken as a file name. A trailing newline adds no entry ("a\nb\n" gives
            // two), but an empty body still gives one empty name, and a failed list gives the
            // single name "-1".
            String[] strMass = s.split("\n");
            int itot=strMass.length;
            for (int i = 0; i < strMass.length; i++)
            {
                Log.d("TAG","ДАН="+strMass[i]);
                // Progress is published before each download and counts from zero, so a 5-entry
                // list shows "0 of 5" first and "4 of 5" last.
                publishProgress(new Integer[]{i, itot});
                // The saved name gets a "tmp" suffix, for example "a.jpg" is saved as "a.jpgtmp"
                // in the body folder.
                DownloadFile(host+url_body+MsTip+"/"+strMass[i],strMass[i]+"tmp");
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            PD.setMessage("Загрузка "+values[0]+" из "+values[1]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The broadcast goes out even if every download failed, since DownloadFile only logs
            // its errors.
            PD.dismiss();
            final Intent i = new Intent(VisioActivity.SOMETHING_HAPPENED);
            ctx.sendBroadcast(i);
        }
    }

    //функция захвата экрана
    public static android.graphics.Bitmap screenShot(View view) {
        // The bitmap takes the view's current size; a width or height of 0 makes createBitmap
        // throw IllegalArgumentException. The view is laid out again at the origin before it draws
        // into the canvas.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);return bitmap;
    }
    /**
     * Always writes to sh_images/image.png in the cache directory, replacing the previous image,
     * and returns null if writing fails. PNG is lossless, so Android ignores the quality value 90.
     */
    public static File saveBitmap(android.graphics.Bitmap bitmap,String pn) {
        File imagefile = null;
        FileOutputStream fos = null;
        try {
            File cachePath = new File(App.getInstance().getCacheDir(), "sh_images/image.png");
            cachePath.getParentFile().mkdirs();
            fos = new FileOutputStream(cachePath);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            imagefile=cachePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imagefile;
    }

    /**
     * Returns the text after the last '/' of the Uri path, for example "/x/y/photo.jpg" gives
     * "photo.jpg". A null Uri or a path with no '/' gives null, and a Uri without a path gives
     * "tmp".
     */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }

        String fileName = null;
        String path = uri.getPath();
        if(path!=null) {
            int cut = path.lastIndexOf('/');
            if (cut != -1) {
                fileName = path.substring(cut + 1);
            }
        }
        else fileName="tmp";
        return fileName;
    }

}
