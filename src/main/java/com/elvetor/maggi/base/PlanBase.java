/*
 * Shows a banner ad along the top of the plan_main screen and refreshes it on a timer, using
 * Yandex's BannerAdView when TIP_ADS is 2 (the default) and Google's AdView when it is 1. onCreate
 * hides both views and their container, sizes the Yandex banner, and starts the Google SDK for
 * unpaid installs. onResume starts a Timer that fires at once and then every
 * TIME_CHANGE_BANNER_ADS seconds, posting loadAdsBanner to the UI thread; onPause and onDestroy
 * stop it. The timer, its cancel flag and the view fields are shared between the lifecycle methods
 * and the timer thread.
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
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.Timer;
import java.util.TimerTask;

public class PlanBase extends AppCompatActivity {

    private static final String TAG = "PlanBase";

    /**
     * Name given to the Timer's background thread.
     */
    private static final String MY_TIMER_ADS = "MY_TIMER_ADS";

    /**
     * stopTimerAds sets this before cancelling, so a tick already running on the timer thread ends
     * the task instead of posting another load.
     */
    private boolean timer_cancel = false;
    /**
     * Null whenever no timer is running. startTimerAdsLoad assigns a new one, stopTimerAds nulls
     * it, and the timer task checks it on each tick.
     */
    private Timer timer;

    Context ctx;

    //google
    AdView mAdView;

    //yandex
    BannerAdView mBannerAdView;
    /**
     * Container for both banners. loadAdsBanner shows it when an ad is requested and hides it for
     * paid installs or when BANNER_CHAT is not 1.
     */
    LinearLayout rLAdsHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_main);

        ctx = this;

        mAdView = findViewById(R.id.adView);
        // Both banners start hidden, so nothing shows on paid installs or before the first timer
        // tick.
        mAdView.setVisibility(View.GONE);
        rLAdsHeader = findViewById(R.id.AdViewBanners);
        rLAdsHeader.setVisibility(View.GONE);

        //yandex
        mBannerAdView = (BannerAdView) findViewById(R.id.yandex_banner_ad_view);
        mBannerAdView.setVisibility(View.GONE);
        // The Yandex unit id and size are set once here, before any loadAd, and every later tick
        // reuses them.
        if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2) {
            mBannerAdView.setAdUnitId(adsYandex.getSpiskiBannerYandex());

            // A stored height of 0 makes getAdSize pick a sticky banner, and any other value an
            // inline banner of that height. Landscape forces 0. For example, portrait with 50
            // requests inlineSize(this, width, 50).
            int banner_chat_hsize = (int) SC.getInstance().loadLong(SC.BANNER_CHAT_HSIZE, 0);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                banner_chat_hsize = 0;
            }
            mBannerAdView.setAdSize(getAdSize(banner_chat_hsize));
        }

        if(!Utils.getPay(ctx) && SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1) {
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    inet.Logd(TAG, "SDK google ads initialized");
                }
            });
        }

    }

    /**
     * The width is taken from the container. In onCreate the layout has not been measured yet, so
     * getWidth returns 0 and the full screen width is used instead.
     */
    private BannerAdSize getAdSize(int banner_chat_hsize) {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        int adWidthPixels = rLAdsHeader.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        // Pixels are converted to dp, rounded. For example, 1080 px at density 2.75 gives
        // round(392.7) = 393 dp.
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);
        int maxAdHeight = screenHeightDp/2;
        if(banner_chat_hsize == 0) {
            return BannerAdSize.stickySize(this, adWidth);
        }
        return BannerAdSize.inlineSize(this, adWidth, banner_chat_hsize);
    }

    /**
     * Repeats with a fixed delay: the first tick runs at delay 0, then every time_change_ads
     * seconds. With the default 60, the period is 60 * 1000L = 60000 ms, and the L keeps the
     * product in long arithmetic. timer_cancel is reset first so that the new task's ticks are not
     * discarded.
     */
    private void startTimerAdsLoad() {
        final int time_change_ads = (int)SC.getInstance().loadLong(SC.TIME_CHANGE_BANNER_ADS, 60);
        timer_cancel = false;
        timer = new Timer(MY_TIMER_ADS);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // This runs on the timer thread. The check lets a tick that races with
                // stopTimerAds cancel its own task instead of posting a load.
                if (timer != null && !timer_cancel) {
                    inet.Logd(TAG, "Timer "+time_change_ads+" секунд прошла");
                    // View and SDK calls have to run on the main thread, so the load is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAdsBanner();
                        }
                    });



                } else {
                    cancel();
                }
            }
        }, 0, time_change_ads * 1000L);
    }

    /**
     * Each tick sends a new request into the same view, replacing the current banner. The whole
     * body is wrapped so that an exception is logged rather than thrown out of the posted
     * Runnable.
     */
    private void loadAdsBanner(){
        try {
            // Gates are an unpaid install and BANNER_CHAT, which defaults to 1. Otherwise only the
            // container is hidden, and the inner views keep their visibility.
            if(!Utils.getPay(ctx) && SC.getInstance().loadLong(SC.BANNER_CHAT, 1) == 1) {
                 if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2 ) {

                    // The container and the Yandex view are made visible before the load
                    // completes, so the space is reserved even if the request fails.
                    rLAdsHeader.setVisibility(View.VISIBLE);
                    mBannerAdView.setVisibility(View.VISIBLE);

                    // Creating an ad targeting request.
                    com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
                    // Setting an ad listener.
                    mBannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            inet.Logd(TAG, "mBannerAdView onAdLoaded---");
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                            inet.Logd(TAG, "mBannerAdView onAdFailedToLoad = "+adRequestError.getDescription());
                        }
                        @Override
                        public void onAdClicked() { }
                        @Override
                        public void onLeftApplication() { }
                        @Override
                        public void onReturnedToApplication() { }
                        @Override
                        public void onImpression(@Nullable ImpressionData impressionData) { }
                    });
                    // Loading a banner ad.
                    mBannerAdView.loadAd(adRequest);
                }

                // google
                if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1 ) {
                        // Google branch, which runs only for TIP_ADS 1, so it never runs on the
                        // same tick as the Yandex branch.
                        rLAdsHeader.setVisibility(View.VISIBLE);
                        mAdView.setVisibility(View.VISIBLE);

                        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                        // Here the listener is attached after loadAd, and of its callbacks only
                        // the failure one logs anything.
                        mAdView.loadAd(adRequest);
                        // Set an AdListener for the AdView.
                        mAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the user is about to return
                                // to the app after tapping on an ad.
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Code to be executed when an ad request fails.
                                super.onAdFailedToLoad(adError);
                                inet.Logd(TAG, "mAdView onAdFailedToLoad = "+adError.getMessage());
                            }

                            @Override
                            public void onAdImpression() {
                                // Code to be executed when an impression is recorded
                                // for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                                super.onAdOpened();
                            }
                        });

                }

            } else {
                // Hiding the container covers both banners at once, so it works whichever SDK was
                // active before.
                rLAdsHeader.setVisibility(View.GONE);
            }

        }catch (Exception e){
            inet.Logd(TAG, "loadAdsBanner ERROR = "+e.getMessage());
        }
    }

    /**
     * Pauses the Google view and stops the refresh, so no loads are posted while the activity is
     * in the background; onResume restarts both.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        stopTimerAds();
        super.onPause();
    }


    /**
     * Sets the flag first so a tick in progress stops, then cancels and purges the timer. A second
     * call finds timer null and only sets the flag again.
     */
    private void stopTimerAds() {
        timer_cancel = true;
        if (timer != null) {
            inet.Logd(TAG, "stopTimerAds");
            timer.cancel();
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
        // A new Timer is created on every resume, paired with the stop in onPause, so one timer
        // runs per foreground period.
        startTimerAdsLoad();
    }

    @Override
    protected void onDestroy() {
        // The Google view is destroyed here. stopTimerAds runs again even though onPause, which
        // always comes before onDestroy, has already stopped the timer.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        stopTimerAds();
    }


}
