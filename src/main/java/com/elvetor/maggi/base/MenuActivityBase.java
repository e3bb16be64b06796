/*
 * Loads and shows full-screen interstitial ads, choosing between the Yandex and Google SDKs by the
 * stored TIP_ADS setting: 2, the default, picks Yandex and 1 picks Google. onCreate builds the
 * Yandex loader and, on unpaid installs using Google, starts the Google SDK. Each onResume then
 * calls initAds, which requests a fresh ad into the matching field when the user has not paid,
 * Utils.isShow_banner allows the osnov_full slot and BANNER_FULL_OSNOV is 1. A subclass calls
 * ShowInterstitialAd later to show whatever ad is already cached. The ad callbacks mute sound
 * while the ad is up, unmute it on dismissal and drop the spent ad.
 */
package com.elvetor.maggi.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.elvetor.maggi.App;
import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.R;
import com.elvetor.maggi.adsYandex;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.utils.Utils;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/** полноэкранные рекламы */
public class MenuActivityBase  extends AppCompatActivity {

    private static final String TAG = "MenuActivityBase";

    /**
     * Set to this activity in onCreate, and every settings check and SDK call below reads it, so
     * it is null until onCreate has run.
     */
    Context ctx;

    /**
     * Slot name passed to Utils.isShow_banner and Utils.setDate_banner, so this screen's
     * interstitial is gated and recorded under its own name, separate from the chat_full slot of
     * PostActivityBase.
     */
    String banner_name = "osnov_full";

    /**
     * Yandex ad ready to show. The loader's onAdLoaded fills it and onAdDismissed clears it, so
     * null means nothing is cached and showAdYandex does nothing.
     */
    private com.yandex.mobile.ads.interstitial.InterstitialAd mInterstitialAd = null;
    /**
     * Created once in onCreate and reused for every Yandex request; its listener is the only place
     * mInterstitialAd gets filled.
     */
    private InterstitialAdLoader mInterstitialAdLoader = null;

    /**
     * Google ad cached by the load callback in initAds; ShowInterstitialAd shows it only when it
     * is non-null and otherwise just logs.
     */
    private InterstitialAd mInterstitialAdGoogle;  //google

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;

