/*
 * Hosts the statistics screen (layout statistic) with a banner ad that refreshes on a timer, drawn
 * from Google when TIP_ADS is 1 and from Yandex when it is 2. onCreate hides the banners and their
 * container, sets the Yandex ad unit and size, and initializes the Google SDK for non-paying users
 * on that network. While the activity is resumed, a Timer calls loadAdsBanner on the UI thread at
 * once and then at the stored interval. onPause and onDestroy cancel the timer. The timer, its
 * cancel flag and the views are shared between the lifecycle callbacks and the timer thread.
 */
package com.elvetor.maggi.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.R;
import com.elvetor.maggi.adsYandex;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.utils.Utils;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.Timer;
import java.util.TimerTask;

public class StatisticBase extends AppCompatActivity {
    private static final String TAG = "StatisticBase";
    /**
     * Google banner view, made visible only on the TIP_ADS 1 path and tied to the activity
     * lifecycle through pause, resume and destroy.
     */
    AdView mAdView;
    BannerAdView mBannerAdView;
    /**
     * Container for the banners; getAdSize reads its width, and loadAdsBanner shows or hides it
     * depending on the ad settings.
     */
    LinearLayout rLAdsHeader;

    /**
     * Converts the container width to dp and returns a sticky size when height is 0, otherwise an
     * inline size of that height. For example, at density 3 with a measured width of 1080 px, the
     * ad width is 1080 / 3 = 360 dp.
     */
    private BannerAdSize getAdSize(int height) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        float density = displayMetrics.density;
        int screenHeightDp = (int) Math.round(displayMetrics.heightPixels / density);
        // Returns 0 when called from onCreate, because the container is GONE and has not been laid
        // out yet, so the full screen width is used instead.
        int adWidthPixels = rLAdsHeader.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        // The division is in float because density is a float; Math.round returns the nearest int
        // dp.
        int adWidth = Math.round(adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        int maxHeight = screenHeightDp/2;
        // The int height is compared as a double, so the sticky branch is taken exactly when
        // height is 0.
        if(height == 0e0) {
            return BannerAdSize.stickySize(this, adWidth);
        } else {
            return BannerAdSize.inlineSize(this,adWidth, height);
        }
    }

    /**
     * Raised by stopTimerAds so that the next timer tick cancels its task rather than loading an
     * ad.
     */
    private boolean timer_cancel;
    private static final String MY_TIMER_ADS = "MY_TIMER_ADS";
    /**
     * A new Timer is made on every onResume and the field is cleared when stopped; the task checks
     * it for null before loading.
     */
    private Timer timer;

    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistic);

        ctx = this;
        mAdView =  findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        rLAdsHeader = findViewById(R.id.rLAdsHeader);
        rLAdsHeader.setVisibility(View.GONE);

        mBannerAdView =  findViewById(R.id.yandex_banner_ad_view);
        mBannerAdView.setVisibility(View.GONE);
        // When TIP_ADS is unset, it defaults to Yandex; the unit ID and size are set once here,
        // ahead of any loadAd in loadAdsBanner.
        if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2) {
            mBannerAdView.setAdUnitId(adsYandex.getSpiskiBannerYandex());
            // Banner height in dp from settings; the default of 0 means sticky.
            int height = (int) SC.getInstance().loadLong(SC.BANNER_CHAT_HSIZE, 0);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the height is forced to 0, so the banner is always sticky there.
                height = 0;
            }
            BannerAdSize bas = getAdSize(height);
            mBannerAdView.setAdSize(bas);
        }
        //ini google ads
        if(!Utils.getPay(ctx)) {
            long TIP_ADS = SC.getInstance().loadLong(SC.TIP_ADS, 2);
            if (TIP_ADS == 1) {
                MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        inet.Logd(TAG, "SDK google ads initialized");
                    }
                });
            }
        }
    }

    /**
     * Called from onResume; each call replaces the timer field with a new Timer, which onPause has
     * stopped before.
     */
    private void startTimerAdsLoad(){
        // Seconds between banner reloads, defaulting to 60.
        final int time_change_ads = (int) SC.getInstance().loadLong(SC.TIME_CHANGE_BANNER_ADS, 60);
        timer_cancel = false;
        timer = new Timer(MY_TIMER_ADS);
        TimerTask tasknew = new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread, so loadAdsBanner is posted to the UI thread.
                // After a stop, the next tick finds the flag set or the timer null and cancels
                // itself.
                if (timer != null && timer_cancel==false) {
                    inet.Logd(TAG, "Timer " + time_change_ads + " секунд прошла");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            loadAdsBanner();
                        }
                    });
                } else {
                    cancel();
                }
            }
        };
        // A zero initial delay loads an ad immediately on resume. The period uses long arithmetic,
        // so 60 seconds becomes 60000 ms. A stored interval of 0 or less makes schedule throw
        // IllegalArgumentException.
        timer.schedule(tasknew, 0, 1000L*time_change_ads);
    }

    /**
     * Runs on every tick: for a non-paying user with BANNER_CHAT 1, it shows the container and the
     * selected network's banner and sends a new load request, replacing the previous listener.
     * Otherwise it hides the container. TIP_ADS values other than 1 and 2 change nothing, and
     * exceptions are logged and swallowed.
     */
    private void loadAdsBanner(){
        try {
            if(!Utils.getPay(ctx) &&
                    SC.getInstance().loadLong(SC.BANNER_CHAT, 1) == 1) {
                // TIP_ADS: 1 - google, 2 - yandex
                long TIP_ADS = SC.getInstance().loadLong(SC.TIP_ADS, 2);
                if (TIP_ADS==2) {
                    rLAdsHeader.setVisibility(View.VISIBLE);
                    mBannerAdView.setVisibility(View.VISIBLE);
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    mBannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            inet.Logd(TAG, "mBannerAdView onAdLoaded---");
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                            inet.Logd(TAG, "mBannerAdView onAdFailedToLoad = " + adRequestError.getDescription());
                        }

                        @Override
                        public void onAdClicked() {

                        }
                        @Override
                        public void onLeftApplication() {

                        }
                        @Override
                        public void onReturnedToApplication() {

                        }
                        @Override
                        public void onImpression(@Nullable ImpressionData impressionData) {

                        }
                    });
                    mBannerAdView.loadAd(adRequest);
                }
                if (TIP_ADS==1) {
                    rLAdsHeader.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            super.onAdFailedToLoad(adError);

                            inet.Logd(TAG, "mAdView onAdFailedToLoad = " + adError.getMessage());
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            inet.Logd(TAG, "mAdView onAdLoaded ");
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }
                    });
                }
            } else {
                // The container is hidden again on later ticks if the user has paid or BANNER_CHAT
                // is no longer 1.
                rLAdsHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            inet.Logd(TAG, "loadAdsBanner ERROR = " + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // Cancelling the timer here stops background ad loads until onResume starts a new timer.
        stopTimerAds();
        super.onPause();
    }

    /**
     * The flag is always set, so a pending task stops itself; the timer is cancelled and cleared
     * only when it is not already null.
     */
    private void stopTimerAds(){
        timer_cancel = true;
        if(timer!=null){
            inet.Logd(TAG, "stopTimerAds");
            timer.cancel();
            // Drops the cancelled task from the timer queue before the field is cleared.
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        startTimerAdsLoad();
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // Normally onPause has already cleared the timer, so this call only sets the cancel flag.
        stopTimerAds();
    }
}
