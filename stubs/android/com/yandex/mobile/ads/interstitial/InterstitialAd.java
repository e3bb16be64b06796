// Stand-in for Yandex Mobile Ads: a loaded full-screen ad; the stand-in loader never hands one out.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
