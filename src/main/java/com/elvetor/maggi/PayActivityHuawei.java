/*
 * Shows the app's paid options from Huawei in-app purchases and lets the user buy, manage or edit
 * them. GetInfoPays starts a chain of asynchronous steps that all fill one shared products list: a
 * coupon row, subscription details, owned subscriptions, non-consumable details, a trailing
 * management row and owned non-consumables, after which the adapter is refreshed on the main
 * thread. Each owned item found sets the saved pay flags, is recorded as an ObjPay in a list saved
 * as JSON under JSON_PAY, and schedules ChangeStatusPay, which may restart the app two seconds
 * later. A tap on a row opens a management screen or the coupon link, or starts a purchase whose
 * result comes back through onActivityResult, which records it and reruns GetInfoPays.
 */
package com.elvetor.maggi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.obj.ObjPay;
import com.elvetor.maggi.obj.PayHuawei;
import com.elvetor.maggi.obj.SKU;
import com.elvetor.maggi.pay.adapters.PayAdapter;
import com.elvetor.maggi.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * products and pad are created once in onCreate, and every refresh reuses that same list, so the
 * static helpers change the very list the adapter shows.
 */
public class PayActivityHuawei extends AppCompatActivity {
    /**
     * Id of the one non-consumable queried in getListsPays; a successful purchase of exactly this
     * id is tagged purch, and any other id is tagged subs.
     */
    public static final String PRODUCT_ID = "pro1";
    public static final String PRODUCT_ID_SUB_YEAR_600 = "pro_sub_year_600";

    /**
     * Sentinel productIds for rows that are not store products: INFO_PAY is appended after the
     * non-consumables and opens the subscription management screen, while INFO_PAY_CUPON is
     * inserted by setCuponInfo and opens the coupon link.
     */
    public static final String INFO_PAY = "info_pay";
    public static final String INFO_PAY_CUPON = "info_pay_cupon";
    /**
     * Adapter over products; it receives the list again through setItems when the query chain
     * ends.
     */
    PayAdapter pad;
    private boolean is_pay_old, is_pay_reklama_old;
    TextView tvInfo;
    ListView list_pay;
    String mlogin, mtip;
    Context ctx;
    String mProduct_itog = "";
    public static final String TAG = "PayActivityHuawei555";
    /**
     * Purchases recorded after a successful buy in onActivityResult; the refresh chain uses its
     * own list, created in getListsSub.
     */
    List<ObjPay> lOP = new ArrayList<>();
    ArrayList<SKU> products;


