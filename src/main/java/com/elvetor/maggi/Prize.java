/*
 * Prize screen. It opens the shared database through DatabaseManager, builds common from it to
 * read real_days and the gtip flag, shows the logo only when gtip is 1, and adds a CVF_Prize
 * fragment with vid 1 to the container. The database opened in onCreate is closed again in
 * onDestroy.
 */
package com.elvetor.maggi;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvetor.maggi.base.PrizeBase;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

import java.util.List;

public class Prize extends PrizeBase {

	final static int NUM_ITEMS = 2;
	static assets_db db;
	static SQLiteDatabase sqdb;
	Context ctx;
	ViewPager viewPager;
	ViewPager pager;
	PagerAdapter pagerAdapter; 
	LinearLayout circles;
	long real_days;
	
	@Override
    public void onDestroy(){
		super.onDestroy();
		
		// Pairs with the openDatabase call in onCreate.
		DatabaseManager.getInstance().closeDatabase();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
			
		ctx = this;
		
		// initializeInstance has to run before getInstance, which the next line relies on.
		DatabaseManager.initializeInstance(new assets_db(ctx));
		sqdb = DatabaseManager.getInstance().openDatabase();
	    
	    common mCommon = new common(ctx, 0, 0, db, sqdb); 
	    real_days = mCommon.real_days;
	    
	    ImageView iLogo = (ImageView) findViewById(R.id.imageView4);
	    if(mCommon.gtip == 1){
	    	iLogo.setImageResource(R.drawable.sit_main_pro_02);
	    }
	    else {
	    	iLogo.setVisibility(View.INVISIBLE); 
	    }
	    
	    CVF_Prize fragment1 = new CVF_Prize();
	    fragment1.vid = 1;

	    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment1).commit();
	    
	    ScrollView sv = (ScrollView) findViewById(R.id.scrollView);
        // Brings the screen back to the top when it is created.
        sv.smoothScrollTo(0,0);
	}	
	
	/**
	 * Returns true only when the top running task belongs to another package; an empty task list
	 * gives false.
	 */
	public boolean isApplicationSentToBackground(final Context context) {	    
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onPause(){
		super.onPause();			
		
	}
}
