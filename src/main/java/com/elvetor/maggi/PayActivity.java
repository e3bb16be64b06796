/*
 * Sells a single in-app product, "pro", through Google Play Billing and then restarts the app the
 * first time the purchase is seen as paid. onCreate connects the billing client, loads the
 * product's SkuDetails into mGlobalskuDetails, then getPurchasesINAPP checks existing purchases.
 * If none is PURCHASED it resets the "TIP" preference to "0" and opens the billing flow; otherwise
 * it calls payed. New purchase results arrive in purchasesUpdatedListener, which records each one
 * with Utils.savePaysForServer, acknowledges it through handlePurchase and, on success, also calls
 * payed. payed switches "TIP" from "0" to "1" and restarts the process only on that switch; a QR
 * scanner launcher separately forwards scanned auth links to SplashActivity.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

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
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.elvetor.maggi.obj.ObjPay;
import com.elvetor.maggi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends AppCompatActivity {
    public static final String TAG = "PayActivity";

    Button bPay;
    Button bPayRestore;
    TextView textView24;
    /**
     * Set by the SKU details callback to the last entry returned; since only PRODUCT_ID is
     * requested, this is that product's details, and it stays null if the query returns nothing.
     */
    SkuDetails mGlobalskuDetails;
    /**
     * Assigned to this in onCreate; payed and the toast in getPurchasesINAPP use it, and both run
     * only from callbacks started after onCreate.
     */
    Context ctx;
    private static final String PRODUCT_ID = "pro";
    private static final String MERCHANT_ID = null;

    // Callback
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, " onPurchasesUpdated");
            // A null list with OK falls through to the final else branch and finishes the activity
            // like any other failure.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                Log.d(TAG, "onProductPurchased= Произошла оплата");
                // The list is created once before the loop, so each savePaysForServer call
                // receives every entry added so far in this batch.
                List<ObjPay>  payList = new ArrayList<ObjPay>();
                boolean purchased = false;
                for (Purchase purchase : purchases) {
                    ObjPay objPay = new ObjPay();
                    objPay.setPlatform("Google");
                    objPay.setOrderId(purchase.getOrderId());
                    objPay.setProductId(PRODUCT_ID);
                    objPay.setPurchaseToken(purchase.getPurchaseToken());
                    objPay.setTip("purch");
                    payList.add(objPay);
                    Utils.savePaysForServer(payList);
                    handlePurchase(purchase);
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
                // payed runs once per batch, however many purchases are PURCHASED, posted to the
                // main thread 2000 ms later.
                if (purchased) {
                    new Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            payed();
                                        }
                                    },2000);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                Log.d(TAG, " onPurchasesUpdated USER_CANCELED");
                // Cancelling the purchase dialog closes this screen on the main thread.
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
            } else {
                Log.d(TAG, " onPurchasesUpdated OTHER ");
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });

            }
        }
    };

    /**
     * Built during construction with the application-level context from App, before onCreate runs.
     * Java runs field initializers in textual order, so purchasesUpdatedListener above is already
     * assigned when it is passed here.
     */
    private BillingClient billingClient = BillingClient.newBuilder(App.getInstance().ctx)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();

    // Scanned QR code with an auth link: sypb30://auth or sit30://auth
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            (ScanIntentResult result) -> {
                if (result.getContents() != null) {
                    String contents = result.getContents();
                    inet.Logd(TAG, "scanned contents length=" + contents.length());
                    try {
                        Uri uri = Uri.parse(contents);
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        // A link without a scheme or host makes these equals calls throw, and the
                        // catch below absorbs it, so such scans are only logged. Scans with other
                        // schemes or hosts are ignored.
                        if ((scheme.equals("sypb30") || scheme.equals("sit30")) && host.equals("auth")) {
                            uri.getQuery();
                            inet.Logd(TAG, "scheme=" + scheme);
                            inet.Logd(TAG, "host=" + host);
                            String redirectUrl = uri.getQueryParameter("redirect_url");
                            String sessionId = uri.getQueryParameter("session_id");
                            inet.Logd(TAG, "redirect_url=" + redirectUrl);
                            inet.Logd(TAG, "session_id present=" + (sessionId != null));
                            // Both query parameters may be null when absent from the link; they
                            // are passed through as they are.
                            SplashActivity.AuthBySiteSit30(this, redirectUrl, sessionId, "", true);
                        }
                    } catch (Exception e) {
                        inet.Logd(TAG, "Exception = " + e.getMessage());
                    }
                }
            });

    /**
     * Runs after the SKU details query whatever its outcome, and decides between starting a new
     * purchase and treating the product as already owned.
     */
    private void getPurchasesINAPP(){
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        Log.d(TAG, "onQueryPurchasesResponse");
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            boolean payed = false;
                            for (Purchase purchase : purchases) {
                                // Only the first SKU of each purchase is read and matched against
                                // PRODUCT_ID.
                                Log.d(TAG, "onQueryPurchasesResponse=" + purchase.getSkus().get(0) + " " + purchase.getOrderId() + " " + purchase.getPurchaseTime());
                                if (purchase.getSkus().get(0).equals(PRODUCT_ID)) {
                                    List<ObjPay>  payList = new ArrayList<ObjPay>();
                                    ObjPay objPay = new ObjPay();
                                    objPay.setPlatform("Google");
                                    objPay.setOrderId(purchase.getOrderId());
                                    objPay.setProductId(PRODUCT_ID);
                                    objPay.setPurchaseToken(purchase.getPurchaseToken());
                                    objPay.setTip("purch");
                                    payList.add(objPay);
                                    Utils.savePaysForServer(payList);
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        payed = true;
                                    }
                                }
                            }
                            // A PENDING purchase of the product is recorded but leaves payed
                            // false, so the billing flow is offered again.
                            if (!payed) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mGlobalskuDetails!=null) {
                                            // Resetting TIP to "0" before launching makes the
                                            // payed call after a successful purchase see "0" and
                                            // restart the app.
                                            saveText("TIP", "0");
                                            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(mGlobalskuDetails).build();
                                            int result = billingClient.launchBillingFlow(PayActivity.this, purchaseParams).getResponseCode();
                                        } else {
                                            // Reached when the SKU details query returned no
                                            // product, so no flow can be built.
                                            Toast.makeText(ctx,"Данные по покупкам не загружены!",Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        payed();
                                    }
                                });
                            }
                        }
                    }
                });
    }


    /**
     * Read-then-write on the TIP preference makes the restart happen once. For example, TIP "0" is
     * read, "1" is saved, and the app restarts. A later call reads "1" and only shows the toast.
     * When TIP was never saved, the default "0" also triggers a restart, so an already-owned
     * purchase restarts the app the first time it is found.
     */
    private void payed(){
        Log.d(TAG, "onProductPurchased= Произошла оплата");
        Toast.makeText(ctx,"Оплачен!", Toast.LENGTH_SHORT).show();
        String payed = loadText("TIP","0");
        saveText("TIP","1");
        if (payed.equals("0")) {
            restartApp();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ctx=this;
        // Both buttons start hidden and nothing in this class shows them again.
        bPay = (Button) findViewById(R.id.bPay);
        bPay.setVisibility(View.GONE);
        bPayRestore = (Button) findViewById(R.id.bPayRestore);
        bPayRestore.setVisibility(View.GONE);
        textView24=(TextView)findViewById(R.id.textView24);

        // Everything else in the purchase flow is chained from this callback. A setup failure only
        // shows its code and debug message, leaving the activity open.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, " onBillingSetupFinished " + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, " onBillingSetupFinished OK");
                    List<String> skuList = new ArrayList<>();
                    skuList.add(PRODUCT_ID);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // Only PRODUCT_ID is requested, as an INAPP (one-time) product.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    Log.d(TAG,"onSkuDetailsResponse INAPP");
                                    if (skuDetailsList != null) {
                                        for (SkuDetails skuDetails: skuDetailsList){
                                            mGlobalskuDetails = skuDetails;
                                            Log.d(TAG,"onSkuDetailsResponse INAPP ="+skuDetails.getSku()+" "+skuDetails.getPrice());
                                        }
                                    }
                                    getPurchasesINAPP();
                                }
                            });

                } else {
                    showToast("Ошибка " + billingResult.getResponseCode() + "\n" + billingResult.getDebugMessage());
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG,"billingClient onBillingServiceDisconnected");
            }
        });
        App.getCuponPay();
    }
    /**
     * ProcessPhoenix.triggerRebirth kills and relaunches the process, so no code after a payed
     * call that triggers it can be relied on.
     */
    private void restartApp(){
        Log.d(TAG,"ПЕРЕЗАГРУЗКА");
        ProcessPhoenix.triggerRebirth(ctx);
    }
    private void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // endConnection is skipped when setup never succeeded.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult "+requestCode+" resultCode="+resultCode+" data="+data);
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Reads from the private "SETTINGS" preferences file, returning def when the key is missing.
     * payed passes "0" so that an unset TIP counts as not yet paid.
     */
    public String loadText (String id, String def) {
        SharedPreferences sPref;
        sPref = getSharedPreferences("SETTINGS",MODE_PRIVATE);
        String res = sPref.getString(id, def);
        return res;
    }
    /**
     * Same lookup as the two-argument overload, with "" as the default.
     */
    public String loadText (String id){
        SharedPreferences sPref;
        sPref = getSharedPreferences("SETTINGS",MODE_PRIVATE);
        String res = sPref.getString(id, "");
        return res;
    }
    /**
     * commit writes synchronously, so the value is stored before payed may restart the process.
     */
    public void saveText (String id, String value){
        SharedPreferences sPref;
        sPref = getSharedPreferences("SETTINGS",MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(id, value);
        ed.commit();
    }
    /**
     * Only PURCHASED, not-yet-acknowledged purchases are acknowledged. PENDING ones are skipped
     * and rely on a later callback or query. The response is only logged, and nothing retries on
     * failure.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(),
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                Log.d(TAG, " onAcknowledgePurchaseResponse "+ billingResult.getResponseCode());
                            }
                        });
            }
        }
    }
}
