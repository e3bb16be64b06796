// Stand-in for Yandex Mobile Ads: the start-up listener.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
