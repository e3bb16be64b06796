package com.elvetor.maggi;

/**
 * The broadcast action that inet's body-picture download (ProgressBack) sends when it is done.
 * The screen that listened for it is not part of this version.
 */
public class VisioActivity {
    public static String SOMETHING_HAPPENED = "com.elvetor.maggi.VisioActivity";
}
