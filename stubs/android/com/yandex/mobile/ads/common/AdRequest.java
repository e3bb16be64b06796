// Stand-in for Yandex Mobile Ads: a banner request; no ad network is reached here.
package com.yandex.mobile.ads.common;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
