/*
 * Shows a banner ad above the chat screen, choosing a Yandex banner or a Google AdView from the
 * stored TIP_ADS value (2 means Yandex and is the default, 1 means Google). onCreate hides all ad
 * views and configures only the chosen SDK. A Timer started in onResume posts loadAdsBanner to the
 * UI thread immediately and then every TIME_CHANGE_BANNER_ADS seconds. onPause and onDestroy stop
 * it. The timer field and the timer_cancel flag link the timer thread to the lifecycle callbacks,
 * so the start in onResume and the stop in onPause must stay matched.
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

public class ChatActivityBase extends AppCompatActivity {
    /**
     * Assigned this in onCreate and used for Utils.getPay and MobileAds.initialize, so it is null
     * before onCreate.
     */
    Context ctx;
    public static String SOMETHING_HAPPENED = "net.sit30.calories.newchat";
    private static final String TAG = "ChatActivityBase";
    private static final String MY_TIMER_ADS = "MY_TIMER_ADS";
    AdView mAdView;

    BannerAdView mBannerAdView;
    LinearLayout rLAdsHeader;
    /**
     * The one live reload timer; it is non-null only between startTimerAdsLoad and the next
     * stopTimerAds.
     */
    private Timer timer;
    /**
     * Read by the timer task on its own thread; when true, the task cancels itself instead of
     * scheduling a load.
     */
    private boolean timer_cancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain adView, rLAdsHeader and yandex_banner_ad_view, because each is
        // looked up and used below without a null check.
        setContentView(R.layout.activity_chat_new);

        ctx = this;

        // Each ad view starts GONE; loadAdsBanner is the only place that shows them.
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);

        rLAdsHeader = findViewById(R.id.rLAdsHeader);
        rLAdsHeader.setVisibility(View.GONE);

        mBannerAdView = findViewById(R.id.yandex_banner_ad_view);
        mBannerAdView.setVisibility(View.GONE);
        //============ yandex
        if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2) {
            // The chat banner unit id and the size are set once here, before the first timed
            // loadAd; Google mode skips this and leaves the Yandex view unconfigured.
            mBannerAdView.setAdUnitId(adsYandex.getChatBannerYandex());
            int bannerHeight = (int) SC.getInstance().loadLong(SC.BANNER_CHAT_HSIZE, 0);
            // В ландшафтной ориентации размер не ограничиваем
            int isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : bannerHeight;
            mBannerAdView.setAdSize(getAdSize(isPortrait));
        }

        //=============== google ========
        if(!Utils.getPay(ctx) && SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1) {
            // Runs only in Google mode and only when Utils.getPay returns false; the completion
            // callback only logs.
            MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    inet.Logd(TAG, "SDK google ads initialized");
                }
            });

        }
    }


    /**
     * Schedules a repeating task with zero initial delay and a period of the stored seconds
     * (default 60) times 1000 ms, so every resume causes one immediate load followed by periodic
     * reloads.
     */
    private void startTimerAdsLoad() {
        int time_change_ads = (int) SC.getInstance().loadLong(SC.TIME_CHANGE_BANNER_ADS, 60);
        timer_cancel = false;
        timer = new Timer(MY_TIMER_ADS);
        // Timer.schedule rejects a period of 0 or less with IllegalArgumentException, so a stored
        // interval of 0 makes this call throw.
        timer.schedule(new TimerTask() {
            public void run() {
                // Executes on the timer's background thread; a set flag or a nulled field after
                // stopTimerAds makes the task cancel itself.
                if (timer != null && !timer_cancel) {
                    inet.Logd(TAG, "Timer " + time_change_ads + " секунд прошла");
                    // loadAdsBanner changes view visibility and starts ad requests, so it is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAdsBanner();
                        }
                    });
                } else cancel();
            }
        }, 0, 1000L * time_change_ads);      //update into repeating interval

    }


    /**
     * Computes the banner size in dp: the header width, or the screen width if that is still 0,
     * divided by density and rounded. Example: 720 px at density 2.0 gives 360 dp, so bannerHeight
     * 0 returns stickySize(360) and 120 returns inlineSize(360, 120).
     */
    private BannerAdSize getAdSize(int bannerHeight) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        int heightPixels = metrics.heightPixels;
        float scaledHeight = heightPixels / density;
        int heightUp10 = Math.round(scaledHeight) / 2;

        // Called from onCreate before layout, while the header is GONE, so this is 0 there and the
        // screen width is used.
        int widthPixels = rLAdsHeader.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = metrics.widthPixels;
        }

        // BannerAdSize takes its width in density-independent pixels, hence the division by
        // density.
        float widthDp = widthPixels / density;
        int baseWidth = Math.round(widthDp);

        if (bannerHeight == 0) {
            // Sticky/Anchored баннер
            return BannerAdSize.stickySize(this, baseWidth);
        } else {
            // Кастомная высота из настроек
            return BannerAdSize.inlineSize(this, baseWidth, bannerHeight);
        }
    }

    /**
     * Builds a new request on each call for whichever SDK TIP_ADS names and attaches a new
     * listener. If Utils.getPay is true or BANNER_CHAT is not 1, it hides the header and loads
     * nothing. Exceptions are caught and logged, so one failed tick does not stop later ones.
     */
    private void loadAdsBanner() {
        try {
            if(!Utils.getPay(ctx) && SC.getInstance().loadLong(SC.BANNER_CHAT, 1) == 1) {
                if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2) {
                    rLAdsHeader.setVisibility(View.VISIBLE);
                    mBannerAdView.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mBannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            // Called when an ad is loaded.
                            inet.Logd(TAG, "mBannerAdView onAdLoaded---");
                        }

                        @Override
                        public void onAdFailedToLoad( @NonNull final AdRequestError error) {
                            // Error code and description are output to debug console.
                            // Called when an ad request failed.
                            inet.Logd(TAG, "mBannerAdView onAdFailedToLoad = " + error.getDescription());
                        }

                        @Override
                        public void onAdClicked() {
                            // Called when an ad is clicked.
                        }

                        @Override
                        public void onLeftApplication() {
                            // Called when an application is left.
                        }

                        @Override
                        public void onReturnedToApplication() {
                            // Called when a user returns to the application.
                        }

                        @Override
                        public void onImpression(@Nullable final ImpressionData impressionData) {
                            // Called when an impression is received.
                        }
                    });
                    // The listener was attached just above, so the result of this request is
                    // delivered to it.
                    mBannerAdView.loadAd(adRequest);
                }

                //------------ GOOGLE
                if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1) {
                    // Both SDKs share the same header container; mAdView is shown before its ad
                    // finishes loading.
                    rLAdsHeader.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);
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
                            inet.Logd(TAG, "mAdView onAdFailedToLoad = " + adError.getMessage());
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
                            inet.Logd(TAG, "mAdView onAdLoaded ");
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                            super.onAdOpened();
                        }
                    });
                }

            }
            else {
                // Hides the parent container only; child visibility is left as it was and is
                // masked by the parent.
                rLAdsHeader.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {
            // A failure here is only logged; the timer keeps firing and tries again on the next
            // interval.
            inet.Logd(TAG, "loadAdsBanner ERROR = " + ex.getMessage());
        }
    }


    /**
     * Pauses the Google view and stops reloads while the chat is not in the foreground; onResume
     * restarts both.
     */
    @Override
    protected void onPause() {
        // Google AdView
        if (mAdView != null) {
            mAdView.pause();
        }

        stopTimerAds();
        super.onPause();
    }

    /**
     * The flag is raised before cancel so that a task already taken off the queue still sees it
     * and stops.
     */
    private void stopTimerAds() {
        timer_cancel = true;

        if (timer != null) {
            inet.Logd(TAG, "stopTimerAds");
            timer.cancel();
            // Once timer is null, a repeated call from onDestroy after onPause only sets the flag
            // and skips the cancel block.
            timer.purge();
            timer = null;
        }
    }

    /**
     * Resuming the Google view and starting a fresh timer here mirrors the stop done in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Google AdView
        if (mAdView != null) {
            mAdView.resume();
        }

        startTimerAdsLoad();
    }

    /**
     * Releases the Google view; the timer was normally stopped in onPause already, and the call
     * below stops it again if not.
     */
    @Override
    protected void onDestroy() {
        // Google AdView
        if (mAdView != null) {
            mAdView.destroy();
        }

        super.onDestroy();

        stopTimerAds();
    }
}
