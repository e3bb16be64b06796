package com.elvetor.maggi;

import com.elvetor.maggi.Helper.SC;

/**
 * Yandex ad unit ids, as the server last handed them out (App.setmObjCupon stores them in SC).
 */
public class adsYandex {
    public static String getSpiskiBannerYandex() {
        return SC.getInstance().loadString(SC.ID_BANNER_SPISKI_YANDEX, "");
    }

    public static String getFullSpiskiYandex() {
        return SC.getInstance().loadString(SC.ID_FULL_SPISKI_YANDEX, "");
    }

    public static String getChatFullYandex() {
        return SC.getInstance().loadString(SC.ID_FULL_CHAT_YANDEX, "");
    }

    public static String getChatBannerYandex() {
        return SC.getInstance().loadString(SC.ID_CHAT_BANNER_YANDEX, "");
    }
}
