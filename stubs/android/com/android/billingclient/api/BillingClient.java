// Stand-in for Google Play Billing. It answers unpaid: no purchase is owned, product details are
// listed for the ids the app asks for (named by their id, with no price), and a purchase flow ends
// without a purchase (USER_CANCELED).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ERROR = 6;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    /**
     * The context is ignored and no Play service is bound; build() returns the in-process client
     * below.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike the library, whose build() throws when no purchases listener was set or
         * enablePendingPurchases() was not called, this stub builds a client in either case.
         */
        public BillingClient build() {
            return new StandInClient(listener);
        }
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static final class StandInClient extends BillingClient {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesListener;
        private boolean ready;

        StandInClient(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(final BillingClientStateListener listener) {
            // ready turns true at once, before the posted setup callback runs, whereas the library
            // reports ready only after the service has connected.
            ready = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBillingSetupFinished(result(BillingResponseCode.OK));
                }
            });
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
            final List<SkuDetails> details = new ArrayList<>();
            try {
                for (String sku : params.getSkusList()) {
                    JSONObject json = new JSONObject();
                    json.put("productId", sku);
                    json.put("type", params.getSkuType());
                    json.put("title", sku);
                    json.put("description", "");
                    json.put("price", "");
                    details.add(new SkuDetails(json.toString()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
                }
            });
        }

        @Override
        public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.<Purchase>emptyList());
                }
            });
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // No purchase screen is shown, and the purchase list passed to the listener is
                    // null.
                    if (purchasesListener != null) purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                }
            });
            return result(BillingResponseCode.OK);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
                }
            });
        }

        /** Nothing is owned here, so there is nothing to consume. */
        @Override
        public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeResponse(result(BillingResponseCode.ERROR), params.getPurchaseToken());
                }
            });
        }
    }
}
