/*
 * Handles each intent on IntentService's worker thread by storing ctx and taking a partial wake
 * lock that is released right away; no other work runs between the two calls, and real_days and
 * days are not read.
 */
package com.elvetor.maggi.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class getPay extends IntentService {
    long real_days;
    long days;

    Context ctx;        //текущий контекст
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public getPay() {
        super("getPay");

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        ctx = this;

        PowerManager pm = (PowerManager)getSystemService(this.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "getPay");
        //Acquire the lock
        wl.acquire();

        //Release the lock
        wl.release();

    }

}
