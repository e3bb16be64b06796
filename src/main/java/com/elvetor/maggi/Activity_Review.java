/*
 * Decides on launch whether to ask for a store review, and finishes itself on every path so it
 * never stays as a screen. The stored "REVIEW" text drives the choice: "-1" stops all future
 * prompts, and a day number records the last day the user chose to answer later. A first dialog
 * asks whether the user likes the app. Yes leads to a second dialog offering the store page, while
 * no or any cancel ends the activity.
 */
package com.elvetor.maggi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

public class Activity_Review extends Activity {

	Context ctx;
	assets_db db;
		
	common gcom;
	int id;
	ImageView imViewAndroid;
	int id_res_img;
	SQLiteDatabase sqdb;
	int gwidth = 0;

@Override 
	public void onDestroy() {
	    super.onDestroy();
	    // Pairs with the openDatabase call in onCreate.
	    DatabaseManager.getInstance().closeDatabase();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		DatabaseManager.initializeInstance(new assets_db(ctx.getApplicationContext()));
		
		sqdb = DatabaseManager.getInstance().openDatabase();
       
       gcom = new common(ctx, 0,0,db,sqdb);
		 
       long real_days=gcom.real_days;
		// Only even real_days values can prompt. With real_days 10 and REVIEW "8" the dialog
		// shows. After "later", REVIEW becomes "10", so there is no repeat that day. Day 11 is odd
		// and skipped, and day 12 asks again.
		long del_days=real_days%2;
		Log.d("TAG",""+del_days);

		// ask for a review only on even days and not twice on the same day
		if (!gcom.loadText("REVIEW").equals("-1") && del_days==0 && !gcom.loadText("REVIEW").equals(String.valueOf(gcom.real_days)) ){
			Log.d("TAG","REVIEW YES");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setTitle("Вам понравилось наше приложение Диета Магги от ExampleSoft?");
	    	builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface a_dialog, int arg1) {
	    			
	    			AlertDialog.Builder builder2 = new AlertDialog.Builder(ctx);
	    			builder2.setCancelable(false);
		        	builder2.setTitle("Перейти в GooglePlay, чтобы оставить отзыв?");
		        	
		        	builder2.setPositiveButton("Да", new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface a_dialog, int arg1) {
		        			// Saving "-1" suppresses every later prompt, and ON_REVIEW is set to
		        			// "1" once the store page is opened.
		        			gcom.saveText("REVIEW","-1");
		        			gcom.saveText("ON_REVIEW","1");
		        			
		        			
		        			Intent intent = new Intent(Intent.ACTION_VIEW);
		                    intent.setData( Uri.parse("http://play.google.com/store/apps/details?id=com.elvetor.maggi"));
		                    startActivity(intent);
		                    
		                    Handler handler = new Handler();
		                	  // The toast is posted with a 1 ms delay, so it runs after this click
		                	  // handler returns rather than inside it.
		                	  handler.postDelayed(new Runnable() {
		                 	   public void run() {
		                 		  
		                 	          Toast toast = Toast.makeText(getApplicationContext(), "Спасибо за отзыв!", Toast.LENGTH_LONG);
		       		                  toast.show();
		       		               
		                 	   }
		                 	  }, 1);
		                    
		                    
		                    a_dialog.cancel();
		        			finish();
		        		}
		        	});
		        	builder2.setNegativeButton("Позже", new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface a_dialog, int arg1) {
		        			
		        			// Storing today's day number blocks another prompt until a later even
		        			// day.
		        			gcom.saveText("REVIEW",gcom.real_days +"");
		        			
		        			a_dialog.cancel();
		        			 
		        			finish();
		        		}
		        	});
				   
		        	
		        	builder2.setOnCancelListener(new DialogInterface.OnCancelListener() {
		        	    @Override
		        	    public void onCancel(DialogInterface dialog) {
		        	       finish();
		        	    }
		        	});
		        	builder2.show();
	    			
	    			
	    			
	    		}
	    	});
	    	builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface a_dialog, int arg1) {
	    			// Declining is permanent, the same as going to leave a review.
	    			gcom.saveText("REVIEW","-1");
	    			a_dialog.cancel();
		            finish();
	    		}
	    	});
	    	
	    	builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
        	    @Override
        	    public void onCancel(DialogInterface dialog) {
        	       finish();
        	    }
        	});
	    	builder.show();
		}
		else{
			this.finish();
		}
		
	}
}
