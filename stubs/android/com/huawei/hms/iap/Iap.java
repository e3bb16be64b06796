// Stand-in for Huawei HMS IAP: hands out the client. As the real SDK does on a device without HMS
// Core, it tells the user once per app start that the services are missing.
package com.huawei.hms.iap;

import android.content.Context;
import android.widget.Toast;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class Iap {
    private static final Set<Context> told = Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

    public static IapClient getIapClient(Context context) {
        if (told.add(context.getApplicationContext())) {
            Toast.makeText(context.getApplicationContext(), IapClient.NOT_INSTALLED, Toast.LENGTH_LONG).show();
        }
        return new IapClient();
    }
}
