/*
 * Shows the pro-version offer: a pay button that calls Multy.OpenPayActivity, a logo shown only
 * when common reports gtip 1, and a WebView showing the bundled pro/pro2.html inside a page that
 * sets a bundled font. ReadFromfile reads the asset as UTF-8, and the WebView keeps link clicks
 * inside itself.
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

public class ProProActivity extends Activity {
	
	Context ctx;
	static assets_db db;
    static SQLiteDatabase sqdb; 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_pro_pro);  
         
         ctx = this;
         db = new assets_db(ctx);        
         sqdb = db.getWritableDatabase();
         
         common mCommon = new common(ctx, 0, 0, db, sqdb);
                  
         Button b2 = (Button) findViewById(R.id.b_pay);
		 // The typeface comes from common's static neoTypeface field, read after common has been
		 // constructed.
		 b2.setTypeface(common.neoTypeface, Typeface.BOLD);		 
		 b2.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) { 				 
				 // переход на платежную страничку
				 Multy.OpenPayActivity();	 
			 }		 
		 }); 

		 ImageView iLogo = (ImageView) findViewById(R.id.imageView4);
		 if(mCommon.gtip == 1){
			 iLogo.setImageResource(R.drawable.sit_main_pro_02);
		 }
		 else {			 		 
			 iLogo.setVisibility(View.INVISIBLE); 
		 }

         String myContent = "<html><head> " +
     "<meta http-equiv='content-type' content='text/html;' charset='UTF-8'> " +
     "<style> " +
         "@font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } " +
     "body { font-family:'MyFont';         background-color: #ffffff;    } " +
     "</style> " +
     "</head> " +
     "<body> " + ReadFromfile("pro/pro2.html", this);
         
        myContent = myContent + " </body></head></html>";
        
        WebView myWebView = (WebView) findViewById(R.id.webView);        
        
        myWebView.getSettings().setDefaultTextEncodingName("utf-8");
        
        // The base URL makes relative links and images in pro2.html resolve inside the pro asset
        // folder.
        myWebView.loadDataWithBaseURL ("file:///android_asset/pro/", myContent, "text/html", "UTF-8", null);
        
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {                
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of opening another app.
                view.loadUrl(url);
                return true;

            }
        });
	}
	

	/**
	 * Joins the asset's lines with no separators, so "a\nb" becomes "ab". Any exception ends
	 * reading, and the text gathered so far is returned, so a missing asset gives an empty string.
	 */
	public String ReadFromfile(String fileName, Context context) {
		 StringBuilder returnString = new StringBuilder();
		 InputStream fIn = null;
		 InputStreamReader isr = null;
		 BufferedReader input = null;
		 
		 try {
			  fIn = context.getResources().getAssets()
			    .open(fileName, AssetManager.ACCESS_RANDOM);
			  isr = new InputStreamReader(fIn, "UTF-8");
			  input = new BufferedReader(isr);
			  String line = "";
			  while ((line = input.readLine()) != null) {
			   returnString.append(line);
			  }
		 } catch (Exception e) {
			  e.getMessage();
		 } finally {
			  // Each reader layer is closed separately; a failure while closing is caught so the
			  // text is still returned.
			  try {
			   if (isr != null)
			    isr.close();
			   if (fIn != null)
			    fIn.close();
			   if (input != null)
			    input.close();
			  } catch (Exception e2) {
			   e2.getMessage();
			  }
		 }
		 return returnString.toString();
	}	  
	
	
}
