// Stand-in for Google Analytics (play-services-analytics): the app only holds a field of it.
package com.google.android.gms.analytics;

public class GoogleAnalytics {
}
