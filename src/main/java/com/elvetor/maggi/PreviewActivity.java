/*
 * Shows either one zoomable picture or a swipeable set of pictures passed in the launching intent,
 * and lets the user share the picture being viewed. onCreate reads the intent extras. With tip 3
 * it parses a JSON list into a pager that opens on the entry matching img_chat_min; otherwise it
 * loads one URL through Picasso into a hidden ImageView and hands the decoded bitmap to the
 * zoomable view. iImg_url is the shared state: onCreate sets it, the page listener updates it on
 * each swipe, and both the retry listener and the share action read it. After a successful single
 * load, the picture may be written as a PNG and registered in the media store.
 */
package com.elvetor.maggi;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.adapters.ImagesPagerAdapterFragment;
import com.elvetor.maggi.obj.ObjImages;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

public class PreviewActivity extends AppCompatActivity  {
	
    private static String TAG = "PreviewActivity";
    LinearLayout coordinatorLayout;
    Snackbar snackbar;
    /**
     * Set only in tip 3 mode; its indexes match the pager pages one to one.
     */
    List<ObjImages> datasets_full;	
    MyFragmentPagerAdapter pagerAdapter;
    
    /**
     * URL of the picture currently shown; it must follow the selected page because retry and share
     * both load from it.
     */
    String iImg_url; 
    /**
     * fileName_full and RootDir_full name the PNG written after a load; img_chat_min is the
     * caller's URL, used to pick the start page and, outside avatar mode, as the URL to load.
     */
    String fileName_full = "", RootDir_full = "", img_chat_min = "";
    String mId = "";
    /**
     * Last decoded bitmap, set in the Picasso callbacks and read again when saving.
     */
    Bitmap bitmap;
    SubsamplingScaleImageView imageView;  
	/**
	 * iTip selects pager mode only when it is 3; mAvatar decides which URL is loaded, whether the
	 * picture is saved and whether sharing is offered.
	 */
	int iTip = 1, mAvatar;
	Context ctx;
	View.OnClickListener mOnClickListener;
    /**
     * Preference "chat_preview_image_save", false unless the user turned it on.
     */
    Boolean mSaveImage;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        
        ctx = this;

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setHomeButtonEnabled(true);
        }

        // получим значение опции , сохранение картинки
        mSaveImage = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("chat_preview_image_save", false);

        coordinatorLayout = (LinearLayout) findViewById(R.id.coordinatorLayout);

        Intent intent = this.getIntent();
        mId = intent.getStringExtra("id");
        img_chat_min = intent.getStringExtra("img_chat_min");
        String mTitle = intent.getStringExtra("title");
        // A missing avatar extra gives 0 and a missing tip extra gives 1, so the default is
        // single-picture mode with saving and sharing allowed.
        mAvatar = intent.getIntExtra("avatar", 0);
        iImg_url = intent.getStringExtra("img_url");
        iTip = intent.getIntExtra("tip", 1);

        if(actionBar != null){
            actionBar.setTitle(mTitle);
        }
        
        inet.getPathSit30SD("images",false, false); 
        
        // This view is not added to any layout; it only serves as a Picasso target so its drawable
        // can be unwrapped into a bitmap for the zoomable view.
        final ImageView iv = new ImageView(this); 
        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView); 
        
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        
        TabLayout tabDots = (TabLayout) findViewById(R.id.tabDots); 
        // Passing true makes the dots follow the adapter's page count.
        tabDots.setupWithViewPager(pager, true);

        // Built from the id extra, so id "42" gives "42.png".
        fileName_full = mId + ".png";
        RootDir_full = inet.getPathSit30SD("SIT 30",true, false);
      
        // несколько фото сразу        
        if(iTip == 3){
        	String json = intent.getStringExtra("images");       	
        	Gson gson = new Gson();        	
    		// The TypeToken keeps the generic element type so Gson builds ObjImages objects; for a
    		// Collection type Gson creates an ArrayList, which is why the result fits the List
    		// field.
    		Type listBookType = new TypeToken<Collection<ObjImages>>(){}.getType(); 
        	datasets_full = gson.fromJson(json, listBookType);

            int start_int = 0;
            // The last entry whose path equals img_chat_min wins. For example, paths [a, b, c]
            // with img_chat_min b give start_int 1. With no match, start_int stays 0 and iImg_url
            // keeps the img_url extra.
            for (int i=0;i<datasets_full.size();i++){
                if(img_chat_min.equals(datasets_full.get(i).getPath())) {
                    start_int = i;
                    iImg_url = datasets_full.get(i).getPath();
                }
            }                 
        	
        	pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), datasets_full);              
            
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
 				@Override
 				public void onPageScrollStateChanged(int arg0) {
 					
 				}
            	@Override
    			public void onPageScrolled(int arg0, float arg1, int arg2) {
    				
    			}

                @Override
                public void onPageSelected(int position) {
                	// The title is cleared and its text moved into the subtitle; the local
                	// actionBar is captured because the listener runs later.
                	actionBar.setTitle("");                	
                    actionBar.setSubtitle(mTitle);
                    
                    inet.Logd(TAG, "FILE_IMAGES = " + datasets_full.get(position).getPath());
                    iImg_url = datasets_full.get(position).getPath();
                }
            });

            pager.setOffscreenPageLimit(0);
            pager.setAdapter(pagerAdapter);
            // setCurrentItem fires onPageSelected only when the page actually changes, so for
            // start page 0 the title swap below is done by hand.
            pager.setCurrentItem(start_int);
            if(start_int == 0){
                actionBar.setTitle("");
                actionBar.setSubtitle(mTitle);
            }
        }
        // одна картинка
        else {
        	pager.setVisibility(View.GONE);
        	imageView.setVisibility(View.VISIBLE);
            // здесь берем URL полную картинку, которая увеличена будет
            if(mAvatar != 1) {
                iImg_url = img_chat_min;
                inet.Logd("TAG", "img_chat_min = " + img_chat_min);
            }

            inet.Logd("TAG", "RootDir_full RootDir_full = " + RootDir_full + RootDir_full);

            File imgFile = new File(RootDir_full, RootDir_full);
        	// In this branch the picture is loaded with no loading snackbar and is never saved,
        	// and onError does nothing; the other branch goes through LoadImage.
        	if(imgFile.exists()){		        
		        Picasso.get().load(iImg_url).into(iv, new Callback() 		        
		        {
		            @Override
		            public void onSuccess() {
		            	inet.Logd("TAG", "onSuccess = from file ");
		            	
		            	Drawable d = iv.getDrawable();
		            	// Picasso sets a BitmapDrawable subclass on the target, so the cast yields
		            	// the decoded bitmap.
		            	bitmap = ((BitmapDrawable) d).getBitmap();
		            	imageView.setImage(ImageSource.bitmap(bitmap));  
		            }
		
		            @Override
		            public void onError(Exception e) {

		            }
		        });
        	}
        	else {
        		LoadImage(iImg_url, iv, false);
        	}
        }   
        
        // функция для повторной загрузки картинки , если была ошибка.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// iImg_url is read when the button is clicked, so a retry uses whatever URL is
            	// current at that moment.
            	LoadImage(iImg_url, iv, false);
            }
        };
    }    

    // sharing section
    public void onShareItem(Bitmap img)
    {
    	// Writes the bitmap to the shared PNG file and offers it to other apps through a chooser;
    	// if writing fails, a toast is shown and nothing is sent.
    	File f = null;    	
        try {
        	f = getFileShareImage(img);      	
        } 
        catch (Exception e) {
			e.printStackTrace();
			
			Toast toast = Toast.makeText(ctx, LC.getString("error_has_occurred", R.string.error_has_occurred), Toast.LENGTH_LONG);
			toast.show(); 
			return;
        }

        // The authority must match the FileProvider declared for the app; getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(ctx, "com.elvetor.maggi.fileprovider", f);
        
        if (uri != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            // Without the read grant, the receiving app could not open the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         
            share.setDataAndType(uri, getContentResolver().getType(uri));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            
            startActivity(Intent.createChooser(share, LC.getString("share_via", R.string.share_via)));           
        }
    }

	/**
	 * Writes the same file as sharing, but returns a plain file URI; on failure it records the
	 * exception, shows a toast and returns null.
	 */
	public Uri getLocalBitmap(Bitmap img) {
		File f = null;
		Uri uri = null;
		try {
			f = getFileShareImage(img);
			uri = Uri.fromFile(f);
		} 
		catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
			
			Toast toast = Toast.makeText(ctx, LC.getString("error_has_occurred", R.string.error_has_occurred), Toast.LENGTH_LONG);
			toast.show(); 
		}
       
	    return uri;
	 }  

    private File getFileShareImage(Bitmap bmp) throws IOException {  	 	
    	// Every call overwrites the same share_image.png in the app's own Pictures directory.
    	File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");    	
    	
        FileOutputStream out = new FileOutputStream(file);
        
        // PNG is lossless, so the quality argument of 90 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
        
        out.close();

        return file;
    }
    
    /**
     * Shows an indefinite loading snackbar and loads the URL into the hidden view, then moves the
     * bitmap into the zoomable view. On error the snackbar is swapped for one with a retry action.
     * The snackbar field holds the loading bar so that both callbacks can dismiss it.
     */
    private void LoadImage(String iImg_url, final ImageView iv, boolean type){
    	inet.Logd(TAG, "iImg_url=" + iImg_url);

        snackbar = Snackbar
                .make(coordinatorLayout, LC.getString("loading", R.string.loading) + "...", Snackbar.LENGTH_INDEFINITE)
                .setAction("Action", null);

        snackbar.show();
        
        Picasso.get().load(iImg_url).into(iv, new Callback() 		        
        {
            @Override
            public void onSuccess() {
            	inet.Logd(TAG, "onSuccess = ");
            	
            	Drawable d = iv.getDrawable();
            	bitmap = ((BitmapDrawable) d).getBitmap();
            	imageView.setImage(ImageSource.bitmap(bitmap));

                snackbar.dismiss();

            	// Saving happens only for non-avatar pictures and only when the preference is on.
            	if(mAvatar == 0 && mSaveImage) {

                    inet.Logd("TAG", "file=" + RootDir_full+fileName_full);

                    try {
                        File file = new File(RootDir_full, fileName_full);
                        // createNewFile returns false when the file already exists; the stream
                        // below overwrites it either way.
                        file.createNewFile();

                        Bitmap bitmap = PreviewActivity.this.bitmap;
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The quality argument is ignored for PNG, so the file is lossless.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();

                    } catch (IOException io) {
                        snackbar.dismiss();

                        // A failed write shows the same retry snackbar as a failed load; a retry
                        // reloads and writes again. The return skips the gallery insert.
                        Snackbar
                                .make(coordinatorLayout, LC.getString("loading_error", R.string.loading_error), Snackbar.LENGTH_INDEFINITE)
                                .setAction(LC.getString("replay", R.string.replay), mOnClickListener)
                                .show();
                        return;
                    }

                    // Reached only when the write above succeeded.
                    File file = new File(RootDir_full, fileName_full);
                    addImageToGallery(getContentResolver(), "png", file);
                }
            }

            @Override
            public void onError(Exception e) {
            	inet.Logd(TAG, "onError = " + e.getMessage());
            	
            	snackbar.dismiss();

                // The retry action calls mOnClickListener, which runs LoadImage again with the
                // current URL.
                Snackbar
                        .make(coordinatorLayout, LC.getString("loading_error", R.string.loading_error), Snackbar.LENGTH_INDEFINITE)
                        .setAction(LC.getString("replay", R.string.replay), mOnClickListener)
                        .show();

            }
        });

    }

    /**
     * Inserts a media-store row with a title, MIME type and timestamps. Below Android 10 the row
     * points at the file through its path; from Android 10 on, the file's bytes are copied into
     * the new item. Returns the new row's URI, or null when the insert fails.
     */
    public Uri addImageToGallery(ContentResolver cr, String extension, File file) {

        ContentValues values = new ContentValues();
        // The same millisecond value fills both date columns.
        long currentTime = System.currentTimeMillis();

        // Config image metadata.
        values.put(MediaStore.Images.Media.TITLE, "SIT 30");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "");
        values.put(MediaStore.Images.Media.DESCRIPTION, "");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/"+extension);
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTime);
        values.put(MediaStore.Images.Media.DATE_TAKEN, currentTime);
        // "_data" is the raw file-path column; from Android 10 on, the gallery takes the picture's bytes instead of its path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) values.put("_data", file.toString());

        // Insert into media-store.
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (OutputStream out = cr.openOutputStream(uri)) {
                // java.nio.file is used only in this branch, where the platform level is high
                // enough to provide it.
                out.write(java.nio.file.Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return uri;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.preview_menu, menu);
        // Sharing is shown only when the avatar extra is 0, which is also its default.
        menu.findItem(R.id.action_share).setVisible(mAvatar == 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
            	inet.Logd("TAG", "Button BACK");
            	
            	// The Up button brings ChatActivity to the front and closes this screen instead of
            	// using the default navigation.
            	startActivityAfterCleanup(ChatActivity.class);
                return true;
            case R.id.action_share:          	            	
            	// Loads the current URL again as a bitmap; sharing happens only in onBitmapLoaded,
            	// and a failed load does nothing.
            	Picasso.get().load(iImg_url).into(new Target() {
                    @Override 
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    	onShareItem(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override 
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
            	});                 
            	
            	return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    
     /**
      * One page fragment per image, each given its index and the whole list; with this behaviour
      * only the visible page's fragment reaches the resumed state.
      */
     private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        List<ObjImages> images;
        Integer mId_otel;
        boolean is_show_map = false;
 
        public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<ObjImages> images) {
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.images = images;
        }
 
        @Override
        public Fragment getItem(int position) {
            return new ImagesPagerAdapterFragment().newInstance(position, images, null, null, null);
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
     
     /**
      * REORDER_TO_FRONT moves an existing instance of the target to the top of the task rather
      * than stacking a new one, and finish removes this screen.
      */
     private void startActivityAfterCleanup(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivity(intent);
        finish();
    }

}
