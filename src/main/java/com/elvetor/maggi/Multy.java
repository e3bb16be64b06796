package com.elvetor.maggi;

import android.content.Intent;

import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.pay.PayActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

/**
 * Picks the store: Huawei's when only Huawei services are on the device, else Google's.
 */
public class Multy {
    /** Run once at app start: notes whether the device has Huawei services and no Google ones. */
    public static void initHuawei() {
        boolean google = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.applicationContext) == ConnectionResult.SUCCESS;
        boolean huawei = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(App.applicationContext) == HuaweiApiAvailability.SUCCESS;
        SC.getInstance().saveBool(SC.HUAWEI_ACTIVE, huawei && !google);
    }

    public static boolean isHuaweiServicesOnly() {
        return SC.getInstance().loadBool(SC.HUAWEI_ACTIVE, false);
    }

    /** The store's name for the update check. */
    public static String huaweiType() {
        return isHuaweiServicesOnly() ? "huawei" : "google";
    }

    public static void OpenPayActivity() {
        Intent intent = new Intent(App.applicationContext, isHuaweiServicesOnly() ? PayActivityHuawei.class : PayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.applicationContext.startActivity(intent);
    }
}
