/*
 * Fetches server settings in one POST and mirrors them locally. The auth flag and ad choice go
 * into saved text values, the data array into the settings table keyed by _id, and the
 * data_version array into the version table keyed by name. Progress goes out as tip broadcasts:
 * CVF_Pitanie listeners get tip 10 before the request and tip 11 on a failure or when is_auth is
 * 0. Rows are written one at a time without a transaction, so a failure keeps the rows already
 * written. GetMeals is started afterwards whatever the outcome.
 */
package com.elvetor.maggi.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.elvetor.maggi.CVF_Pitanie;
import com.elvetor.maggi.Plan;
import com.elvetor.maggi.R;
import com.elvetor.maggi.db_local.DB_local;
import com.elvetor.maggi.db_local.DatabaseLocal;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Загрузка настроек и версий данных с сервера
public class GetSettings extends IntentService {
 	SharedPreferences sPref;

	  	private static final String TAG = "GetSettings";
	  	
	  	private static final String TOPICS[] = { "global" };
	  	
	  public GetSettings() {
	    super(TAG);
	  }
	  
	  	@Override
	  	  public void onCreate() {
	  	    super.onCreate();
	  	    Log.d(TAG, "Creating GetSettings");
	  	  }
	  	
		@Override
		public void onHandleIntent(Intent intent) {
			
			Boolean mRefresh_resume_first = intent.getBooleanExtra("refresh_resume_first", false);		
			JSONArray arrJSON = null;
			JSONObject jsonObj;
			ContentValues cv;
		    Cursor c;
			String name = "";
			String value = "";
			int id = 0;
			int sort = 0;
			int new_version = 0;
			
			Intent tipIntent = new Intent(Plan.SOMETHING_HAPPENED);
		    tipIntent.putExtra("tip", 55);		    
		    sendBroadcast(tipIntent);			

			PreferenceManager.getDefaultSharedPreferences(this);
	        Log.d(TAG,"START GetSettings");  
	        
			// Создание или открытие базы "local"
			DatabaseLocal.initializeInstance(new DB_local(this));
			SQLiteDatabase sqdb = DatabaseLocal.getInstance().openDatabase();
			
		        tipIntent = new Intent(CVF_Pitanie.SOMETHING_HAPPENED);
		        tipIntent.putExtra("tip", 10);
		        sendBroadcast(tipIntent);					
                
			String responseText = "";
			
	      try {
	
	      responseText = inet.getPost(this, getString(R.string.GET_SETTINGS), "");
	    	
		     try {
		
		        JSONObject resultJSON = new JSONObject(responseText);
				Log.d(TAG,"GET_SETTINGS =" + resultJSON.toString());      				      
	
				int error_code = resultJSON.getInt("code");			
	
				// Only code 0 is processed; any other code writes nothing and sends no further
				// broadcast.
				if (error_code == 0) { // Если ошибок нет
					
					    int isAuth = resultJSON.getInt("is_auth");	
					    
					    // is_auth is saved before anything else, so GetMeals can read it even if a
					    // later part of the reply fails to parse.
					    Utils.saveText(this, "is_auth", String.valueOf(isAuth));

			   			Log.d("TAG","GetSETTINGS refresh_resume_first mIs_auth=" + isAuth);	   			
		    			if (isAuth == 0) {
		    				
		    				tipIntent = new Intent(Plan.SOMETHING_HAPPENED);
			    			tipIntent.putExtra("tip", 808);		    			
		    				sendBroadcast(tipIntent);
		    				
			    			tipIntent = new Intent(CVF_Pitanie.SOMETHING_HAPPENED);
							tipIntent.putExtra("tip", 11);
							sendBroadcast(tipIntent);		    			
		    				
		    			}					    
					    
					    Log.d(TAG,"УСПЕШНО mIs_auth="+isAuth);
	
	/////////////////////Обработка настроечного запроса///////////////////////
						
		 				arrJSON = resultJSON.getJSONArray("data");					
	
						if (arrJSON.length() > 0) {
							for (int i = 0; i < arrJSON.length(); i++) {
		
								jsonObj = new JSONObject(arrJSON.getJSONObject(i).toString());
								
								id = jsonObj.getInt("id");
								name = jsonObj.getString("name");
								value = jsonObj.getString("value");
								new_version = jsonObj.getInt("version");	
								
								// Проверяем есть такая запись, если да, то обновляем
								c = sqdb.rawQuery("select * from settings where _id=" + id, null);
									// A new settings row starts with version and new_version both
									// set to the server value and is_load 1.
									if (c.getCount() == 0) {
										Log.d(TAG," Нет записи, СОЗДАЕМ!");
									 
									 cv = new ContentValues();
							            cv.put("_id", id);
							            cv.put("name", name);
							            cv.put("value", value);
							            cv.put("version", new_version);
							            cv.put("new_version", new_version);
							            cv.put("is_load", 1);
							            
							            sqdb.insert("settings", null, cv);
							            cv.clear();
									} else if (c.moveToFirst()) {
									       // определяем номера столбцов по имени в выборке
									       int mNew_version = c.getInt(c.getColumnIndex("new_version"));
									        	    	   
											Log.d(TAG," Есть запись, Обновляем, если нужно!");
										 			    	   			
											// Only a changed server version touches an existing
											// row: name, new_version and is_load are set while
											// version keeps its old value, so for stored
											// new_version 2 and server version 3 the row gets
											// new_version 3 and is_load 1.
											if(mNew_version != new_version) {
											  	Log.d(TAG," Версии не совпадают!");
												 
												 cv = new ContentValues();
								 				 cv.put("name", name);											 
												 cv.put("new_version", new_version);
												 cv.put("is_load", 1);
												 
												 sqdb.update("settings", cv, "  _id in(" + id + ")", null);
												 cv.clear();
													
											}  	  			    	   
											    	   
									     }
									   c.close();
									 
									   Log.d(TAG, "mId= " + id + " - "+  name + " - " + new_version);									 
		
		
							} // end of FOR!!!
						}
	
						arrJSON = resultJSON.getJSONArray("data_version");					
		 
						if (arrJSON.length() > 0) {
							for (int i = 0; i < arrJSON.length(); i++) {
		
								jsonObj = new JSONObject(arrJSON.getJSONObject(i).toString());
								
								name = jsonObj.getString("name");
								new_version = jsonObj.getInt("version");
								sort = jsonObj.getInt("sort");
								
								// Проверяем есть такая запись, если да, то обновляем
								c = sqdb.rawQuery("select * from version where name=?", new String[] { name });
									// A new version row stores version 0, so it differs from
									// new_version for any non-zero server version.
									if (c.getCount() == 0) {
										Log.d(TAG,"data_version Нет записи, СОЗДАЕМ!");
									 
									 cv = new ContentValues();
						             cv.put("name", name);
						             cv.put("sort", sort);
						             cv.put("version", 0);
						             cv.put("new_version", new_version);						            
						             cv.put("is_load", 1);
						            
						             sqdb.insert("version", null, cv);
						             cv.clear();
									} else if (c.moveToFirst()) {
									       // определяем номера столбцов по имени в выборке
									       int mdbVersion_temp = c.getInt(c.getColumnIndex("version"));
										   
											  	Log.d(TAG,"data_version " + name + " Есть запись, Обновляем, если нужно! mdbVersion=" + mdbVersion_temp + "  mVersion=" + new_version);
											  	
											   // Here the server version is compared with the
											   // stored version, not new_version; for stored
											   // version 3 and server version 5 the row gets
											   // new_version 5, the server sort and is_load 1.
											   if(new_version != mdbVersion_temp) {
												  	Log.d(TAG,"data_version Версии не совпадают! " + Boolean.toString(new_version != mdbVersion_temp));
												  	
												  	 cv = new ContentValues();
									 				 cv.put("name", name);
													  cv.put("new_version", new_version);
													  cv.put("sort", sort);
													  cv.put("is_load", 1);
													   
													 sqdb.update("version", cv, "  name = ?", new String[] { name });
													 cv.clear();										  
												  

											  } else {
												  // просто обновим
												  cv = new ContentValues();
									              cv.put("sort", sort);
													   
												  // With equal versions only sort is refreshed, and
												  // the sort<> condition skips the write when it
												  // already matches, e.g. a stored sort of 2 with
												  // server sort 2 is left as is.
												  sqdb.update("version", cv, "  name = ?" + "  and sort<>" + sort, new String[] { name });
												  cv.clear();									  
												  
											  }
									    	  
											   
									     }
									   c.close();
									 
									   Log.d(TAG, "data_version - " + name + " - " + new_version);									 
		
		
							} // end of FOR!!!
						}
						  
						// Виды реклам
						if (resultJSON.getJSONObject("reklama").getString("type").equals("my")) {
						   
							Utils.saveText(this, "reklama_type", "my");						   
						   Utils.saveText(this, "reklama_url", resultJSON.getJSONObject("reklama").getString("url"));
						   Utils.saveText(this, "reklama_click_url", resultJSON.getJSONObject("reklama").getString("click_url"));							
						} else {
							// Any type other than "my" stores adsense and leaves the previously
							// saved URLs in place.
							Utils.saveText(this, "reklama_type", "adsense");
						}
						
					}
				} catch (JSONException e) {
				// A parse failure sends tip 11 to CVF_Pitanie listeners; rows already written
				// stay.
				e.printStackTrace();
				
				tipIntent = new Intent(CVF_Pitanie.SOMETHING_HAPPENED);
				tipIntent.putExtra("tip", 11);
				sendBroadcast(tipIntent);			
				}
	
		} catch (Exception e) {
	  	    // exception handling
		    Log.d(TAG, "Failed to complete token refresh", e);
			// Request failures from inet.getPost and other non-JSON exceptions land here and send
			// the same tip 11.
			tipIntent = new Intent(CVF_Pitanie.SOMETHING_HAPPENED);
			tipIntent.putExtra("tip", 11);
			sendBroadcast(tipIntent);				  	    
	  	}		    
	
		 DatabaseLocal.getInstance().closeDatabase();    		
	   		
		Log.d("TAG","GetSettings mRefresh_resume_first = " +  mRefresh_resume_first);	   			
				
		// GetMeals runs next even after a failure, and reads is_auth and the settings rows this
		// service wrote.
		startService(new Intent(this,GetMeals.class));
		
	} // OnStartIntent



}
