/*
 * Shows a prize's title, note and picture in a dialog, and ends the activity when the dialog goes
 * away. onCreate opens the shared database and reads the prize whose _id comes from the intent's
 * "id" extra. When no row matches, it finishes at once without showing anything. Both the close
 * button and cancelling call finish, and onDestroy closes the database.
 */
package com.elvetor.maggi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.maggi.db.DatabaseManager;
import com.elvetor.maggi.db.assets_db;

public class InfoPrizeActivity extends Activity {

    Context ctx;
    SQLiteDatabase sqdb;
    assets_db db;
    common gcom;

    ImageView imViewAndroid;
    int id_res_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_prize);
        ctx = InfoPrizeActivity.this;
        DatabaseManager.initializeInstance(new assets_db(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();
        Log.d("TAG", "InfoPrizeActivity CREATE");
        gcom = new common(ctx, 0, 0, db, sqdb);
        String
                title_prize = "",
                img_prize = "",
                note_prize = "",
                id_prize = getIntent().getStringExtra("id");

        String query = "select *" +
                " from prize" +
                " where _id=?" + " limit 1";
        Cursor cursor;
        cursor = sqdb.rawQuery(query, new String[]{String.valueOf(id_prize)});
        if (cursor.moveToFirst()) {
            img_prize = cursor.getString(cursor.getColumnIndex("img_activ"));
            title_prize = cursor.getString(cursor.getColumnIndex("title_list"));
            note_prize = cursor.getString(cursor.getColumnIndex("note"));
            // Looks up the drawable by the name stored in img_activ; getIdentifier returns 0 when
            // no drawable has that name.
            id_res_img = ctx.getResources().getIdentifier(
                    img_prize, "drawable",
                    ctx.getPackageName());
        }else {
            // Closed here as well because the early return skips the close below.
            cursor.close();
            finish();
            return;
        }
        cursor.close();

        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prize_info);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView mTitle = (TextView) dialog.findViewById(R.id.tv_title);
        mTitle.setTypeface(common.neoTypeface);
        mTitle.setText(title_prize);

        TextView mtvinfo = (TextView) dialog.findViewById(R.id.tVinfo);
        mtvinfo.setTypeface(common.neoTypeface);
        mtvinfo.setText(note_prize);
        imViewAndroid = (ImageView) dialog.findViewById(R.id.iVprize);
        // The posted Runnable runs later on the UI thread and reads the id_res_img field stored
        // above.
        imViewAndroid.post(new Runnable() {
            @Override
            public void run() {
                imViewAndroid.setImageResource(id_res_img);
            }
        });

        // Back press or a touch outside cancels the dialog, and finishing here ends the activity
        // along with it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });

        Button mClose = (Button) dialog.findViewById(R.id.bclose);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not fire the cancel listener, so finish is called here too.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the openDatabase call in onCreate; it also runs after the early finish when
        // no prize row was found.
        DatabaseManager.getInstance().closeDatabase();
    }

}
