/*
 * Covers the store payment screen, mostly with the billing client swapped for TestBilling, an
 * in-memory store that answers on the main looper or at once. open() builds PayActivity without
 * running its lifecycle, puts the fake into the private billingClient field, hands the fake the
 * activity's purchasesUpdatedListener, and only then runs setup() and settle(). The other tests
 * open the screen through Multy.OpenPayActivity() and Host.startNext() and check the product rows
 * and the links they open. Paid state is judged by Utils.getPay and by whether a fresh menu still
 * logs its ad start.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.pay.PayActivity;
import com.elvetor.maggi.utils.Utils;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTest extends AppTest {
    /**
     * A purchase of product pro that is not yet acknowledged, with token tok-1; buying it is
     * expected to acknowledge exactly that token.
     */
    private static final String OWNED = "{\"productId\":\"pro\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok-1\",\"acknowledged\":false}";

    @Test
    public void payScreenListsTheStoreProductsAndATapEndsUnpaid() {
        Multy.OpenPayActivity();
        // With null as its argument, startNext reads the request from the application's started
        // activities only, builds the activity with that intent and settles it.
        Activity pay = Host.startNext(null);
        assertTrue(pay instanceof PayActivity);
        ListView list = pay.findViewById(R.id.list_pay);
        // Three rows are expected with the default settings; the coupon settings in the next test
        // add a fourth.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Подписка sum_p1", title(list, 0));
        assertEquals("pro", title(list, 1));

        // With no fake store injected, a tap on the product row is expected to leave the app
        // unpaid and the menu still starting ads.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Host.settle();
        assertFalse(Utils.getPay(app));
        assertTrue(adsLoadOnTheMenu());
    }

    @Test
    public void infoRowOpensTheStoreAndTheCouponRowItsSite() {
        // A coupon id and its two URLs on the server are expected to add the coupon row, raising
        // the count from three to four.
        server.settings.setProperty("cupon_id", "7");
        server.settings.setProperty("cupon_pay_url", "example.org");
        server.settings.setProperty("cupon_pay_click_url", "https://example.org/pay");
        Multy.OpenPayActivity();
        Activity pay = Host.startNext(null);
        ListView list = pay.findViewById(R.id.list_pay);
        assertEquals(4, list.getAdapter().getCount());
        TextView until = list.getAdapter().getView(0, null, list).findViewById(R.id.tvDate);
        assertEquals("Действует до: навсегда", until.getText().toString());

        // performItemClick with a null view still reaches the list's item listener. Position 0 is
        // expected to open the coupon's click URL, position 3 the store's subscriptions page.
        list.performItemClick(null, 0, 0);
        assertEquals("https://example.org/pay", shadowOf(pay).getNextStartedActivity().getDataString());
        list.performItemClick(null, 3, 3);
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(pay).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOwnedPurchaseMakesThePaidStateUntilItIsGone() throws Exception {
        // The fake starts with one owned purchase, which queryPurchasesAsync returns for INAPP
        // queries only.
        TestBilling billing = new TestBilling(Collections.singletonList(new Purchase(OWNED, "")));
        open(billing);
        assertTrue(Utils.getPay(app));
        // idleFor moves the main looper's clock on by three seconds so delayed posts run; by then
        // the paid state is expected to have asked for a restart through ProcessPhoenix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jakewharton.processphoenix.ProcessPhoenix", restart.getComponent().getClassName());
        assertFalse(adsLoadOnTheMenu());

        // Reopening with an empty store must clear the paid flag, so being paid lasts only while
        // the store still reports the purchase.
        open(new TestBilling(Collections.<Purchase>emptyList()));
        assertFalse(Utils.getPay(app));
    }

    @Test
    public void aBoughtPurchaseIsAcknowledged() throws Exception {
        TestBilling billing = new TestBilling(Collections.<Purchase>emptyList());
        // bought is what launchBillingFlow adds and reports, so it must be set before the tap;
        // otherwise the listener would be handed a null purchase.
        billing.bought = new Purchase(OWNED, "");
        PayActivity pay = open(billing);
        ListView list = pay.findViewById(R.id.list_pay);
        // The tap on row 1 reaches launchBillingFlow, which calls the activity's listener before
        // returning; settle() then lets the acknowledgement and the paid state finish.
        list.performItemClick(null, 1, 1);
        Host.settle();
        assertEquals(Collections.singletonList("tok-1"), billing.acknowledged);
        assertTrue(Utils.getPay(app));
    }

    @Test
    public void huaweiPayScreenSaysTheServicesAreAbsent() {
        // With this flag set, OpenPayActivity is expected to pick PayActivityHuawei, which shows a
        // toast about missing services and records no payment.
        SC.getInstance().saveBool(SC.HUAWEI_ACTIVE, true);
        Multy.OpenPayActivity();
        Activity pay = Host.startNext(null);
        assertTrue(pay instanceof PayActivityHuawei);
        assertEquals("HMS Core is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.getPay(app));
    }

    private PayActivity open(BillingClient billing) throws Exception {
        // buildActivity creates the instance without calling onCreate, so its private fields can
        // be replaced before setup() runs the lifecycle.
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class);
        Field f = PayActivity.class.getDeclaredField("billingClient");
        f.setAccessible(true);
        f.set(c.get(), billing);
        // The listener field is read before setup(), so it holds whatever the activity set when it
        // was constructed; launchBillingFlow reports purchases through it.
        Field l = PayActivity.class.getDeclaredField("purchasesUpdatedListener");
        l.setAccessible(true);
        if (billing instanceof TestBilling) ((TestBilling) billing).listener = (PurchasesUpdatedListener) l.get(c.get());
        c.setup();
        Host.settle();
        return c.get();
    }

    /**
     * Opens a fresh menu with a cleared log and reports whether it logged "initAds 2", which these
     * tests treat as ads loading.
     */
    private boolean adsLoadOnTheMenu() {
        ShadowLog.clear();
        Robolectric.buildActivity(MenuActivity.class).setup();
        Host.settle();
        return MenuCallsTest.logged("MenuActivityBase", "initAds 2");
    }

    /**
     * Builds the row through the adapter instead of reading the list's children, so it works on a
     * list that has not been laid out.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** A store where the test holds the purchases. */
    static class TestBilling extends BillingClient {
        /**
         * The list is copied so launchBillingFlow can add to it even when the caller passed an
         * immutable list such as Collections.singletonList.
         */
        final List<Purchase> owned;
        /**
         * Tokens in the order acknowledgePurchase received them.
         */
        final List<String> acknowledged = new ArrayList<>();
        Purchase bought;
        /**
         * Set by open(); launchBillingFlow calls it directly, so a purchase made without open()
         * would fail on a null listener.
         */
        PurchasesUpdatedListener listener;

        TestBilling(List<Purchase> owned) {
            this.owned = new ArrayList<>(owned);
        }

        static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        @Override public boolean isReady() { return true; }
        @Override public void startConnection(final BillingClientStateListener l) {
            // Setup success is posted to the main looper instead of being called inline, so it
            // arrives only when the looper runs, as during setup() or settle().
            new Handler(Looper.getMainLooper()).post(() -> l.onBillingSetupFinished(ok()));
        }
        @Override public void endConnection() { }
        /**
         * Answers every requested SKU with a product whose title is the SKU itself and whose price
         * is 1, which is why the list shows raw ids such as pro.
         */
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                try {
                    details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"title\":\"" + sku + "\",\"price\":\"1\"}"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            l.onSkuDetailsResponse(ok(), details);
        }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
            // Only INAPP queries return the owned list and every other type gets an empty list, so
            // any paid state in these tests comes from INAPP products.
            l.onQueryPurchasesResponse(ok(), type.equals(SkuType.INAPP) ? owned : Collections.<Purchase>emptyList());
        }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The purchase is added to owned before it is reported, so a purchase query made from
            // the listener already sees it.
            owned.add(bought);
            listener.onPurchasesUpdated(ok(), Collections.singletonList(bought));
            return ok();
        }
        @Override public void consumeAsync(com.android.billingclient.api.ConsumeParams params, com.android.billingclient.api.ConsumeResponseListener l) { }
        /**
         * Records the token and reports success before returning.
         */
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(params.getPurchaseToken());
            l.onAcknowledgePurchaseResponse(ok());
        }
    }
}
