/*
 * Downloads the meal list into the local meals table when the settings table flags the prod data
 * for loading, and reports progress and errors to Plan.SOMETHING_HAPPENED listeners through the
 * tip extra. onHandleIntent opens the local database into the shared sqdb field, posts the stored
 * my_version to the GET_PROD endpoint and hands a code-0 reply to synchMeals. synchMeals writes
 * every meal in one transaction on that same connection, so it only works between openDatabase and
 * closeDatabase. The run ends by starting Synch unless the settings table is empty.
 */
package com.elvetor.maggi.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvetor.maggi.Plan;
import com.elvetor.maggi.R;
import com.elvetor.maggi.db_local.DB_local;
import com.elvetor.maggi.db_local.DatabaseLocal;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Загрузка списка блюд с сервера в локальную базу
public class GetMeals extends IntentService {

	  	SQLiteDatabase sqdb;
	  	private static final String TOPICS[] = { "global" };

		private static final String TAG = "GetProd";


	  public GetMeals() {
	    super(TAG);
	  }


		@Override
		public void onHandleIntent(Intent intent) {
			Boolean mRefresh_resume_first = false;
			int myVersion = 0, isLoad = 0;
			Intent tipIntent;

			mRefresh_resume_first = intent.getBooleanExtra("refresh_resume_first", false);

			// Создание или открытие базы "local"
			DatabaseLocal.initializeInstance(new DB_local(this));
			sqdb = DatabaseLocal.getInstance().openDatabase();

			// An empty settings table means nothing has been stored yet; the service then reports
			// tip -10, closes the database and returns without fetching meals or starting Synch.
			Cursor c1 = sqdb.rawQuery("select _id, new_version, is_load  from settings", null);
			// Таблица настроек пуста
			if (c1.getCount() == 0) {
				Log.d("TAG_TTT","УКыувапыуаыв");
				
					tipIntent = new Intent(Plan.SOMETHING_HAPPENED);
					tipIntent.putExtra("tip", -10);
					tipIntent.putExtra("error", "Error");
					sendBroadcast(tipIntent);						
				c1.close();
				DatabaseLocal.getInstance().closeDatabase();
				return;
			}
			c1.close();


			Log.d("TAG_TTT","5555");
			
			// Only a prod row with is_load=1 sets isLoad; with no such row isLoad stays 0 and the
			// download is skipped, though Synch still starts.
			Cursor c = sqdb.rawQuery("select _id, new_version, is_load, my_version  from settings where name='prod' and is_load=1", null);
		
	        if (c.moveToFirst()) {
	            c.getInt(c.getColumnIndex("_id"));
	            isLoad = c.getInt(c.getColumnIndex("is_load"));           
	            c.getInt(c.getColumnIndex("new_version"));
	            myVersion = c.getInt(c.getColumnIndex("my_version"));
	       }
	         c.close();
	            
	   		if (isLoad == 1) {
				
				try {
					
					tipIntent = new Intent(Plan.SOMETHING_HAPPENED);

	                Log.d("GetProd", "my_version=" + myVersion);

					// The stored my_version goes out as the version parameter, e.g. version=4 when
					// my_version is 4, or 0 when no matching row was found.
					String responseText = inet.getPost(this, getString(R.string.GET_PROD) + "?start=1", "", "version", String.valueOf(myVersion));


					Log.d("GetProd", "GetProd responseText=" + responseText);
					
					
					try {

					    JSONObject resultJSON = new JSONObject(responseText); 
					    					    
						int error_code = resultJSON.getInt("code");
						
						
						
						if (error_code == 0) { // Если ошибок нет
								
						synchMeals(resultJSON);
								
					}

					} catch (Exception e) {

						// A failure inside synchMeals can leave its transaction open on the shared
						// connection; ending it here without setTransactionSuccessful rolls back
						// every row of that batch.
						if(sqdb.inTransaction())
							sqdb.endTransaction();
						
						
						// The same intent is broadcast twice: first tip 10 with count and pos 0,
						// then with tip overwritten to -10 and an error text, so the second
						// broadcast also carries count and pos.
						tipIntent.putExtra("tip", 10);
						tipIntent.putExtra("count", 0);
						tipIntent.putExtra("pos", 0);						
						sendBroadcast(tipIntent);							
						
						tipIntent.putExtra("tip", -10);
						tipIntent.putExtra("error", "Error");
						sendBroadcast(tipIntent);						
						e.printStackTrace();
						Log.d("GetProd", "Exception1 = " + e.getMessage());

					}

				} catch (Exception e) {
					
					// This handler catches failures outside the JSON handling, such as from
					// inet.getPost, and reports tip -1 after the same tip 10 reset.
					if(sqdb.inTransaction())
						sqdb.endTransaction();					
					
					Log.d("GetProd", "Exception2 = " + e.getMessage());
					
					tipIntent = new Intent(Plan.SOMETHING_HAPPENED);
					tipIntent.putExtra("tip", 10);
					tipIntent.putExtra("count", 0);
					tipIntent.putExtra("pos", 0);						
					sendBroadcast(tipIntent);							
					
					tipIntent.putExtra("tip", -1);
					tipIntent.putExtra("error", "Error");
					sendBroadcast(tipIntent);
					
				
				}  

   		}
   		
   		DatabaseLocal.getInstance().closeDatabase();
   		
		// при первом запуске сообщаем плану, если пользователь не авторизован
		if (mRefresh_resume_first) {
			String mIs_auth = Utils.loadText(this, "is_auth");
			Log.d("TAG","GetProd mRefresh_resume_first = " +  mRefresh_resume_first + " mIs_auth=" + mIs_auth);	   			
			// is_auth is the key GetSettings saves with Utils.saveText; only the string "0"
			// triggers tip 1000.
			if (mIs_auth.equals("0")) {
				tipIntent = new Intent(Plan.SOMETHING_HAPPENED);
				tipIntent.putExtra("tip", 1000);
				sendBroadcast(tipIntent);					
			}
			
		}			
		
		startService(new Intent(this,Synch.class));
				
		}	

  	
  	
