/*
 * Shows the user agreement and records the user's choice. onCreate opens the assets database,
 * builds a common helper with it, wraps the agreement HTML read through that helper in a page
 * using the bundled font, and loads it into the WebView. Accepting saves APPLY as "1" and opens
 * MenuActivity; the exit button saves "0" and only closes this screen.
 */
package com.elvetor.maggi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.elvetor.maggi.db.assets_db;

public class ApplyActivity extends Activity {


    Context ctx;
    common gcom;
    /**
     * Static, so the last opened database and its handle are shared by all instances of this
     * activity.
     */
    static assets_db db;
    static SQLiteDatabase sqdb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        String txt = "";
        ctx = this;
        db = new assets_db(ctx);
        sqdb = db.getWritableDatabase();
        gcom = new common(ctx,0,0,db,sqdb);
        Button bs = (Button) findViewById(R.id.b_apply);
        bs.setTypeface(common.neoTypeface);
        bs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gcom.saveText("APPLY", "1");
                Intent intent = new Intent(ctx, MenuActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Button bexit = (Button) findViewById(R.id.bexit);
        bexit.setTypeface(common.neoTypeface);
        bexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gcom.saveText("APPLY", "0");
                finish();
            }
        });



        String col = "#ffffff";
        // The page head declares the bundled font with @font-face from the assets folder and sets
        // the body background to col.
        txt = "<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'> <style> @font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } body { font-family:'MyFont';         background-color: " + col + ";    } </style> </head> <body> ";
        txt += gcom.ReadFromfile("soglashenie.html", this);
        txt += " </body></head></html>";

        WebView wb = (WebView) findViewById(R.id.webView);

        wb.getSettings().setDefaultTextEncodingName("utf-8");
        wb.loadDataWithBaseURL("file:///android_asset/", txt, "text/html", "UTF-8", null);
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


    }

}
