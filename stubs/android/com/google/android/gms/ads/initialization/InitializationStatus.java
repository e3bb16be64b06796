// Stand-in for Google Mobile Ads (play-services-ads): the status handed to the start-up listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
