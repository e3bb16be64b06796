/*
 * Shows one image of a pager as a zoomable picture downloaded through Picasso. newInstance stores
 * the whole image list in a static field and puts the page index and that image's path into the
 * arguments. onCreate reads the index back, and onCreateView reads the path, fires the start
 * listener and calls loadImages. loadImages shows a spinner until a bitmap arrives, hands it to
 * SubsamplingScaleImageView and fires the success listener; on failure it fires the failed
 * listener and offers a retry. Listeners live only in fields, so a fragment rebuilt from its
 * arguments has none, hence the null checks.
 */
package com.elvetor.maggi.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.snackbar.Snackbar;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.R;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.obj.ObjImages;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class ImagesPagerAdapterFragment extends Fragment {
    private static String TAG = "ImagesPagerAdapterFragment";

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    static final String ARGUMENT_PATH = "arg_path";
    static final String ARGUMENT_PAGE_MAP = "arg_page_map";
    int pageNumber;
    /**
     * Static, so every page shares the list last passed to newInstance; a later call replaces it
     * for all existing pages.
     */
    static List<ObjImages> images;
    static Integer id_otel;
    boolean pageMap = false;
    /**
     * Set directly by newInstance and not saved in the arguments, so these stay null after the
     * system recreates the fragment.
     */
    private SuccessLoadImageListener successLoadImageListener;
    private FailedLoadImageListener failedLoadImageListener;
    private StartLoadImageListener startLoadImageListener;
    FragmentManager fm;
    boolean is_show_map;
    boolean is_only_map;
    String RootDir_full;


    /**
     * An instance method that builds the page: the listeners are set on the returned fragment, and
     * the page index and its image's path go into the arguments bundle.
     */
    public ImagesPagerAdapterFragment newInstance(int page,  List<ObjImages> iImages, StartLoadImageListener iStartLoadImageListener, SuccessLoadImageListener iSuccessLoadImageListener, FailedLoadImageListener iFailedLoadImageListener) {
        // get(page) below throws IndexOutOfBoundsException when page is not a valid index, for
        // example page 3 of a three-item list.
        images = iImages;
        ImagesPagerAdapterFragment ProductImageDetailFragment = new ImagesPagerAdapterFragment();
        ProductImageDetailFragment.startLoadImageListener = iStartLoadImageListener;
        ProductImageDetailFragment.successLoadImageListener = iSuccessLoadImageListener;
        ProductImageDetailFragment.failedLoadImageListener = iFailedLoadImageListener;
        // Supply input as an argument.
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, page);
        args.putString(ARGUMENT_PATH, iImages.get(page).getPath());

        ProductImageDetailFragment.setArguments(args);
        return ProductImageDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment not made by newInstance, so this line would then
        // throw.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RootDir_full = inet.getPathSit30SD("OnlineTur.ru", true, false);
        View fragmentView = inflater.inflate(R.layout.pager_image_item, container, false);
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragmentView.findViewById(R.id.coordinatorLayout);


        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) fragmentView.findViewById(R.id.imageView);

        final ProgressBar progressBar = (ProgressBar) fragmentView.findViewById(R.id.progressBar);
        TextView txDate = (TextView) fragmentView.findViewById(R.id.txDate);
        txDate.setVisibility(View.GONE);

        // The page's own path is kept in its arguments, so a restored page still has it.
        Log.d(TAG, "images=" + getArguments().getString(ARGUMENT_PATH));

            String iImg_url = getArguments().getString(ARGUMENT_PATH);
            if (startLoadImageListener != null)
                startLoadImageListener.onStart();
            // The start call comes first; the matching success or failure call follows later, from
            // Picasso's callback on the main thread.
            loadImages(coordinatorLayout, imageView, progressBar, iImg_url);

        return fragmentView;
    }

    private void loadImages(final CoordinatorLayout coordinatorLayout, final SubsamplingScaleImageView imageView, final ProgressBar progressBar, final String iImg_url) {
        // Hide the picture and show the spinner first, so a retry from the Snackbar puts the page
        // back into its loading state.
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Each call builds a new Target, so a retry does not reuse the failed request's receiver.
        Target mTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                inet.Logd(TAG, "Picasso onBitmapLoaded");
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageView.setImage(ImageSource.bitmap(bitmap));
                if (successLoadImageListener != null)
                    successLoadImageListener.onSuccess();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                inet.Logd(TAG, "Picasso onBitmapFailed");
                // On failure the spinner stays visible and the picture stays hidden until a retry
                // succeeds.
                if (failedLoadImageListener != null)
                    failedLoadImageListener.onFailed();
                inet.Logd(TAG, "LoadImage2 = " + iImg_url);
                // LENGTH_INDEFINITE keeps the message up until the user taps the action, which
                // repeats loadImages with the same views and URL.
                Snackbar.make(coordinatorLayout, LC.getString("loading_error",R.string.loading_error), Snackbar.LENGTH_INDEFINITE)
                        .setAction(LC.getString("return_snackbar",R.string.return_snackbar), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadImages(coordinatorLayout, imageView, progressBar, iImg_url);

                            }
                        }).show();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                inet.Logd(TAG, "Picasso onPrepareLoad");
            }

        };
        // Picasso keeps only a weak reference to a Target, so storing it in the view's tag keeps
        // it reachable until the load ends; without this the callbacks may never run.
        imageView.setTag(mTarget);
        Picasso.get().load(iImg_url).into(mTarget);

    }

    /**
     * Loads into the plain ImageView iv, which shows a placeholder meanwhile, then copies the
     * resulting bitmap into the scale view; a loading Snackbar covers the wait and is dismissed on
     * both outcomes. is_local is only carried into the retry.
     */
    private void LoadImage(final CoordinatorLayout coordinatorLayout, final SubsamplingScaleImageView imageView, final String iImg_url, final ImageView iv, final boolean is_local) {
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, "Загрузка...", Snackbar.LENGTH_INDEFINITE).setAction("Action", null);

        snackbar.show();
        Log.d(TAG, "LoadImage = " + iImg_url);
        Picasso.get().load(iImg_url).placeholder(R.drawable.progress_animation).into(iv, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess = ");
                // The cast expects a BitmapDrawable in iv after success; any other drawable type
                // would throw ClassCastException here.
                Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                imageView.setImage(ImageSource.bitmap(bitmap));
                snackbar.dismiss();
            }

            @Override
            public void onError(Exception e) {
                snackbar.dismiss();
                Log.d(TAG, "LoadImage2 = " + iImg_url);
                Snackbar.make(coordinatorLayout, "Ошибка при загрузке", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Повтор", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LoadImage(coordinatorLayout, imageView, iImg_url, iv, is_local);

                            }
                        }).show();
            }
        });
    }

    /**
     * Raised after a downloaded bitmap has been placed in the scale view.
     */
    public interface SuccessLoadImageListener {
        void onSuccess();
    }

    /**
     * Raised when Picasso reports the download failed, before the retry Snackbar appears.
     */
    public interface FailedLoadImageListener {
        void onFailed();
    }

    /**
     * Raised from onCreateView just before the download starts.
     */
    public interface StartLoadImageListener {
        void onStart();
    }
}
