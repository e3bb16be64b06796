/*
 * Shows, one at a time, prizes from the local prize table that are won (is_success=1) but not yet
 * shown (is_show=0), lowest _id first. onCreate opens the shared database through DatabaseManager,
 * reads that row's id, drawable and caption, and shows them in a borderless dialog. Closing or
 * cancelling the dialog calls show_prize, which marks the row shown and then calls setNext, which
 * starts a fresh instance of this activity while another such row remains, so prizes chain until
 * none are left. onDestroy closes the handle opened in onCreate, and the bitmap helpers add a
 * blurred shadow and rescale an image.
 */
package com.elvetor.maggi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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

public class Activity_prize extends Activity {
    Context ctx;
    assets_db db;
    SQLiteDatabase sqdb;
    common gcom;
    ImageView imViewAndroid;
    /**
     * Side length in pixels of the square that highlightImage resizes its result to.
     */
    int gwidth = 0;

    /**
     * _id of the prize on display; show_prize uses it in its update, and it stays 0 when no row
     * was found.
     */
    int id = 0;
    /**
     * Drawable resource id resolved from the row's img_activ name; 0 when no drawable of that name
     * exists.
     */
    int id_res_img = 0;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handle obtained with openDatabase in onCreate.
        DatabaseManager.getInstance().closeDatabase();
    }
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ctx = this;
        // the db field is left unset and passed to common as is
        DatabaseManager.initializeInstance(new assets_db(ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();
        gcom = new common(ctx,0,0, db,sqdb);
        // Same query as setNext: the oldest won prize not yet shown, and limit 1 returns at most
        // one row.
        Cursor cursor = sqdb.rawQuery("select * from prize where is_success=1 and is_show=0 order by _id limit 1",  null);
        String pod_prize = "";
        if(cursor.moveToFirst())
        {
            String img_activ = "";
            id = cursor.getInt(cursor.getColumnIndex("_id"));
            img_activ = cursor.getString(cursor.getColumnIndex("img_activ"));
            pod_prize = cursor.getString(cursor.getColumnIndex("pod_prize"));

            id_res_img = ctx.getResources().getIdentifier(img_activ, "drawable", ctx.getPackageName());



        }else{
            // finish() does not return from onCreate; the dialog below is still built and shown,
            // with an empty caption.
            finish();
        }
        cursor.close();


        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prize);
        // A transparent window background lets the prize layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setTypeface(common.neoTypeface, Typeface.BOLD);
        tv_title.setText(pod_prize);
        // Red glow of radius 10 with zero offset, centred on the text.
        tv_title.setShadowLayer(10, 0, 0, android.graphics.Color.RED);
        imViewAndroid = (ImageView) dialog.findViewById(R.id.iVprize);


        // The image is posted to the view's queue, so it is set on the UI thread once the dialog's
        // views are attached.
        imViewAndroid.post(new Runnable() {
            public void run() {
                imViewAndroid.setImageResource(id_res_img);
            }
        });

        // Back press or an outside touch counts the same as the close button: the prize is marked
        // shown and the chain continues.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                show_prize();
                finish();
            }
        });
        Button bclose = (Button) dialog.findViewById(R.id.bclose);
        bclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show_prize must run before finish so that setNext's query no longer finds this
                // row.
                show_prize();
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();


    }
    /**
     * Relaunches this activity if another won, unshown prize remains. Starting from the
     * application context needs FLAG_ACTIVITY_NEW_TASK, CLEAR_TASK clears that task first, and
     * NO_HISTORY keeps each instance off the back stack, so each prize gets its own fresh screen.
     */
    void setNext(){
        Cursor cursor = sqdb.rawQuery("select * from prize where is_success=1 and is_show=0 order by _id limit 1",  null);
        if(cursor.moveToFirst())
        {
            Intent i1 = new Intent(getApplication(), Activity_prize.class);
            i1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Activity_prize.this.getApplicationContext().startActivity(i1);
        }
        cursor.close();
        }
    void show_prize(){
            // Marks the displayed row shown by its _id so the shared query moves on to the next
            // row.
            String str_up = "update prize set is_show=1 where _id="+id;
            sqdb.execSQL(str_up);
        setNext();
    }


    /**
     * Returns src with a soft dark shadow behind it, scaled to a gwidth square. The canvas is src
     * plus 48 pixels on each side, e.g. a 100x80 src gives 196x176; extractAlpha with a 15-pixel
     * NORMAL blur yields the blurred alpha shape and, in offsetXY, where to draw it relative to
     * src, and that shape is drawn in black at alpha 0xaa before src goes on top.
     */
    public Bitmap highlightImage(Bitmap src) {
        // create new bitmap, which will be painted and becomes result image
        long start = System.currentTimeMillis();
        int o = 48;
        int wbitmap = src.getWidth() + o*2;
        int h_i = src.getHeight()+ o*2;
        int width_scr = (int)getResources().getDimension(R.dimen.prize_imageview_width);

        int h =(dpToPx(250)-wbitmap)/2  ;   // смещаем по веритикали

        float xScale = (width_scr-wbitmap)/2;
        Log.d("TAG", "width image = " + width_scr +""+  "  wbitmap = " + wbitmap +" xScale="+ xScale);
        Matrix matrix = new Matrix();
        matrix.postScale(2,2);
        Bitmap bmOut =Bitmap.createBitmap(src.getWidth() + o*2, src.getHeight()+ o*2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint onlyBlackPaint = new Paint();
        onlyBlackPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        int[] offsetXY = new int[2];
        Bitmap strokeShape = src.extractAlpha(onlyBlackPaint, offsetXY);
        Paint strokePaint = new Paint();
        strokePaint.setColor(0xaa000000);
        canvas.drawBitmap(strokeShape, offsetXY[0], offsetXY[1], strokePaint);
        // The mask has been drawn and is not needed again, so its pixel memory is freed at once.
        strokeShape.recycle();
        canvas.drawBitmap(src, 0, 0, null);

        long time = System.currentTimeMillis() - start;
        Log.i("QuickAdapter", "" + time);
        Log.d("TAG", "X IMAGE= "+bmOut.getWidth() +" X NEW="+getResources().getDimension(R.dimen.prize_imageview_width) );
        // getResizedBitmap recycles bmOut, so only its return value may be used from here.
        bmOut = getResizedBitmap(bmOut, gwidth, gwidth);

        return bmOut;

    }

    /**
     * Scales bm by separate x and y factors to exactly newWidth by newHeight, without filtering;
     * e.g. 200x100 to 100x100 uses 0.5 and 1.0. The input is recycled, so callers must not touch
     * bm afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * Converts dp to pixels with the display density, rounding: 250 dp at density 2.0 gives 500.
     * It reads resources through imViewAndroid, so it needs onCreate to have assigned that field.
     */
    private int dpToPx(int dp) {
        float density = imViewAndroid.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

}
