// Stand-in for Yandex Mobile Ads: impression details.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
