/*
 * Loads the app's native library once per process, trying sources in turn: the platform's native
 * library directory, a copy already extracted under the app's files directory, a fresh extraction
 * from the installed APK, and finally a plain System.loadLibrary. initNativeLibs picks the APK
 * folder from the CPU ABI and os.arch, and loadFromZip does the extraction and load. The shared
 * nativeLoaded flag makes later calls return at once, and initNativeLibs is synchronized so
 * concurrent callers run the sequence one at a time. Load errors are logged and fall through to
 * the next source rather than being thrown.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLoader
{
	/**
	 * Set to true by whichever step loads the library first and checked at the start of
	 * initNativeLibs.
	 */
	private static volatile boolean nativeLoaded = false;
    private final static String LIB_NAME = "chat.4";
    private final static String LOCALE_LIB_SO_NAME = "libchat.4loc.so";
    private final static String LIB_SO_NAME = "libchat.4.so";   
    private final static int LIB_VERSION = 4;
    
    private static File getNativeLibraryDir(Context context)
    {
        File f = null;
        if (context != null)
        {
            try
            {
                // Reads nativeLibraryDir by reflection; any failure is printed and leaves f null,
                // so the dataDir/lib fallback below is used.
                f = new File((String)ApplicationInfo.class.getField("nativeLibraryDir").get(context.getApplicationInfo()));
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }

        
        if (f == null)
        {
            f = new File(context.getApplicationInfo().dataDir, "lib");
        }

        // Returns null when neither candidate is an existing directory, which makes initNativeLibs
        // skip its first loadLibrary attempt.
        if (f != null && f.isDirectory())
        {
            return f;
        }

        return null;
    }
    
    
    private static boolean loadFromZip(Context context, File destLocalFile, File destLocalFileTmp, String folder)
    {
        ZipFile zipFile = null;
        InputStream stream = null;
        try
        {  
        	// Удаляем все локальные библиотеки 
            try
			{
				// Clears every file in the local lib folder, including an earlier extracted copy,
				// before writing a new one; an exception here, such as listFiles returning null,
				// is logged and extraction still goes on.
				for (File file : destLocalFile.listFiles()) file.delete();
			}
			catch (Exception e)
			{
				Log.e("chatbubbles", e.getMessage());
			}   
            
            // Извлекаем нужную
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            // The entry path is built from the ABI folder, e.g. folder "x86" gives
            // "lib/x86/libchat.4.so" inside the APK at sourceDir.
            ZipEntry entry = zipFile.getEntry("lib/" + folder + "/" + LIB_SO_NAME);
            if (entry == null) throw new Exception("Unable to find file in apk:" + "lib/" + folder + "/" + LIB_NAME);
            stream = zipFile.getInputStream(entry);

            OutputStream out = new FileOutputStream(destLocalFileTmp);
            byte[] buf = new byte[4096];
            int len;
            while ((len = stream.read(buf)) > 0)
            {
                // Yields the thread before writing each chunk of up to 4096 bytes.
                Thread.yield();
                out.write(buf, 0, len);
            }
            out.close();

            // Makes the extracted file readable and executable by all users and writable by its
            // owner before it is loaded by absolute path.
            destLocalFileTmp.setReadable(true, false);
            destLocalFileTmp.setExecutable(true, false);
            destLocalFileTmp.setWritable(true);

            try
            {
                System.load(destLocalFileTmp.getAbsolutePath());
                nativeLoaded = true;
            }
            catch (Error e)
            {
            	Log.e("chatbubbles", e.getMessage());
            }
            
            // Returns true once the file is extracted and a load attempted, even if System.load
            // threw; false only when extraction itself raised an exception.
            return true;
        }
        catch (Exception e)
        {
        	Log.e("chatbubbles", e.getMessage());
        }
        finally
        {
            // The stream and zip file are closed in finally on both paths; close errors are only
            // logged.
            if (stream != null)
			{
            	try
	            {
	                stream.close();
	            }
				catch (Exception e)
				{
					Log.e("chatbubbles", e.getMessage());
				}
			}
            
            if (zipFile != null)
			{  
            	try
	            {
	                zipFile.close();
	            }
				catch (Exception e)
				{
					Log.e("chatbubbles", e.getMessage());
				}
			}
        }
        
        return false;
    }
    

    public synchronized static void initNativeLibs(Context context)
    {
    	// Once any source has loaded the library, later calls do nothing.
    	if (nativeLoaded) return;
        
        // Грузим либу jni
        try
        {
        	
	    	// Узнаем архитектуру проца
	        String folder = "armeabi";
	        
	        try
	        {
		        folder = "armeabi";
		        // CPU_ABI values other than these four, e.g. "arm64-v8a", leave folder at the
		        // default "armeabi".
		        if (Build.CPU_ABI.equalsIgnoreCase("armeabi-v7a"))
		        	folder = "armeabi-v7a";    
		        else if (Build.CPU_ABI.equalsIgnoreCase("armeabi"))
		            folder = "armeabi";
		        else if (Build.CPU_ABI.equalsIgnoreCase("x86"))
		            folder = "x86";
		        else if (Build.CPU_ABI.equalsIgnoreCase("mips"))
		            folder = "mips";
	        }
	        catch (Exception e)
			{
	        	Log.e("chatbubbles", e.getMessage());
			}	        
		    
	        // Если процик x86, то пробуем x86 версию
	        String arch = System.getProperty("os.arch");
	        
	        if (arch != null)
	        {	            
	            // An os.arch such as "i686" forces the x86 folder, overriding the ABI match above.
	            if (arch.contains("686")) folder = "x86";
	        }	        

		    
		    // Пробуем загрузить из папки для нативных либ
	        File destLocalFile = getNativeLibraryDir(context);

			// System.loadLibrary is tried here only when the .so is actually present in the native
			// directory.
			if (destLocalFile != null && (new File(destLocalFile, LIB_SO_NAME)).exists())
			{
				try
				{
					System.loadLibrary(LIB_NAME);
					nativeLoaded = true;
					return;
				}
				catch (Error e)
				{
					Log.e("chatbubbles", e.getMessage());
				}
			}
	        
	        
	        // Ищем в локальной папке файл
	        destLocalFile = new File(context.getFilesDir(), "lib");
	        destLocalFile.mkdirs();
	        // The extracted copy is named with LOCALE_LIB_SO_NAME, so the file loadFromZip writes
	        // on one run is the one found here on the next.
	        File destFileTmpLoc = new File(destLocalFile, LOCALE_LIB_SO_NAME);
	       
	        // Если есть, то используем локальную либу
	        if (destFileTmpLoc.exists())
	        {
	        	try
	            {
	                System.load(destFileTmpLoc.getAbsolutePath());
	                nativeLoaded = true;
	                return;
	            }
	            catch (Error e)
	            {
	            	Log.e("chatbubbles", e.getMessage());
	                // A local copy that fails to load is deleted, and loadFromZip then writes a
	                // fresh one.
	                destFileTmpLoc.delete();
	            }
	        	
	        }

	        // Returning here ends the sequence whenever loadFromZip extracted the file; the plain
	        // load below runs only after an extraction failure or a Throwable in the steps above.
	        if (loadFromZip(context, destLocalFile, destFileTmpLoc, folder)) return;
	        
	        
	        // Вышли и просто грузим библиотеку        
        
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        try
        {
        	// Tried whether or not the library exists in the native directory; a failure is only
        	// logged and nativeLoaded stays false.
        	System.loadLibrary(LIB_NAME);
            nativeLoaded = true;
        }
        catch (Error e)
        {
        	Log.e("chatbubbles", e.getMessage());
        }
    }
}
