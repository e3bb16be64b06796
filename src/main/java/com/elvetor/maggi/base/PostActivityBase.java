/*
 * Runs the same interstitial flow as MenuActivityBase for the activity_post screen, using the
 * chat_full slot, the BANNER_FULL_CHAT switch, the Yandex unit from adsYandex.getChatFullYandex
 * and the full_chat_google resource. onCreate sets the layout, builds the Yandex loader and starts
 * the Google SDK when the install is unpaid and TIP_ADS is 1. Each onResume runs initAds to cache
 * a fresh ad from whichever SDK TIP_ADS selects, and subclasses call ShowInterstitialAd to show
 * the cached one. Sound is muted while an ad is on screen and unmuted on dismissal.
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

public class PostActivityBase  extends AppCompatActivity {

    private static final String TAG = "PostActivityBase";

    /**
     * Assigned in onCreate and read by every settings check and SDK call, so it is null before
     * onCreate runs.
     */
    Context ctx;

    /**
     * Slot name used with Utils.isShow_banner and Utils.setDate_banner, keeping this screen's
     * interstitial apart from the osnov_full slot.
     */
    String banner_name = "chat_full";

    /**
     * Cached Yandex ad. It is filled by the loader listener and cleared after dismissal, so null
     * means showAdYandex has nothing to show.
     */
    private com.yandex.mobile.ads.interstitial.InterstitialAd mInterstitialAd = null;
    /**
     * Built in onCreate and reused for each request, including the reload after a dismissal.
     */
    private InterstitialAdLoader mInterstitialAdLoader = null;

    /**
     * Cached Google ad. It is set by the load callback in initAds and cleared when that load fails
     * or the ad is dismissed.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAdGoogle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses inherit the activity_post layout set here.
        setContentView(R.layout.activity_post);

        ctx = this;


        // Created before the first onResume, because loadInterstitialAd quietly skips any request
        // while the loader is null.
        mInterstitialAdLoader = new InterstitialAdLoader(this);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
            // A failed load leaves the field unchanged, so after a dismissal it stays null until a
            // later request succeeds.
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
            }
        });

        // Only unpaid installs using Google (TIP_ADS 1) start the Google SDK; Yandex needs no
        // start here.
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

    /*** Запрос на загрузку межстраничной рекламы */
    private void loadInterstitialAd(){
        // Also reached from onAdDismissed. The result comes back asynchronously through the
        // listener set in onCreate.
        if (mInterstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(adsYandex.getChatFullYandex()).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /** загрузка рекламы перед запуском активити */
    private void initAds(){
        // Gates are checked in order: unpaid install, the chat_full slot allowed by
        // Utils.isShow_banner, then BANNER_FULL_CHAT, which defaults to 1. If any fails, nothing
        // is requested.
        if(!Utils.getPay(ctx) && Utils.isShow_banner(banner_name)) {
            if(SC.getInstance().loadLong(SC.BANNER_FULL_CHAT, 1) == 1) {
                // yandex
                if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2 ) loadInterstitialAd();

                // google
                if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1 ) {

                    // A new request is made on every resume, so a successful load overwrites any
                    // earlier cached Google ad.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The unit id is read from the full_chat_google resource, and the result comes
                    // back in one of the two callbacks below.
                    InterstitialAd.load(ctx, getString(R.string.full_chat_google), adRequest, new InterstitialAdLoadCallback(){
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd mInterstitialAdLoad) {
                            mInterstitialAdGoogle = mInterstitialAdLoad;

                            inet.Logd(TAG, "onAdLoaded");

                            // Attached at load time, so the mute and unmute steps run whenever
                            // ShowInterstitialAd later shows this ad.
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
                                    // Restores the sound that was muted before show, once the user
                                    // closes the ad.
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
                                    // show unmutes as well. The cached ad is left in place.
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
                                    // Keeps sound muted for as long as the ad is on screen, on top
                                    // of the mute applied just before show.
                                    Utils._muteSound(ctx);
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            inet.Logd(TAG, loadAdError.toString());
                            // Clearing on failure stops ShowInterstitialAd from showing a stale ad
                            // from an earlier resume; it logs instead.
                            mInterstitialAdGoogle = null;
                        }
                    });


                }


            }
        }

    }

    /**
     * Shows only an ad that initAds has already cached and never requests one itself, so calling
     * it before a load completes does nothing visible.
     */
    public void ShowInterstitialAd(){

        //показывать рекламу только без оплаты
        if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 2 && !Utils.getPay(ctx) && Utils.isShow_banner(banner_name)) {
            // Each branch tests a different TIP_ADS value, so at most one runs per call. Only the
            // Yandex branch checks Utils.isShow_banner.
            if(SC.getInstance().loadLong(SC.BANNER_FULL_CHAT, 1) == 1) showAdYandex();
        }

        //показывать рекламу только без оплаты
        if(SC.getInstance().loadLong(SC.TIP_ADS, 2) == 1 && !Utils.getPay(ctx)) {
            if(SC.getInstance().loadLong(SC.BANNER_FULL_CHAT, 1) == 1) {
                // A null field means the load has not finished or has failed, and the call just
                // logs.
                if (mInterstitialAdGoogle != null) {
                    // Muting happens before show, so the sound is already off when the ad appears.
                    Utils._muteSound(ctx);
                    mInterstitialAdGoogle.show(this);
                } else {
                    inet.Logd("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        }

    }

    /**
     * Sets a new event listener before each show and does nothing when no ad has loaded yet.
     */
    private void showAdYandex() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Called when ad is shown.
                    inet.Logd(TAG, "mInterstitialAd onAdShown ");
                    // Records the show under banner_name only after the ad has actually appeared.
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
                    // The listener is detached and the field nulled so the spent ad cannot be
                    // shown again, then a replacement is requested immediately.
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
            // Showing is asynchronous, and the field stays set until onAdDismissed clears it.
            mInterstitialAd.show(PostActivityBase.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests an ad on each return to the screen, so a new ad is cached after a show and
        // setting changes are read again.
        initAds();
    }

}
