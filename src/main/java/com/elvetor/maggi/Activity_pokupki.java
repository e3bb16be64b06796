/*
 * Lists purchase items for the selected menu over a chosen date range. The spinner picks a preset
 * range, and generateData turns it into day numbers relative to today plus gcom.real_days. It then
 * queries the pokupki table joined to recepts and hands the grouped sums to MyAdapter. Position 4
 * switches to a custom range whose start and end are chosen in date dialogs through mButtonDate,
 * which stores them in the my* and now* fields and rebuilds the list. Those fields are shared
 * between the dialogs and generateData, so the custom range always starts from the last dates
 * shown.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvetor.maggi.base.Activity_pokupkiBase;
import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Activity_pokupki extends Activity_pokupkiBase {

	Context ctx;
	assets_db db;
	SQLiteDatabase sqdb;
	common gcom;
	ListView lvData;
	MyAdapter mListAdapter;
	TextView dateInfo;
	Button bBegin, bEnd;
	
	int id;
	ImageView imViewAndroid;
	int id_res_img;
	int gwidth = 0;

	/**
	 * now* holds the range end and my* the range start, both with 1-based months; preset periods
	 * overwrite them with real dates.
	 */
	int nowYear = 2011, nowMonth = 2, nowDay = 3;
	int myYear = 2011, myMonth = 2, myDay = 3;
		
	int iNumMenu = 1;
 	
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (mListAdapter != null) mListAdapter.getCursor().close();
	    DatabaseManager.getInstance().closeDatabase();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		DatabaseManager.initializeInstance(new assets_db(ctx.getApplicationContext()));
		
		sqdb = DatabaseManager.getInstance().openDatabase();
       
       gcom = new common(ctx, 0,0,db,sqdb);
		
       String str_num_menu = gcom.loadText("menu");
		// If the stored value is not a number, the first menu stays selected.
		try{iNumMenu= Integer.valueOf(str_num_menu);}catch (NumberFormatException nfe) {};
		
		final TextView titleView = (TextView) findViewById(R.id.titlemenu);
		titleView.setText("Яичное меню");
		if (iNumMenu==2){titleView.setText("Творожное меню");}
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ctx, R.array.item_date_period, R.layout.spinner_layout);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		lvData = (ListView) findViewById(R.id.listView);
		dateInfo = (TextView) findViewById(R.id.dateInfo);
		
		bBegin = (Button) findViewById(R.id.bBegin);
		bEnd = (Button) findViewById(R.id.bEnd);
		bBegin.setOnClickListener(mButtonDate);
		bEnd.setOnClickListener(mButtonDate);
		bBegin.setVisibility(View.GONE);
		bEnd.setVisibility(View.GONE);
		
		Spinner spinDate  = (Spinner) findViewById(R.id.spinner_date);
		spinDate.setAdapter(adapter);
		spinDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 4 is the custom range: the summary text is hidden and the two date
				// buttons are shown instead. The list keeps its previous data until a date is
				// confirmed.
				if (position == 4) {
					dateInfo.setVisibility(View.GONE);
					bBegin.setVisibility(View.VISIBLE);
					bEnd.setVisibility(View.VISIBLE);
				} else {
					dateInfo.setVisibility(View.VISIBLE);
					bBegin.setVisibility(View.GONE);
					bEnd.setVisibility(View.GONE);
					generateData(position);
				}
				Log.d("TAG", "CVF_Statistic_PieChart = position=" + position + " id=" + id);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
	
		
	}
	
	private void generateData(int period) {
		DateTimeFormatter fmt = DateTimeFormat.shortDate();
		DateTime dt = new DateTime();
    	String str_date = dt.toString("yyyy-MM-dd");
    	String info_date = fmt.print(dt);
		
    	// Presets always start today; period 4 keeps the start already stored.
    	if (period != 4) {
			myYear = dt.getYear();
			myMonth = dt.getMonthOfYear();
			myDay = dt.getDayOfMonth();
    	}
		// Periods 0 to 3 end today plus 0, 1, 2 or 6 days, so period 3 spans seven days counting
		// today.
		if (period == 0) {
    		dt = dt.plusDays(0);
    	}
    	
		if (period == 1) {
    		dt = dt.plusDays(1);
    	}

		if (period == 2) {
    		dt = dt.plusDays(2);
    	}
    	
		if (period == 3) {
    		dt = dt.plusDays(6);
    	}

    	String str_date_end = dt.toString("yyyy-MM-dd");
    	String info_date_end = fmt.print(dt);
		
		if (period==4) {
	    	DateTime dtStart = new DateTime(myYear + "-" + myMonth + "-" + myDay);
	    	str_date = dtStart.toString("yyyy-MM-dd");
	    	info_date = fmt.print(dtStart);
	    	DateTime dtEnd = new DateTime(nowYear + "-" + nowMonth + "-" + nowDay);
	    	str_date_end = dtEnd.toString("yyyy-MM-dd");
	    	info_date_end = fmt.print(dtEnd);
		} else {
			// Remembering the preset end lets a later switch to the custom range open its pickers
			// on the dates just shown.
			nowYear = dt.getYear();
			nowMonth = dt.getMonthOfYear();
			nowDay = dt.getDayOfMonth();
		}

		dateInfo.setText(" " + info_date + " - " + info_date_end);
		bBegin.setText(info_date);
		bEnd.setText(info_date_end);
		
		Log.d("TAG", "str_date = " + str_date + " - " + str_date_end);
		
		
		//получаем минимальную и максимальную даты в запросе
		LocalDate nowd = new LocalDate();
		DateTime mDATE = new DateTime(nowd.toDate());
		DateTime mStartDate= new DateTime(myYear + "-" + myMonth + "-" + myDay);
		DateTime mEndDate = new DateTime(nowYear + "-" + nowMonth + "-" + nowDay);
		
		Log.d("TAG", "mDAY " +" mStartDate " + mDATE.toString("yyyy-MM-dd") + " mStartDate1=" + mStartDate.toString("yyyy-MM-dd") );
		
		// Worked example: period 3 with real_days 5 starts today, so skdays is 0 + 5 = 5 and
		// nsdays is 6. The query then selects days 5 to 11 inclusive.
		int nsdays = Days.daysBetween(mStartDate, mEndDate).getDays();
		int skdays = Days.daysBetween(mDATE, mStartDate).getDays();
		
		skdays+=(int)gcom.real_days;
	    
		// Rows are grouped per recipe and item name, with kol summed over the range. The recipe id
		// is aliased as _id because the cursor adapter requires that column.
		Cursor cur = sqdb.rawQuery("select  r.title,  p.id_recept as _id , sum(p.kol) as kol , p.name"  +
     "        from pokupki p "+
                    "inner join recepts r on  p.id_recept  = r._id "+
    " where   p.menu="+iNumMenu+"  and  p.day >= "+skdays +" and  p.day <= "+(skdays+nsdays)+
    "    group by  p.id_recept, r.title, p.name ", null);
		
		
		

		//Set the Data Adapter
		if (mListAdapter != null) mListAdapter.getCursor().close();
		mListAdapter = new MyAdapter(ctx, cur);
		lvData.setAdapter(mListAdapter);
	}
	
	
	public class MyAdapter  extends ResourceCursorAdapter {

		int dplan=0;
		int vid = 0;
		int TipPit=0;
	
		
		public MyAdapter(Context context, Cursor c) {
			super(context, R.layout.row_pokupki, c);
		}
	
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return inflater.inflate(R.layout.row_pokupki, parent, false);
		}
		
		 
		
		@Override
		public void bindView(final View view, final Context context, final Cursor cursor) {
		
			// Each row reads as the recipe title followed by the summed amount and the item name
			// in brackets.
			final String kk= cursor.getString(cursor.getColumnIndex("kol"))+" "+cursor.getString(cursor.getColumnIndex("name"));
				
			final CheckBox chk= (CheckBox) view.findViewById(R.id.title);
			
			chk.setText(" "+cursor.getString(cursor.getColumnIndex("title"))+" ("+kk+")");
	
	
		}
		

		 
		@Override
		public long getItemId(int index) {
			// Returns the list position, not the _id value from the cursor.
			return index;
		}
	
	}//end of Adapter

	public View.OnClickListener mButtonDate = new View.OnClickListener() {
		public void onClick(View v) {
			String titleDialog = "";
			int mTip = 0;
			switch (v.getId()) {
				// The view id chooses which end of the range the dialog edits. mTip stays 0 for
				// any other view, and the dialog then has no title and no preset date.
				case R.id.bBegin:    
					mTip = 1;
					break;
				case R.id.bEnd:    
					mTip = 2;
					break;
				default:  
					break;
			}
			AlertDialog.Builder mDialog = new AlertDialog.Builder(ctx);
			final DatePicker picker = new DatePicker(ctx);
			// Dates before the current moment cannot be picked, so neither end of a custom range
			// can lie in the past.
			picker.setMinDate(System.currentTimeMillis() -1000);
			if(mTip == 1) {
				// DatePicker months are 0-based while the stored fields are 1-based, hence the
				// minus one here and the plus one on OK.
				picker.init(myYear, myMonth - 1, myDay, null);
				titleDialog = "Начальная дата";
			}
			if(mTip == 2) {
				picker.init(nowYear, nowMonth - 1, nowDay, null);
				titleDialog = "Конечная дата";
			}
			mDialog.setTitle(titleDialog);
			mDialog.setView(picker);
			
			mDialog.setNegativeButton(R.string.cancel, null);

			final int mTipS = mTip;
			mDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					if(mTipS == 1) {
						myYear  = picker.getYear();
						myMonth = picker.getMonth() + 1;
						myDay = picker.getDayOfMonth();
					} 
					if(mTipS == 2) {
						nowYear  = picker.getYear();
						nowMonth = picker.getMonth() + 1;
						nowDay = picker.getDayOfMonth();
					} 
				// Only OK changes the stored dates; cancelling leaves the range and the list as
				// they were.
				generateData(4);
				
				}
			});
			mDialog.show();
   }
};

	
}
