package com.elvetor.maggi.base;

import android.content.Context;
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

/**
 * Base activity for the favorites screen. It loads one banner in onCreate, Yandex when TIP_ADS is
 * 2 or Google when TIP_ADS is 1. There is no reload timer.
 */
public class FavActivityBase extends AppCompatActivity {
    public static String SOMETHING_HAPPENED = "net.sit30.calories.newchat";
    Context ctx;

    private static final String TAG = "FavActivityBase";
    AdView mAdView;
    Boolean mIsModerator=false, mThisIsAdmin=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_fav);

        ctx = this;

        // The ad views start hidden and are shown below only when the payment and settings checks
        // allow ads.
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);

        LinearLayout rLAdsHeader = findViewById(R.id.rLAdsHeader);
        rLAdsHeader.setVisibility(View.GONE);

        //=============== google ========
        if(!Utils.getPay(ctx) && SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1) {
            MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    inet.Logd(TAG, "SDK google ads initialized");
                }
            });

        }

        // banner_chat defaults to 1, so ads show unless the setting is stored as another value or
        // the user has paid.
        if(!Utils.getPay(ctx) && SC.getInstance().loadLong(SC.BANNER_CHAT, 1) == 1) {
            if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2) {
                rLAdsHeader.setVisibility(View.VISIBLE);
                BannerAdView mBannerAdView = findViewById(R.id.yandex_banner_ad_view);
                mBannerAdView.setAdUnitId(adsYandex.getChatBannerYandex());
                // A height of 0 always selects the sticky size here, in either orientation.
                mBannerAdView.setAdSize(getAdSize(0));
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
                // This is the only Yandex request on this screen; the banner is not refreshed
                // while the activity lives.
                mBannerAdView.loadAd(adRequest);
            }



            //------------ GOOGLE
            if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1) {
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
            rLAdsHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the Yandex banner from the header width in dp. For example, 1080 px at density 3.0
     * gives 360 dp. A bannerHeight of 0 gives a sticky size, and any other value gives an inline
     * size.
     */
    private BannerAdSize getAdSize(int bannerHeight) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        int heightPixels = metrics.heightPixels;
        float scaledHeight = heightPixels / density;
        int heightUp10 = Math.round(scaledHeight) / 2;

        LinearLayout rLAdsHeader = findViewById(R.id.rLAdsHeader);
        // This is 0 when called from onCreate, before layout, so the screen width is used.
        int widthPixels = rLAdsHeader.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = metrics.widthPixels;
        }

        float widthDp = widthPixels / density;
        int baseWidth = Math.round(widthDp);

        if (bannerHeight == 0) {
            // Sticky/Anchored баннер
            return BannerAdSize.stickySize(this, baseWidth);
        } else {
            // Кастомная высота
            return BannerAdSize.inlineSize(this, baseWidth, bannerHeight);
        }
    }

    public static final int REQUEST_WRITE_STORAGE = 101;

    /**
     * Pause, resume and destroy pass the activity lifecycle on to the Google AdView.
     */
    @Override
    protected void onPause() {
        // Google AdView
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Google AdView
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    @Override
    protected void onDestroy() {
        // Google AdView
        if (mAdView != null) {
            mAdView.destroy();
        }

        super.onDestroy();
    }
}