    private static void setItemsToAdapter(ArrayList<SKU> products, PayAdapter pad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                inet.Logd(TAG, "(pad != null)=" + (pad != null));
                inet.Logd(TAG, "products=" + products.size());

                if (pad != null) {
                    pad.setItems(products);
                }
            }
        });
    }

    /**
     * Request codes checked in onActivityResult; CODE_PAY is passed to startResolutionForResult
     * when a purchase starts.
     */
    private static final int CODE_RES = 10;
    private static final int CODE_PAY = 8888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new);
        ctx = this;
        App.getCuponPay();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Платные функции");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mlogin = Utils.loadText(ctx, "login_sit");
        mtip = Utils.loadText(ctx, "tip_sit");

        list_pay = findViewById(R.id.list_pay);
        tvInfo = findViewById(R.id.tvInfo);
        // The wait text stays until setAdapterLists hides it or replaces it with the connection
        // error text.
        tvInfo.setText(LC.getString("wait", R.string.wait));
        products = new ArrayList<>();
        // The adapter gets the very list that GetInfoPays later clears and refills, so in-place
        // changes reach it without a new adapter.
        pad = new PayAdapter(ctx, products);
        list_pay.setAdapter(pad);
        list_pay.setDivider(null);
        list_pay.setDividerHeight(10);
        list_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row kind is decided by productId: the management sentinel, the coupon
                // sentinel, or a real store product.
                if (products.get(position).productId.equals(INFO_PAY)) {
                    openSystemSubs();
                } else
                    if (products.get(position).productId.equals(INFO_PAY_CUPON)) {
                        // The coupon row carries its link in url_cupon_pay, taken from the
                        // coupon's click URL in setCuponInfo, and ACTION_VIEW lets the system pick
                        // the app that opens it.
                        String url = products.get(position).url_cupon_pay;
                        inet.Logd(TAG, url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        if(tvInfo!=null) {
                            tvInfo.setVisibility(View.GONE);
                        }

                        inet.Logd(TAG, "onItemClick = " + products.get(position).title + " priceText=" + products.get(position).priceText);
                        Locale locale = Locale.getDefault();

                        // The parsed price is only logged; any parse failure is caught and logged,
                        // so the purchase flow still goes on.
                        try {
                            double priceClean = NumberFormat.getCurrencyInstance(locale).parse(products.get(position).priceText).doubleValue();
                            inet.Logd(TAG, "priceClean=" + priceClean);
                        } catch (Exception e) {
                            inet.Logd(TAG, "ERROR priceClean " + e.getMessage());
                        }
                        // A row already marked isSubscribed by getPurchasesSubs opens the store's
                        // edit page for that subscription instead of starting a second purchase.
                        if (products.get(position).isSubscribed) {
                            inet.Logd(TAG, "0000");
                            openEditSystemSubs(position);
                        } else {
                            String type_pay = Utils.loadText(ctx, "type_pay");
                            inet.Logd(TAG, "1111");
                            if (Utils.getPay(ctx)) {
                                type_pay.equals("");
                            }
                            inet.Logd(TAG, "333");
                            // The price type follows the SKU: rows built in getListsSub have
                            // isSubscription true and get type 2, while rows from getListsPays get
                            // type 1.
                            PurchaseIntentReq mPurchaseIntentReq = new PurchaseIntentReq();
                            mPurchaseIntentReq.setProductId(products.get(position).productId);
                            if (products.get(position).isSubscription)
                                mPurchaseIntentReq.setPriceType(2); // subscription
                            else
                                mPurchaseIntentReq.setPriceType(1); // non-consumable

                            Task<PurchaseIntentResult> task = Iap
                                    .getIapClient((Activity) ctx)
                                    .createPurchaseIntent(mPurchaseIntentReq);

                            final Activity activity = (Activity) ctx;

                            // When the returned status has a resolution, starting it with CODE_PAY
                            // shows the payment screen and routes its outcome to onActivityResult.
                            task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                                @Override
                                public void onSuccess(PurchaseIntentResult result) {
                                    Status status = result.getStatus();
                                    if (status.hasResolution()) {
                                        try {
                                            status.startResolutionForResult(activity, CODE_PAY);
                                        } catch (IntentSender.SendIntentException e) {
                                        }
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    if (e instanceof IapApiException) {
                                        IapApiException apiException = (IapApiException) e;
                                        Status status = apiException.getStatus();
                                        int returnCode = apiException.getStatusCode();
                                    }
                                }
                            });
                        }

                    }
            }
        });

        // Starts the asynchronous load; the list stays empty and the wait text shows until the
        // chain finishes.
        GetInfoPays(products, pad, tvInfo);
    }

    /**
     * Passes the tapped row's productId so the store opens the edit page of that one subscription;
     * index must still be valid in products when the tap arrives. A non-null result launches the
     * store activity from this activity, and a failure is only logged.
     */
    private void openEditSystemSubs(int index) {
        // Opens the Huawei edit screen for the given subscription
        StartIapActivityReq request = new StartIapActivityReq(); //request—StartIapActivityReq instance
        request.setSubscribeProductId(products.get(index).productId); //Set the product ID.
        request.setType(3); // subscription edit screen
        final Activity activity = (Activity) ctx;
        Task<StartIapActivityResult> task = Iap.getIapClient(activity).startIapActivity(request);

        task.addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
            @Override
            public void onSuccess(StartIapActivityResult startIapActivityResult) {
                Log.i("startIapActivity", "onSuccess");
                if (startIapActivityResult != null) {
                    startIapActivityResult.startActivity(activity);
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("startIapActivity", "onFailure");
            }
        });
    }

    /**
     * Same flow as openEditSystemSubs but with no product id and type 2, so the store opens its
     * general subscription management list rather than one subscription's page.
     */
    private void openSystemSubs() {
        // Opens the Huawei subscription management screen
        StartIapActivityReq request = new StartIapActivityReq();
        request.setType(2); // subscription management screen
        final Activity activity = (Activity) ctx;
        Task<StartIapActivityResult> task = Iap.getIapClient(activity).startIapActivity(request);
        task.addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
            @Override
            public void onSuccess(StartIapActivityResult startIapActivityResult) {
                Log.i("startIapActivity", "onSuccess");
                if (startIapActivityResult != null) {
                    startIapActivityResult.startActivity(activity);
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("startIapActivity", "onFailure");
            }
        });
    }


    /**
     * Third step of the chain, called from getPurchasesSubs: it asks for the details of the single
     * non-consumable PRODUCT_ID and appends one SKU per returned product with isSubscription
     * false.
     */
    private static void getListsPays(ArrayList<SKU> products, List<ObjPay> lOP, boolean is_pay, PayAdapter pad, TextView tvInfo) {

        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(1); // non-consumable
        req.setProductIds(skuList);
        Task<ProductInfoResult> task =
                Iap.getIapClient(App.applicationContext).obtainProductInfo(req);// obtain product Info.

        task.addOnCompleteListener(new OnCompleteListener<ProductInfoResult>() {
            @Override
            public void onComplete(Task<ProductInfoResult> task) {
                // Products are added only on success with a result; on failure the exception
                // message is logged and the chain still goes on.
                if (task.isSuccessful() && task.getResult() != null) {
                    inet.Logd(TAG, "isSuccessful");
                    ProductInfoResult result = task.getResult();
                    inet.Logd(TAG, "task.getResult() size= " + result.getProductInfoList().size());
                    for (ProductInfo pinfo : result.getProductInfoList()) {
                        Log.d(TAG, "onSkuDetailsResponse SUB =" + pinfo.getProductId() + " " + pinfo.getPrice());
                        Log.d(TAG, "onSkuDetailsResponse SUB =" + pinfo.getProductDesc());
                        SKU tmp = new SKU();
                        tmp.is_huawei = true;
                        tmp.skuDetailsHuawei = pinfo;
                        tmp.productId = pinfo.getProductId();
                        tmp.priceText = pinfo.getPrice();
                        tmp.title = pinfo.getProductName();
                        tmp.description = pinfo.getProductDesc();
                        tmp.isSubscription = false;

                        if (products != null) {
                            products.add(tmp);
                        }
                    }
                } else {
                    inet.Logd(TAG, "ERROR");
                    if (!task.isSuccessful()) {
                        inet.Logd(TAG, "ERROR !isSuccessful");
                        inet.Logd(TAG, "ERROR " + task.getException().getMessage());
                    }
                }

                // The INFO_PAY row is appended whether or not the query succeeded, so it follows
                // the store products. Example with a coupon and both products returned: coupon
                // row, sum_p1, pro1, info_pay.
                if (products != null) {
                    SKU tmp = new SKU();
                    tmp.productId = INFO_PAY;
                    products.add(tmp);
                }

                // Passing lOP on lets owned non-consumables join the list that already holds owned
                // subscriptions, so the saved JSON covers both.
                getPurchasesPays(products, is_pay, lOP, pad, tvInfo);
            }
        });
    }


    /**
     * Last step: it looks up the user's owned non-consumables, marks matching rows as purchased,
     * records each match, and then refreshes the adapter.
     */
    private static void getPurchasesPays(ArrayList<SKU> products, boolean is_pay, List<ObjPay> lOP, PayAdapter pad, TextView tvInfo) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(1); // non-consumable

        // obtain information about current user's non-consumable products.
        Task<OwnedPurchasesResult> task = Iap.getIapClient(App.applicationContext).obtainOwnedPurchases(req);

        task.addOnCompleteListener(new OnCompleteListener<OwnedPurchasesResult>() {
            @Override
            public void onComplete(Task<OwnedPurchasesResult> task) {

                // Saving after the loop and the adapter refresh happen only inside this success
                // branch.
                if (task.isSuccessful() && task.getResult() != null) {
                    OwnedPurchasesResult result = task.getResult();
                    // Each entry is a JSON string parsed into PayHuawei with Gson; an entry whose
                    // product id matches no row is logged and otherwise ignored.
                    for (String data : result.getInAppPurchaseDataList()) {
                        Gson gson = new Gson();
                        PayHuawei ownedPurchasesResult = gson.fromJson(data, PayHuawei.class);
                        inet.Logd(TAG, "ownedPurchasesResult getOrderId=" + ownedPurchasesResult.getOrderId());
                        inet.Logd(TAG, "ownedPurchasesResult getProductId=" + ownedPurchasesResult.getProductId());


                        // Every row with the same productId is marked, and each match adds its own
                        // ObjPay.
                        for (SKU tt : products) {
                            if (ownedPurchasesResult.getProductId().equals(tt.productId)) {

                                tt.orderId = ownedPurchasesResult.getOrderId();
                                tt.purchaseTime = new Date(ownedPurchasesResult.getPurchaseTime());
                                tt.isPurchased = true;
                                tt.isAutoRenewing = ownedPurchasesResult.getAutoRenewing();
                                tt.purchaseToken = ownedPurchasesResult.getPurchaseToken();

                                ObjPay obj = new ObjPay();
                                obj.setPlatform("Huawei");
                                obj.setOrderId(ownedPurchasesResult.getOrderId());
                                obj.setPayOrderId(ownedPurchasesResult.getPayOrderId());
                                obj.setProductId(tt.productId);
                                obj.setPurchaseToken(ownedPurchasesResult.getPurchaseToken());
                                // Tip purch marks a one-time purchase in the saved list;
                                // getPurchasesSubs uses subs.
                                obj.setTip("purch");
                                lOP.add(obj);
                                // Saved after every match and once more after the loop, so the
                                // JSON_PAY text holds the list as it stands at each point.
                                savePaysForServer(lOP);
                                inet.Logd(TAG, "productId=" + tt.productId);
                                inet.Logd(TAG, "getPayOrderId=" + ownedPurchasesResult.getPayOrderId());
                                inet.Logd(TAG, "purchaseToken=" + ownedPurchasesResult.getPurchaseToken());
                                inet.Logd(TAG, "orderId=" + ownedPurchasesResult.getOrderId());
                                inet.Logd(TAG, "purchaseInfo=" + tt.purchaseTime);
                                inet.Logd(TAG, "autoRenewing=" + ownedPurchasesResult.getAutoRenewing());

                                // Owning the non-consumable sets again the pay flag that
                                // GetInfoPays cleared at the start of the refresh.
                                Utils.setPay(App.applicationContext, true);
                                // The delayed call gets is_pay, the flag read before the refresh
                                // cleared it. Example: a user who was not paid and now owns pro1
                                // reaches ChangeStatusPay after 2000 ms with is_pay false, which
                                // restarts the app unless Utils.getCODEF returns true.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChangeStatusPay(App.applicationContext, is_pay, pad);
                                    }
                                }, 2000);
                            }
                        }
                    }

                    savePaysForServer(lOP);
                    setAdapterLists(products, pad, tvInfo);
                }


            }
        });

    }


    /**
     * First store step, called from GetInfoPays: it creates the ObjPay list that the rest of the
     * chain shares, queries details for PRODUCT_ID_SUB with price type 2, and appends one SKU per
     * returned product with isSubscription true.
     */
    private static void getListsSub(ArrayList<SKU> products, boolean is_pay, PayAdapter pad, TextView tvInfo) {
        List<ObjPay> lOP = new ArrayList<>();
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID_SUB);
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(2); // subscription
        req.setProductIds(skuList);
        Task<ProductInfoResult> task =
                Iap.getIapClient(App.applicationContext).obtainProductInfo(req);// obtain product Info.

        task.addOnCompleteListener(new OnCompleteListener<ProductInfoResult>() {
            @Override
            public void onComplete(Task<ProductInfoResult> task) {
                // On failure nothing is added and nothing is logged, and the chain still moves on
                // to owned subscriptions.
                if (task.isSuccessful() && task.getResult() != null) {
                    ProductInfoResult result = task.getResult();
                    for (ProductInfo pinfo : result.getProductInfoList()) {
                        Log.d(TAG, "onSkuDetailsResponse SUB =" + pinfo.getProductId() + " " + pinfo.getPrice());
                        SKU tmp = new SKU();
                        tmp.is_huawei = true;
                        tmp.skuDetailsHuawei = pinfo;
                        tmp.productId = pinfo.getProductId();
                        tmp.priceText = pinfo.getPrice();
                        tmp.title = pinfo.getProductName();
                        tmp.description = pinfo.getProductDesc();
                        tmp.isSubscription = true;

                        if (products != null) {
                            products.add(tmp);
                        }
                    }
                }
                getPurchasesSubs(products, is_pay, lOP, pad, tvInfo);
            }
        });
    }

    /**
     * Second step: it matches the user's owned subscriptions against the rows added by
     * getListsSub, sets the flags, records each match with tip subs, then hands the same products
     * and lOP to getListsPays.
     */
    private static void getPurchasesSubs(ArrayList<SKU> products, boolean is_pay, List<ObjPay> lOP, PayAdapter pad, TextView tvInfo) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(2); // subscription
        Task<OwnedPurchasesResult> task = Iap.getIapClient(App.applicationContext).obtainOwnedPurchases(req);

        task.addOnCompleteListener(new OnCompleteListener<OwnedPurchasesResult>() {
            @Override
            public void onComplete(Task<OwnedPurchasesResult> task) {

                // Matching rows get isSubscribed rather than isPurchased, which is what makes a
                // tap on them open openEditSystemSubs.
                if (task.isSuccessful() && task.getResult() != null) {
                    OwnedPurchasesResult result = task.getResult();
                    for (String data : result.getInAppPurchaseDataList()) {
                        Gson gson = new Gson();
                        PayHuawei ownedPurchasesResult = gson.fromJson(data, PayHuawei.class);
                        inet.Logd(TAG, "ownedPurchasesResult getOrderId=" + ownedPurchasesResult.getOrderId());
                        inet.Logd(TAG, "ownedPurchasesResult getProductId=" + ownedPurchasesResult.getProductId());

                        for (SKU tt : products) {
                            if (ownedPurchasesResult.getProductId().equals(tt.productId)) {

                                tt.orderId = ownedPurchasesResult.getOrderId();
                                tt.purchaseTime = new Date(ownedPurchasesResult.getPurchaseTime());
                                tt.isSubscribed = true;
                                tt.isAutoRenewing = ownedPurchasesResult.getAutoRenewing();
                                tt.purchaseToken = ownedPurchasesResult.getPurchaseToken();

                                ObjPay obj = new ObjPay();
                                obj.setPlatform("Huawei");
                                obj.setOrderId(ownedPurchasesResult.getOrderId());
                                obj.setProductId(tt.productId);
                                obj.setPurchaseToken(ownedPurchasesResult.getPurchaseToken());
                                obj.setTip("subs");
                                lOP.add(obj);
                                savePaysForServer(lOP);

                                inet.Logd(TAG, "productId=" + tt.productId);
                                inet.Logd(TAG, "purchaseToken=" + ownedPurchasesResult.getPurchaseToken());
                                inet.Logd(TAG, "orderId=" + ownedPurchasesResult.getOrderId());
                                inet.Logd(TAG, "purchaseInfo=" + tt.purchaseTime);
                                inet.Logd(TAG, "autoRenewing=" + ownedPurchasesResult.getAutoRenewing());

                                // PRODUCT_ID_SUB_REKLAMA sets only the flag stored by
                                // setPayReklama; any other owned subscription id is saved as
                                // type_pay, and both of the branches below set the main pay flag
                                // and schedule the same delayed ChangeStatusPay as for
                                // non-consumables.
                                if (tt.productId.equals(PRODUCT_ID_SUB_REKLAMA)) {
                                    Utils.setPayReklama(App.applicationContext, true);
                                } else {
                                    Utils.saveText(App.applicationContext, "type_pay", tt.productId);
                                    if (tt.productId.equals("test_sub")) {
                                        Utils.setPay(App.applicationContext, true);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ChangeStatusPay(App.applicationContext, is_pay, pad);
                                            }
                                        }, 2000);
                                    } else {
                                        Utils.setPay(App.applicationContext, true);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ChangeStatusPay(App.applicationContext, is_pay, pad);
                                            }
                                        }, 2000);
                                    }
                                }
                            }
                        }
                    }
                }
                // Saving and the next step sit outside the success branch, so a failed query still
                // leads on to getListsPays with whatever lOP holds.
                savePaysForServer(lOP);
                getListsPays(products, lOP, is_pay, pad, tvInfo);
            }
        });

    }

    /**
     * Posts to the main looper so the adapter and tvInfo are changed on the UI thread, whichever
     * thread runs the task callback. It hands the whole list to setItems, then shows the
     * connection error text when Utils.hasConnection is false and hides tvInfo otherwise.
     */
    private static void setAdapterLists(ArrayList<SKU> products, PayAdapter pad, TextView tvInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                inet.Logd(TAG, "(pad != null)=" + (pad != null));
                inet.Logd(TAG, "products=" + products.size());

                if (pad != null) {
                    pad.setItems(products);
                }
                if (!Utils.hasConnection(App.applicationContext)) {
                    if (tvInfo != null) {
                        tvInfo.setVisibility(View.VISIBLE);
                        tvInfo.setText(LC.getString("error_internet", R.string.error_internet));
                    }
                } else {
                    if (tvInfo != null) {
                        tvInfo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Serializes the whole list with Gson and stores it under JSON_PAY, replacing the previous
     * text, so the last caller's list is what stays saved; a serialization or save error goes to
     * Crashlytics instead of being thrown.
     */
    private static void savePaysForServer(List<ObjPay> lOP) {
        try {
            Gson gson = new GsonBuilder().create();
            inet.Logd(TAG, "JSON_PAY=" + gson.toJson(lOP));
            Utils.saveText(App.applicationContext, "JSON_PAY", gson.toJson(lOP));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Entry point of the refresh chain; is_pay is read before the flags are reset, so
     * ChangeStatusPay can later tell whether the user was already paid before this refresh.
     */
    public static void GetInfoPays(ArrayList<SKU> products, PayAdapter pad, TextView tvInfo) {
        boolean is_pay = Utils.getPay(App.applicationContext);
        // Clearing in place keeps the list the adapter holds; a null argument gets a new list
        // instead.
        if (products != null) {
            products.clear();
        } else {
            products = new ArrayList<>();
        }
        // Both flags are reset here and set back to true only when an owned-purchase query finds a
        // matching row, so a product no longer owned leaves them false.
        Utils.setPayReklama(App.applicationContext, false);
        Utils.setPay(App.applicationContext, false);

        // setCuponInfo inserts at index 0, so the coupon row comes before any store rows added by
        // the later steps.
        setCuponInfo(products);

        getListsSub(products, is_pay, pad, tvInfo);
    }

    /**
     * Restarts the app only when Utils.getCODEF is false and is_pay is false; pad is not read.
     * Example: with is_pay true the user was already paid before the refresh, so nothing happens.
     */
    public static void ChangeStatusPay(Context context, boolean is_pay, PayAdapter pad) {
        if (!Utils.getCODEF(context) && !is_pay) {
            Utils.restartApp();
        }
    }

    private void showToast(String str) {
        Toast toast = Toast.makeText(this,
                str,
                Toast.LENGTH_LONG);
        toast.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the payment screen's outcome for CODE_PAY, records a successful purchase and
     * refreshes the list; CODE_RES only brings back the wait text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_PAY) {
            // A null intent returns before parsing, so no flags or lists change.
            if (data == null) {
                inet.Logd(TAG, " onActivityResult data is null");
                return;
            }

            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(PayActivityHuawei.this).parsePurchaseResultInfoFromIntent(data);

            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // User cancel payment.
                    inet.Logd(TAG, "ORDER_STATE_CANCEL");
                    break;
                // A failed order and an already owned product share this branch: both show the
                // paid text and rerun GetInfoPays, whose owned-purchase queries then set the
                // actual state.
                case OrderStatusCode.ORDER_STATE_FAILED:
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    String inAppPurchaseData22 = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature22 = purchaseResultInfo.getInAppDataSignature();
                    inet.Logd(TAG, "ORDER_PRODUCT_OWNED Уже куплен!");
                    inet.Logd(TAG, "inAppPurchaseData1=" + inAppPurchaseData22);
                    inet.Logd(TAG, "inAppPurchaseDataSignature1=" + inAppPurchaseDataSignature22);
                    inet.Logd(TAG, "getReturnCode1=" + purchaseResultInfo.getReturnCode());

                    Toast.makeText(ctx, LC.getString("paid", R.string.paid), Toast.LENGTH_SHORT).show();
                    GetInfoPays(products, pad, tvInfo);
                    break;
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    inet.Logd(TAG, "ORDER_STATE_SUCCESS Успешная покупка!");
                    Toast.makeText(ctx, LC.getString("paid", R.string.paid), Toast.LENGTH_SHORT).show();

                    // The purchase data JSON is parsed like the owned-purchase entries; only
                    // PRODUCT_ID is tagged purch, so any subscription id, PRODUCT_ID_SUB_REKLAMA
                    // included, becomes subs.
                    Gson gson = new Gson();
                    PayHuawei ownedPurchasesResult = gson.fromJson(inAppPurchaseData, PayHuawei.class);
                    ObjPay obj = new ObjPay();
                    obj.setPlatform("Huawei");
                    obj.setOrderId(ownedPurchasesResult.getOrderId());
                    obj.setProductId(ownedPurchasesResult.getProductId());
                    obj.setPurchaseToken(ownedPurchasesResult.getPurchaseToken());
                    if (ownedPurchasesResult.getProductId().equals(PRODUCT_ID)) {
                        obj.setTip("purch");
                    } else {
                        obj.setTip("subs");
                    }
                    // This uses the activity's own lOP, so JSON_PAY holds only purchases made here
                    // until the refresh chain below saves its own list.
                    lOP.add(obj);
                    savePaysForServer(lOP);

                    // is_pay is read before the flags change, as GetInfoPays does; the flag
                    // handling that follows matches getPurchasesSubs.
                    final boolean is_pay = Utils.getPay(App.applicationContext);
                    String productId = ownedPurchasesResult.getProductId();
                    if (productId.equals(PRODUCT_ID_SUB_REKLAMA)) {
                        Utils.setPayReklama(App.applicationContext, true);
                    } else {
                        Utils.saveText(App.applicationContext, "type_pay", productId);
                        if (productId.equals("test_sub")) {
                            Utils.setPay(App.applicationContext, true);
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ChangeStatusPay(App.applicationContext, is_pay, pad);
                                }
                            }, 2000);
                        } else {
                            Utils.setPay(App.applicationContext, true);
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ChangeStatusPay(App.applicationContext, is_pay, pad);
                                }
                            }, 2000);
                        }
                    }

                    // GetInfoPays resets the flags right away and rebuilds the list from the
                    // store, so the flags end up as the owned-purchase queries find them.
                    GetInfoPays(products, pad, tvInfo);

                    inet.Logd(TAG, "getProductId()=" + ownedPurchasesResult.getProductId());
                    inet.Logd(TAG, "inAppPurchaseData1=" + inAppPurchaseData);
                    inet.Logd(TAG, "inAppPurchaseDataSignature1=" + inAppPurchaseDataSignature);
                    inet.Logd(TAG, "getReturnCode1=" + purchaseResultInfo.getReturnCode());


                    break;
            }
        }
        // Shows the wait text again when an activity started with CODE_RES returns.
        if (requestCode == CODE_RES) {
            if(tvInfo!=null){
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(LC.getString("wait", R.string.wait));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        inet.Logd(TAG, "onOptionsItemSelected");
        // The home arrow enabled in onCreate closes the activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a coupon row from App.getmObjCupon(): an active coupon gives a purchased row with its
     * id as orderId and an end time, an old coupon gives an unpurchased row, and with neither
     * nothing is added.
     */
    private static void setCuponInfo(ArrayList<SKU> products) {
        if (products != null && App.getmObjCupon() != null) {
            if (App.getmObjCupon().getCupon() != null) {
                SKU tmp = new SKU();
                tmp.skuDetails = null;
                tmp.orderId = String.valueOf(App.getmObjCupon().getCupon().getId());
                tmp.productId = INFO_PAY_CUPON;
                tmp.isPurchased = true;
                tmp.isSubscribed = false;
                tmp.priceText = "";
                tmp.title = LC.getString("version", R.string.version) + " PRO";
                tmp.description = LC.getString("purchase_site", R.string.purchase_site) + " " + App.getmObjCupon().getPay().getUrl();
                tmp.isCuponPay = true;
                // A missing end date is shown as the forever text instead.
                if (App.getmObjCupon().getCupon().getDateEnd() != null) {
                    tmp.TimeEnded = App.getmObjCupon().getCupon().getDateEnd();
                } else {
                    tmp.TimeEnded = LC.getString("forever", R.string.forever);
                }
                tmp.url_cupon_pay = App.getmObjCupon().getPay().getClickUrl();

                if (products != null) {
                    // Index 0 keeps the coupon row ahead of the store rows added later.
                    products.add(0, tmp);
                }
            } else if (App.getmObjCupon().getCuponOld() != null) {
                SKU tmp = new SKU();
                tmp.skuDetails = null;
                tmp.productId = INFO_PAY_CUPON;
                // isPurchased false marks an old coupon, which gets no orderId and no end time.
                tmp.isPurchased = false;
                tmp.isSubscribed = false;
                tmp.priceText = "";
                tmp.title = LC.getString("version", R.string.version) + " PRO";
                tmp.description = LC.getString("purchase_site", R.string.purchase_site) + " " + App.getmObjCupon().getPay().getUrl();
                tmp.isCuponPay = true;
                tmp.url_cupon_pay = App.getmObjCupon().getPay().getClickUrl();

                if (products != null) {
                    products.add(0, tmp);
                }
            }


        }
    }

    /**
     * Ids used by the subscription steps; as static final constants they can be used by every
     * method above, even though they are declared last.
     */
    public static final String PRODUCT_ID_SUB = "sum_p1";
    public static final String PRODUCT_ID_SUB_REKLAMA = "sub_reklama";
}