        // The loader must exist before onResume runs initAds, because loadInterstitialAd skips the
        // request while it is null.
        mInterstitialAdLoader = new InterstitialAdLoader(this);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
            // A failed load leaves mInterstitialAd unchanged, so after a dismissal it stays null
            // and nothing is shown until a later request succeeds.
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
            }
        });


        inet.Logd(TAG, "TIP_ADS="+SC.getInstance().loadLong(SC.TIP_ADS, 2));
        // The Google SDK is started only for unpaid installs with TIP_ADS equal to 1; the log line
        // above reads the same setting with the same default of 2.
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

    //Запрос на загрузку межстраничной рекламы
    private void loadInterstitialAd(){
        // Guarded because onAdDismissed also calls this. The request is asynchronous, and its
        // result arrives through the listener set in onCreate.
        if (mInterstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(adsYandex.getFullSpiskiYandex()).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /** загрузка рекламы перед запуском активити */
    private void initAds(){
        inet.Logd(TAG, "initAds 1  ");
        // Three gates in order: an unpaid install, the slot allowed by Utils.isShow_banner, then
        // the BANNER_FULL_OSNOV switch, which defaults to 1. Failing any one leaves both cached
        // ads as they were.
        if(!Utils.getPay(ctx) && Utils.isShow_banner(banner_name)) {
            if(SC.getInstance().loadLong(SC.BANNER_FULL_OSNOV, 1) == 1) {
                inet.Logd(TAG, "initAds 2  ");
                // yandex
                if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2 ) loadInterstitialAd();

                // google
                if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1 ) {
                    inet.Logd(TAG, "initAds 2  ");

                    // This runs on every onResume, so returning to the screen replaces any earlier
                    // cached Google ad once the new load succeeds.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The ad unit id comes from the full_osnov_google string resource, and the
                    // result arrives asynchronously in one of the two callbacks below.
                    InterstitialAd.load(ctx, getString(R.string.full_osnov_google), adRequest, new InterstitialAdLoadCallback(){
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd mInterstitialAdLoad) {
                            mInterstitialAdGoogle = mInterstitialAdLoad;


                            inet.Logd(TAG, "onAdLoaded");

                            // Callbacks are attached as soon as the ad arrives, so the mute and
                            // unmute steps run whenever ShowInterstitialAd later shows this ad.
                            mInterstitialAdGoogle.setFullScreenContentCallback(new FullScreenContentCallback(){
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    super.onAdClicked();
                                    inet.Logd(TAG, "mInterstitialAdGoogle onAdClicked ");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    inet.Logd(TAG, "mInterstitialAdGoogle onAdDismissedFullScreenContent ");
                                    // Undoes the mute applied in ShowInterstitialAd and in
                                    // onAdShowedFullScreenContent, so the app's sound comes back
                                    // when the user closes the ad.
                                    Utils._unmuteSound(ctx);
                                    // A shown ad is spent; the next one comes from the reload.
                                    mInterstitialAdGoogle = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    inet.Logd(TAG, "mInterstitialAdGoogle onAdFailedToShowFullScreenContent ");
                                    // ShowInterstitialAd muted before calling show, so a failed
                                    // show must unmute too. The cached ad is kept in this case,
                                    // not cleared.
                                    Utils._unmuteSound(ctx);
                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                    super.onAdImpression();
                                    inet.Logd(TAG, "mInterstitialAdGoogle onAdImpression ");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    super.onAdShowedFullScreenContent();
                                    inet.Logd(TAG, "mInterstitialAdGoogle onAdShowedFullScreenContent ");
                                    // ShowInterstitialAd has already muted just before show.
                                    // Muting again here keeps sound off for as long as the ad is
                                    // on screen.
                                    Utils._muteSound(ctx);
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            inet.Logd(TAG, loadAdError.toString());
                            // Clearing on failure makes ShowInterstitialAd log that the ad is not
                            // ready instead of showing an older ad from an earlier resume.
                            mInterstitialAdGoogle = null;
                        }
                    });



                }


            }
        }

    }

    /** показать межстраничную рекламу */
    public void ShowInterstitialAd(){

        //показывать рекламу только без оплаты
        if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2 && !Utils.getPay(ctx) && Utils.isShow_banner(banner_name)) {
            // The two branches test different TIP_ADS values, so at most one runs per call. Only
            // this Yandex branch also consults Utils.isShow_banner.
            if(SC.getInstance().loadLong(SC.BANNER_FULL_OSNOV, 1) == 1) showAdYandex();
        }

        //показывать рекламу только без оплаты
        if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1 && !Utils.getPay(ctx)) {
            if(SC.getInstance().loadLong(SC.BANNER_FULL_OSNOV, 1) == 1) {
                // Nothing is requested here. If the load from initAds has not finished or has
                // failed, the call only logs.
                if (mInterstitialAdGoogle != null) {
                    // Sound is muted before show rather than only in the shown callback, so it is
                    // already off when the ad appears.
                    Utils._muteSound(ctx);
                    mInterstitialAdGoogle.show(this);

                } else {
                    inet.Logd(TAG, "The interstitial ad wasn't ready yet.");
                }
            }
        }

    }

    /**
     * A fresh event listener is attached before each show, tied to this activity's ctx and
     * banner_name. Without a loaded ad this does nothing.
     */
    private void showAdYandex() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Called when ad is shown.
                    inet.Logd(TAG, "mInterstitialAd onAdShown ");
                    // The show is recorded under banner_name only once the ad has actually
                    // appeared, not on a failed show.
                    Utils.setDate_banner(banner_name);
                    Utils._muteSound(ctx);
                }
                @Override
                public void onAdFailedToShow(@NonNull com.yandex.mobile.ads.common.AdError adError) {
                    // Called when ad failed to show.
                }
                @Override
                public void onAdDismissed() {
                    // Called when ad is dismissed.
                    inet.Logd(TAG, "mInterstitialAd onAdDismissed ");
                    // Clean resources after Ad dismissal
                    Utils._unmuteSound(ctx);
                    // After dismissal the ad is spent. Detaching the listener and nulling the
                    // field keeps showAdYandex from showing the same object again, and the next ad
                    // is requested at once.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.setAdEventListener(null);
                        mInterstitialAd = null;
                    }
                    loadInterstitialAd();
                }
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                }
                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {
                    // Called when an impression is recorded for an ad.
                }
            });
            // Showing is asynchronous, and mInterstitialAd stays set until onAdDismissed clears
            // it.
            mInterstitialAd.show(MenuActivityBase.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are requested on each return to the screen, not once in onCreate, so a new ad is
        // cached after each show and TIP_ADS and switch changes are read again.
        initAds();

        App.getCuponPay();

    }


}
