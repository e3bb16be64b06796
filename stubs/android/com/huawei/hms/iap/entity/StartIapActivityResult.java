// Stand-in for Huawei HMS IAP: the store's subscription page, to start.
package com.huawei.hms.iap.entity;

import android.app.Activity;

public class StartIapActivityResult {
    public void startActivity(Activity activity) {
    }
}
