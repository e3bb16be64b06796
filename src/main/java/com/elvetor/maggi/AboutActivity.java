/*
 * Shows the about screen. onCreate opens the asset-backed database and builds a common object from
 * it. The object's gtip value decides whether the purchase button and the extra image appear. The
 * page body is read from an asset HTML file by ReadFromfile and wrapped in a header that declares
 * an asset font. It is then loaded into a WebView whose links open inside the same view.
 */
package com.elvetor.maggi;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.elvetor.maggi.db.assets_db;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutActivity extends Activity {
	/**
	 * These are static, so one helper and handle are shared by all instances of this activity, and
	 * each onCreate replaces them.
	 */
	static assets_db db;
		static SQLiteDatabase sqdb;
		
	Context ctx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		this.ctx = this;

		db = new assets_db(ctx);
       sqdb = db.getWritableDatabase();
       common gcom = new common(ctx, 0,0,db,sqdb);
			
		final Button Kup_Pro = (Button) findViewById(R.id.b_pay);
		// 8 is View.GONE, so the button is removed from the layout when gtip is 1.
		if (gcom.gtip==1){Kup_Pro.setVisibility(8);}
		Kup_Pro.setTypeface(common.neoTypeface , Typeface.BOLD);
		Kup_Pro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				Multy.OpenPayActivity();			
			};
		});
		
		ImageView   imViewAndroid=(ImageView)findViewById(R.id.imageView4);
		if (gcom.gtip==1){
		imViewAndroid.setImageResource(R.drawable.sit_main_pro_02);}
		else imViewAndroid.setVisibility(4);

		String crossDomainText="<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'> <style> @font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } "+
        "body { font-family:'MyFont'; "+
        "        background-color: #ffffff; "+
        "   } "+
        "</style> "+ "</head> "+ "<body> ";
		
		crossDomainText += ReadFromfile("about/o_sit30.html", this);
		crossDomainText +=" </body></head></html>";
		
		WebView wv = (WebView) findViewById(R.id.webView);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		// The asset base URL lets relative links and images in the about page resolve against the
		// about folder.
		wv.loadDataWithBaseURL("file:///android_asset/about/",crossDomainText,"text/html", "UTF-8",null);
		wv.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Loading the URL here and returning true keeps link navigation inside this
		        // WebView.
		        view.loadUrl(url);

		        return true;
		    }
		});

	}
	
	/**
	 * Reads an asset file as UTF-8 and joins its lines with no separator between them. On any
	 * failure the exception is dropped and whatever text was read so far, possibly empty, is
	 * returned.
	 */
	public String ReadFromfile(String fileName, Context context) {

	    StringBuilder returnString = new StringBuilder();

	    InputStream fIn = null;
	    BufferedReader inputreader = null;
	
		InputStreamReader isr = null;
	    try {


	        fIn = context.getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
	        isr = new InputStreamReader(fIn,"UTF-8");
	        inputreader = new BufferedReader(isr);
	        String line = "";

	        while ((line = inputreader.readLine()) != null) {

	            returnString.append(line);
	        }
	    } catch ( Exception e) {
	      String aa= e.getMessage();
	      
	        
	    } finally {
	        try {

	            if (isr != null) isr.close();
	            if (fIn != null) fIn.close();
	            if (inputreader != null) inputreader.close();
	        } catch (Exception e) {
	           
	            
	        }
	    }

	

	    return returnString.toString();
	}
	

}
