/*
 * Holds the shared log tag string as a single constant.
 */
package com.elvetor.maggi;

public class Constants {

    public static final String TAG = "chatbubbles";

}