  	/**
  	 * Upserts every meal in the "meals" array inside one transaction and returns 0. A
  	 * JSONException is passed on, so the caller ends the open transaction and reports the error.
  	 */
  	public int synchMeals(JSONObject resultJSON){
    	
    	String name = "";
    	int id = 0;
    	int del = 0;
    	int sort = 0;
    	int tip = 0;
    	String time_vib = "";

    	JSONObject jsonObj;
		Cursor cursor;
		ContentValues cv;

    	try{
    		// Получаем весь массив с блюдами
    		JSONArray arrJSON  = resultJSON.getJSONArray("meals");
    		
    		// Записываем все записи в базу                
    		int count = arrJSON.length();		                

            Intent tipIntent = new Intent(Plan.SOMETHING_HAPPENED);
            // An empty meals array sends no progress broadcast, opens no transaction and still
            // returns 0.
            if (arrJSON.length() > 0) {

                // Tip 11 announces the batch size with pos 0; for 25 meals listeners get count 25
                // before any row is written.
                tipIntent.putExtra("tip", 11);
                tipIntent.putExtra("count", count);
                tipIntent.putExtra("pos", 0);
                sendBroadcast(tipIntent);                
                
    			// Укладываем новые данные
            	// открываем транзакцию
            	   sqdb.beginTransaction();          	
    			for (int i = 0; i < arrJSON.length(); i++) {

    				// Each element is copied through its string form; a missing id, name, del,
    				// sort, tip or time_vib key throws JSONException while the transaction is
    				// open.
    				jsonObj = new JSONObject(arrJSON.getJSONObject(i).toString());

    				id = jsonObj.getInt("id");
    				name = jsonObj.getString("name");

    				del = jsonObj.getInt("del");
    				sort = jsonObj.getInt("sort");  				
    				tip = jsonObj.getInt("tip");     				
    				time_vib = jsonObj.getString("time_vib");   				


    				// Проверяем есть такой блюдо если да , то обновляем
					cursor = sqdb.rawQuery("select * from meals where _id=" + id, null);				
								
					// A new meal is inserted with id_out equal to its server id, so meal 7 gets
					// _id 7 and id_out 7.
					if (cursor.getCount() == 0) {
						cv = new ContentValues();
						
			            cv.put("_id", id);
			            cv.put("name", name);

			            cv.put("del", del);
			            cv.put("sort", sort);
			            cv.put("tip", tip);
			            cv.put("time_vib", time_vib);

			            cv.put("id_out", id);

			            sqdb.insert("meals", null, cv);
			            cv.clear();
			   		} else {

			   			Log.d("GetProd"," Есть запись, Обновляем, если нужно!");

			   				// An existing row gets only name, sort, del and time_vib; its tip and
			   				// id_out keep their stored values.
			   				cv = new ContentValues();
			   				cv.put("name", name);

			   				cv.put("sort", sort);
			   				cv.put("del", del);
			   				cv.put("time_vib", time_vib);

			   				String where = "  _id in(" + id + ")";

			   				sqdb.update("meals", cv, where, null);
			   				cv.clear();

			   		}
					cursor.close();
					
    				Log.d("GetProd", id + " - " + name + " tr=");
    				} // end of FOR!!!!
    			// все хорошо закрываем тарнзакцию
    	        sqdb.setTransactionSuccessful();
    				// закрываем транзакцию
    	        sqdb.endTransaction();
    			
    		}
    		    		
    	} catch (JSONException e) {
    	    e.printStackTrace();
    	    // Wrapping in IllegalStateException lets the caller's catch see the failure while the
    	    // transaction is still open, so it can end it unsuccessfully.
    	    throw new IllegalStateException(e);
    		}		
		
		return 0;
  	}

}
