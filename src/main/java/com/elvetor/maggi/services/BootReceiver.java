/*
 * Re-arms the midnight timer after the device boots by handing setMidnight.startMidnight a fresh
 * intent, and keeps the SETTINGS preferences handle for saving and loading strings.
 */
package com.elvetor.maggi.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

// После загрузки устройства заново запускаем полуночный таймер
public class BootReceiver extends BroadcastReceiver {

	SharedPreferences sPref;
	Context context;
	final String LOG_TAG = "TAG";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		sPref = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		this.context = context;
		Log.i(LOG_TAG, "onReceiveBoot " + intent.getAction());
		setMidnight.startMidnight(context, new Intent(context,setMidnight.class));
		
	}
	
	/**
	 * sPref is assigned only in onReceive, so saveText and loadText need onReceive to have run on
	 * this instance first; commit writes synchronously.
	 */
	public void saveText(String part, String savetext) {
	    // запоминаем строку для набора
		SharedPreferences.Editor ed;
		ed = sPref.edit();
	    ed.putString(part, savetext);
	    ed.commit();
	}

	/**
	 * Returns an empty string when the key has never been saved.
	 */
	public String loadText(String part) {
	    // возвращаем сохраненную строку
	    return (sPref.getString(part,""));
	}	
	
}
