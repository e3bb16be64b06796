/*
 * Shows the app's Google Play subscription and one-time products, marks which ones the user owns,
 * and launches purchases from a list screen. After the billing connection is ready, a refresh
 * chain runs one async step after another: subscription details, subscription purchases, one-time
 * product details, one-time purchases, then filtering and posting the rows to the adapter. The
 * chain shares one `products` list and one `pays` list, and stores the pay flags, the "type_pay"
 * text and a JSON list of owned purchases. `GetInfoPays` must start the chain because it clears
 * the flags, which later steps set again only for purchases they find.
 */
package com.elvetor.maggi.pay;

import android.content.Context;
import android.content.Intent;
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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elvetor.maggi.App;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.R;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.obj.ObjPay;
import com.elvetor.maggi.obj.SKU;
import com.elvetor.maggi.pay.adapters.PayAdapter;
import com.elvetor.maggi.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows shown in the list are `SKU` objects held in `products`, the same list the `PayAdapter` is
 * built with; the static chain methods get every piece of state they touch as arguments, so they
 * can also be called without an activity instance.
 */
public class PayActivity extends AppCompatActivity {
    /**
     * Log tag shared by every method here, the static chain included.
     */
    public static final String TAG = "PayActivity";
    /**
     * Request code for store pages opened with `startActivityForResult`; `onActivityResult` uses
     * it to show the wait text before refreshing.
     */
    private static final int CODE_RES = 10;

    //main
    public static final String PRODUCT_ID = "pro";
    /**
     * Subscription ids that the filter in `getPurchasesINAPP` hides, when "type_price" is 0,
     * unless the user is already subscribed to them.
     */
    public static final String PRODUCT1_ID_SUB_1MONTH = "pro1_sub_month";
    public static final String PRODUCT1_ID_SUB_6MONTH = "pro1_sub_6month";
    public static final String PRODUCT1_ID_SUB_YEAR = "pro1_sub_year";

    /**
     * The only subscription id `getListsSub` asks details for; with "type_price" 1 it is shown
     * only when already subscribed.
     */
    public static final String PRODUCT_ID_SUB = "sum_p1";
    /**
     * These ids are filtered the same way as the ones above, `PRODUCT_ID_SUB_YEAR` under both
     * "type_price" values and `PRODUCT_ID_SUB_YEAR_600` only under value 1.
     */
    public static final String PRODUCT_ID_SUB_YEAR = "pro_sub_year";
    public static final String PRODUCT_ID_SUB_YEAR_600= "pro_sub_year_600";

    //PRODUCT_ID_SUB_REKLAMA
    public static final String PRODUCT_ID_SUB_REKLAMA = "sub_reklama";

    public static final String MERCHANT_ID = null;

    /**
     * Made-up product ids for rows that are not store products: the manage-subscriptions row and
     * the coupon row. The click handler checks them before any billing code runs.
     */
    public static final String INFO_PAY = "info_pay";
    public static final String INFO_PAY_CUPON = "info_pay_cupon";
    String mProduct_itog = PRODUCT_ID;

    String mlogin, mtip;
    ListView list_pay;
    PayAdapter pad;
    Context ctx;
    ArrayList<SKU> products;
    TextView tvInfo;
    List<ObjPay> lOP;
    private boolean is_pay_reklama_old, is_pay_old;

    /**
     * Gets the result of every billing flow this client started. Acknowledging comes first, then
     * the local flags are updated, then the whole list is refreshed so the rows show the new
     * state.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            inet.Logd(TAG, " onPurchasesUpdated");
            // Canceled or failed flows, and an OK result with a null list, change nothing, not
            // even the toast.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                inet.Logd(TAG, "onProductPurchased= Произошла оплата");
                Toast.makeText(ctx, LC.getString("paid", R.string.paid), Toast.LENGTH_SHORT).show();
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
                // Pending purchases are skipped here, so they grant nothing until a later query
                // finds them as PURCHASED. Only the first SKU of each purchase is looked at.
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                        continue;
                    }
                    String sku = purchase.getSkus().get(0);
                    // The ad-removal product sets only the ad flag. Any other product id is saved
                    // as "type_pay", and it turns on the pay flag unless it is "test_sub".
                    if (sku.equals(PRODUCT_ID_SUB_REKLAMA)) {
                        Utils.setPayReklama(ctx, true);
                    } else {
                        // Сохранить реальный тип оплаты пользователя
                        Utils.saveText(ctx, "type_pay", sku);
                        if (!sku.equals("test_sub")) {
                            Utils.setPay(ctx, true);
                        }
                    }
                }
                //вывод информации по сделанным покупкам
                GetInfoPays(billingClient, products, pad, tvInfo);
            }
        }
    };

    /**
     * Field initializers run in text order, so `purchasesUpdatedListener` is already assigned when
     * it is passed here. Moving this field above it would register a null listener. The client is
     * built from the application context when the activity object is created and connects only in
     * `onCreate`.
     */
    private BillingClient billingClient = BillingClient.newBuilder(App.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();

    private void StartBilling() {
    }
    public PayActivity() {


    }


    /**
     * Acknowledges only purchases that are complete and not yet acknowledged. The result is just
     * logged, so a failed acknowledge is not retried here; the next refresh does not acknowledge
     * either.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken());
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        inet.Logd(TAG, " onAcknowledgePurchaseResponse " + billingResult.getResponseCode());
                    }
                });
            }
        }
    }

    /**
     * Starts the refresh chain. `is_pay` is read before both flags are reset to false; the later
     * callbacks set them to true again only for purchases they find, and `ChangeStatusPay`
     * compares against this earlier value. A null `products` is swapped for a new local list that
     * only this chain sees, because reassigning a parameter does not change the caller's field.
     */
    public static void GetInfoPays(BillingClient billingClient, ArrayList<SKU> products, PayAdapter pad, TextView tvInfo ) {
        boolean is_pay = Utils.getPay(App.applicationContext);
        if (products!= null)
            products.clear();
        else
            products= new ArrayList<SKU>();


        Utils.setPayReklama(App.applicationContext, false);
        Utils.setPay(App.applicationContext, false);

        //проверка подписок
        getListsSub(billingClient, products, is_pay, pad, tvInfo);
    }

    /**
     * First step: asks for the details of `PRODUCT_ID_SUB` as a subscription and turns each
     * returned detail into a row marked `isSubscription`. `pays` is created here and collects the
     * owned purchases for the rest of the chain.
     */
    private  static void getListsSub(BillingClient billingClient, ArrayList<SKU> products, boolean is_pay, PayAdapter pad, TextView tvInfo) {
        List<ObjPay> pays = new ArrayList<> ();
        List<String> skuList = new ArrayList<> ();
        skuList.add(PRODUCT_ID_SUB);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        inet.Logd(TAG, "onSkuDetailsResponse");


                        // A null details list (for example on an error) adds no rows, but the
                        // chain still goes on to query purchases.
                        if (skuDetailsList != null) {
                            for (SkuDetails skuDetail : skuDetailsList) {
                                Log.d(TAG, "onSkuDetailsResponse SUB =" + skuDetail.getSku()+" "+skuDetail.getPrice());
                                SKU sku = new SKU();
                                sku.skuDetails = skuDetail;

                                sku.productId=skuDetail.getSku();
                                sku.priceText=skuDetail.getPrice();
                                sku.title=skuDetail.getTitle();
                                sku.description=skuDetail.getDescription();
                                sku.isSubscription=true;
                                if (products != null)
                                    products.add(sku);
                            }
                        }
                        // Purchase matching in the next step needs these rows to exist, because it
                        // can only mark products already in `products`.
                        getPurchasesSubs(billingClient, products, is_pay, pays, pad, tvInfo);
                    }
                });
    }


    /**
     * Posts `setItems` to the main looper, so the adapter is updated on the UI thread whatever
     * thread the caller ran on.
     */
    private static void setItemsToAdapter(ArrayList<SKU> products, PayAdapter pad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                inet.Logd(TAG, "(pad != null)="+(pad != null));
                inet.Logd(TAG, "products="+products.size());
                if (pad != null) {
                    pad.setItems(products);
                }
            }
        });
    }


    /**
     * Starts the billing connection before the views are set up. The connection callback reads the
     * `products`, `pad` and `tvInfo` fields only when it runs, and by then this method has
     * assigned them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new);
        ctx = this;
        // `App.getCuponPay()` is called here, and `setCuponInfo` later reads `App.getmObjCupon()`
        // when it builds the coupon row.
        App.getCuponPay();

        //
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        //
        billingClient.startConnection(new BillingClientStateListener() {
                                          @Override
                                          public void onBillingSetupFinished(BillingResult billingResult) {
                                              inet.Logd(TAG, " onBillingSetupFinished "+billingResult.getDebugMessage());

                                              // A failed setup, or a disconnect later, leaves the
                                              // wait text shown and the list empty. Nothing here
                                              // reconnects.
                                              if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                  inet.Logd(TAG, " onBillingSetupFinished OK");
                                                  // The BillingClient is ready. You can query items.
                                                  //вывод информации по сделанным покупкам
                                                  GetInfoPays(billingClient, products, pad, tvInfo);
                                              }
                                          }
                                          @Override
                                          public void onBillingServiceDisconnected() {
                                              inet.Logd(TAG, "billingClient onBillingServiceDisconnected");
                                          }
                                      }
        );

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Платные функции");
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // These login and type values are loaded into fields, but none of the code below reads
        // them.
        mlogin = Utils.loadText(ctx, "login_sit");
        mtip = Utils.loadText(ctx, "tip_sit");


        list_pay = (ListView) findViewById(R.id.list_pay);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvInfo.setText(LC.getString("wait", R.string.wait));


        // The same list object is given to the adapter below, and the refresh chain fills it and
        // then passes it to `setItems`.
        products =  new ArrayList<SKU>();

        // содаем адаптер
        pad = new PayAdapter(ctx, products);
        // назначаем его списку
       list_pay.setAdapter(pad);
       list_pay.setDivider(null);
       list_pay.setDividerHeight(10);
       list_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The manage-subscriptions row opens the store subscriptions page for a result, so
                // coming back triggers a refresh in `onActivityResult`.
                if (products.get(position).productId.equals(INFO_PAY)) {

                    String url_pays = "https://play.google.com/store/account/subscriptions";
                    inet.Logd(TAG, url_pays);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url_pays));
                    startActivityForResult(i, CODE_RES);
                } else
                if (products.get(position).productId.equals(INFO_PAY_CUPON)) {

                    String url_pays =products.get(position).url_cupon_pay;
                    inet.Logd(TAG, url_pays);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url_pays));
                    startActivity(i);
                } else {

                    if (tvInfo != null)
                        tvInfo.setVisibility(View.GONE);
                    inet.Logd(TAG, "onItemClick = " + products.get(position).title);

                    Locale locale = Locale.getDefault();

                    // Turns the shown price back into a number with the device locale's currency
                    // format, only for logging. A price string in a different format throws and is
                    // printed, and the click goes on.
                    try {
                        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
                        Number number = format.parse(products.get(position).priceText);
                        double priceClean = number.doubleValue();

                        inet.Logd(TAG, "priceClean="+priceClean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An owned subscription opens its own store management page, with the product
                    // id and package as query values, instead of buying it again.
                    if (products.get(position).isSubscribed) {
                        inet.Logd(TAG, "0000");
                        String url_pays = "https://play.google.com/store/account/subscriptions?sku="+products.get(position).productId+"&package="+getPackageName();
                        inet.Logd(TAG, url_pays);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url_pays));
                        startActivityForResult(i, CODE_RES);
                    } else
                       {

                        String type_pay = Utils.loadText(ctx, "type_pay");

                        inet.Logd(TAG, "1111");

                        if ((Utils.getPay(ctx)) && (type_pay.equals(""))) {
                        }

                            inet.Logd(TAG, "333");

                            //вывод информации по оплате
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(products.get(position).skuDetails)
                                    .build();
                            int responseCode = billingClient
                                    .launchBillingFlow((PayActivity) ctx, billingFlowParams)
                                    .getResponseCode();
                    }
                }
            }
        });

        StartBilling();

}

    /**
     * Third step: asks for the details of the one-time product `PRODUCT_ID`, adds one row per
     * result, and then appends the manage-subscriptions row. Each refresh therefore has exactly
     * one such row when `products` is not null.
     */
    private static void getListsINAPP(BillingClient billingClient, ArrayList<SKU> products, List<ObjPay> pays, boolean is_pay, PayAdapter pad, TextView tvInfo) {
        List<String> skuList = new ArrayList<> ();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        inet.Logd(TAG, "getListsINAPP onSkuDetailsResponse INAPP");
                        if (skuDetailsList != null) {
                            for (SkuDetails skuDetail : skuDetailsList) {
                                Log.d(TAG, "getListsINAPP onSkuDetailsResponse INAPP =" + skuDetail.getSku()+" "+skuDetail.getPrice());

                                SKU sku = new SKU();
                                sku.skuDetails = skuDetail;

                                sku.productId=skuDetail.getSku();
                                sku.priceText=skuDetail.getPrice();
                                sku.title=skuDetail.getTitle();
                                sku.description=skuDetail.getDescription();
                                sku.isSubscription=false;
                                if (products != null)
                                    products.add(sku);
                            }
                        }

                        // информация про поставщика где платить
                        if (products != null) {
                            SKU sku = new SKU();
                            sku.productId = INFO_PAY;

                            // всегда показывать возможность отмены подписки !!!
                            products.add(sku);
                        }

                        // One-time purchases are matched next; that step also does the final
                        // filtering and posts the rows.
                        getPurchasesINAPP(billingClient, products, is_pay, pays, pad, tvInfo);
                            }
                });
    }

    /**
     * Adds at most one coupon row. If a current coupon exists, the row is marked purchased and
     * carries its id and end date, or the "forever" text when there is no end date. If only an old
     * coupon exists, the row is added but not marked purchased and gets no id or end date.
     * `getPay()` is used in both cases and is expected to be non-null.
     */
    private static void setCuponInfo(ArrayList<SKU> products) {
        //инфо от какой ссылки платили купон
        inet.Logd(TAG, "getmObjCupon="+(App.getmObjCupon() != null));
        inet.Logd(TAG, "getmObjCupon="+(App.getmObjCupon() != null));
        if ((products != null) && (App.getmObjCupon() != null)) {
            if (App.getmObjCupon().getCupon()!=null) {
                SKU sku = new SKU();
                sku.skuDetails = null;

                sku.orderId = String.valueOf(App.getmObjCupon().getCupon().getId());
                sku.productId = INFO_PAY_CUPON;
                sku.isPurchased = true; // подверждение покупки
                sku.isSubscribed = false;
                sku.priceText = "";
                sku.title = LC.getString("version", R.string.version) + " PRO";
                sku.description = LC.getString("purchase_site", R.string.purchase_site) + " " + App.getmObjCupon().getPay().getUrl();
                sku.isCuponPay = true;

                if (App.getmObjCupon().getCupon().getDateEnd() != null) {
                    //инфо по дате окончании действия кода по времени
                    sku.TimeEnded = App.getmObjCupon().getCupon().getDateEnd();
                } else {
                    //код действительный навсегда
                    sku.TimeEnded = LC.getString("forever", R.string.forever);
                }

                sku.url_cupon_pay = App.getmObjCupon().getPay().getClickUrl();

                if (products != null)
                    products.add(sku);

            } else if (App.getmObjCupon().getCuponOld() != null) {


                SKU sku = new SKU();
                sku.skuDetails = null;
                sku.productId = INFO_PAY_CUPON;
                sku.isPurchased = false; // подверждение покупки
                sku.isSubscribed = false;
                sku.priceText = "";
                sku.title = LC.getString("version", R.string.version) + " PRO";
                sku.description = LC.getString("purchase_site", R.string.purchase_site) + " " + App.getmObjCupon().getPay().getUrl();
                sku.isCuponPay = true;

                sku.url_cupon_pay = App.getmObjCupon().getPay().getClickUrl();

                if (products != null)
                    products.add(sku);
            }
        }
    }

    /**
     * Last step of the chain: on the main looper it hands the final list to the adapter, then
     * shows the internet error text when there is no connection or hides the info text when there
     * is one.
     */
    private  static void setAdapterLists(ArrayList<SKU> products, PayAdapter pad, TextView tvInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                inet.Logd(TAG, "(pad != null)="+(pad != null));
                inet.Logd(TAG, "products="+products.size());
                if (pad != null) {
                    pad.setItems(products);
                }

                if (!Utils.hasConnection(App.applicationContext)) {
                    if (tvInfo != null) {
                        tvInfo.setVisibility(View.VISIBLE);
                        tvInfo.setText(LC.getString("error_internet", R.string.error_internet));
                    }
                } else
                {
                    if (tvInfo != null)
                        tvInfo.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Fourth step: for each complete one-time purchase it resets "type_pay", then marks the
     * matching row as purchased, records an ObjPay with the "purch" type, and sets the flags the
     * same way as the subscription step. After that it filters the rows, puts the coupon row first
     * and posts the result.
     */
    private  static void getPurchasesINAPP(BillingClient billingClient, ArrayList<SKU> products, boolean is_pay, List<ObjPay> pays, PayAdapter pad, TextView tvInfo) {
        billingClient.queryPurchasesAsync(
                BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        Log.d(TAG, "getPurchasesINAPP onQueryPurchasesResponse");
                        // On a non-OK result no rows are marked, but filtering and posting still
                        // run, so the list is still shown.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                Log.d(TAG, "getPurchasesINAPP onQueryPurchasesResponse=" + purchase.getSkus().get(0)
                                        +" "+purchase.getOrderId()
                                        +" "+purchase.getPurchaseTime());
                                Log.d(TAG, "getPurchasesINAPP onQueryPurchasesResponse  products=" + products.size());

                                // Only complete purchases count. A pending one leaves its row
                                // unmarked and does not clear "type_pay".
                                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                    continue;
                                }

                                // сбрасываем настоящий тип оплаты
                                Utils.saveText(App.applicationContext,"type_pay","");

                                for (SKU item : products) {
                                    Log.d(TAG, "getPurchasesINAPP onQueryPurchasesResponse  sku.productId=" + item.productId+"  --  "+purchase.getSkus().get(0));
                                    if (purchase.getSkus().get(0).equals(item.productId))
                                    {
                                        item.orderId = purchase.getOrderId();
                                        item.purchaseTime = new Date(purchase.getPurchaseTime());
                                        item.isPurchased = true;
                                        item.isAutoRenewing=purchase.isAutoRenewing();
                                        item.purchaseToken = purchase.getPurchaseToken();

                                        ObjPay objPay = new ObjPay();
                                        objPay.setPlatform("Google");
                                        objPay.setOrderId(purchase.getOrderId());
                                        objPay.setProductId(item.productId);
                                        objPay.setPurchaseToken(purchase.getPurchaseToken());
                                        objPay.setTip("purch");
                                        pays.add(objPay);
                                        // The whole `pays` list is written again after each match,
                                        // so the stored JSON always holds every purchase found so
                                        // far in this refresh.
                                        savePaysForServer(pays);

                                        inet.Logd(TAG, "productId="+item.productId);
                                        inet.Logd(TAG, "purchaseToken="+purchase.getPurchaseToken());
                                        inet.Logd(TAG, "orderId="+purchase.getOrderId());
                                        inet.Logd(TAG, "purchaseInfo="+item.purchaseTime);

                                        inet.Logd(TAG, "autoRenewing="+purchase.isAutoRenewing());

                                        if (item.productId.equals(PRODUCT_ID_SUB_REKLAMA)) {
                                            Utils.setPayReklama(App.applicationContext, true);
                                        }else {
                                            // Сохранить реальный тип оплаты пользователя
                                            Utils.saveText(App.applicationContext, "type_pay", item.productId);

                                            // Both branches set the pay flag and, 2000 ms later on
                                            // the main looper, call `ChangeStatusPay` with the
                                            // `is_pay` value read before the reset.
                                            if (item.productId.equals("test_sub")) {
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


                        // Builds the visible list. With "type_price" 0 the ids listed in the first
                        // check are kept only when subscribed. With 1 the ids in the second check
                        // are kept only when subscribed. With any other value no subscription row
                        // is kept. Example: with "type_price" 1, an unsubscribed `PRODUCT_ID_SUB`
                        // row is dropped, but with 0 it is kept. Rows whose `isSubscription` is
                        // false always pass.
                        ArrayList<SKU> filterData= new ArrayList<>();
                        for (SKU item : products) {
                            if (item.isSubscription) {
                                if (SC.getInstance().loadLong("type_price",0)==0){
                                    if ((item.productId.equals("test_sub")) || (item.productId.equals(PRODUCT_ID_SUB_YEAR))
                                            || (item.productId.equals(PRODUCT1_ID_SUB_1MONTH))
                                            || (item.productId.equals(PRODUCT1_ID_SUB_6MONTH))
                                            || (item.productId.equals(PRODUCT1_ID_SUB_YEAR))
                                    ) {
                                        if (item.isSubscribed)
                                            filterData.add(item);
                                    } else
                                        filterData.add(item);
                                }
                                if (SC.getInstance().loadLong("type_price",0)==1){
                                    if ((item.productId.equals("test_sub")) || (item.productId.equals(PRODUCT_ID_SUB_YEAR))
                                            || (item.productId.equals(PRODUCT_ID_SUB)) || (item.productId.equals(PRODUCT_ID_SUB_YEAR_600))
                                    ) {
                                        if (item.isSubscribed)
                                            filterData.add(item);
                                    } else
                                        filterData.add(item);
                                }
                            }


                            if (item.isSubscription==false)
                                filterData.add(item);
                        }

                        //инфо от какой ссылки платили купон
                        products.clear();
                        setCuponInfo(products);

                        products.addAll(filterData);


                        savePaysForServer(pays);

                        setAdapterLists(products,pad,tvInfo);
                    }
                }
        );
    }


    /**
     * Second step: for each complete subscription purchase it marks the matching row
     * `isSubscribed`, records an ObjPay with the "subs" type, and sets the ad or pay flags. Then
     * it moves on to the one-time products whatever the result code was.
     */
    private  static void getPurchasesSubs(BillingClient billingClient, ArrayList<SKU> products, boolean is_pay, List<ObjPay> pays, PayAdapter pad, TextView tvInfo) {
        billingClient.queryPurchasesAsync(
                BillingClient.SkuType.SUBS,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        Log.d(TAG, "getPurchasesSubs onQueryPurchasesResponse");
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                Log.d(TAG, "getPurchasesSubs onQueryPurchasesResponse=" + purchase.getSkus().get(0)
+" "+purchase.getOrderId()
                                        +" "+purchase.getPurchaseTime());


                                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                    continue;
                                }

                                // Each complete purchase resets "type_pay" to empty before
                                // matching. If its product is not in `products`, the value stays
                                // empty.
                                Utils.saveText(App.applicationContext,"type_pay","");

                                for (SKU item : products) {
                                    if (purchase.getSkus().get(0).equals(item.productId))
                                    {
                                        item.orderId = purchase.getOrderId();
                                        item.purchaseTime = new Date(purchase.getPurchaseTime());
                                            item.isSubscribed = true;
                                        item.isAutoRenewing=purchase.isAutoRenewing();
                                        item.purchaseToken = purchase.getPurchaseToken();

                                        ObjPay objPay = new ObjPay();
                                        objPay.setPlatform("Google");
                                        objPay.setOrderId(purchase.getOrderId());
                                        objPay.setProductId(item.productId);
                                        objPay.setPurchaseToken(purchase.getPurchaseToken());
                                        objPay.setTip("subs");
                                        pays.add(objPay);
                                        savePaysForServer(pays);

                                        inet.Logd(TAG, "productId="+item.productId);
                                        inet.Logd(TAG, "purchaseToken="+purchase.getPurchaseToken());
                                        inet.Logd(TAG, "orderId="+purchase.getOrderId());
                                        inet.Logd(TAG, "purchaseInfo="+item.purchaseTime);
                                        inet.Logd(TAG, "autoRenewing="+purchase.isAutoRenewing());

                                        // The ad-removal subscription sets only the ad flag. Any
                                        // other matched subscription saves its id as "type_pay"
                                        // and turns the pay flag on.
                                        if (item.productId.equals(PRODUCT_ID_SUB_REKLAMA)) {
                                            Utils.setPayReklama(App.applicationContext, true);
                                        }else {

                                            // Сохранить реальный тип оплаты пользователя
                                            Utils.saveText(App.applicationContext, "type_pay", item.productId);

                                            if (item.productId.equals("test_sub"))
                                            {
                                                Utils.setPay(App.applicationContext, true);
                                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ChangeStatusPay(App.applicationContext, is_pay, pad);
                                                    }
                                                }, 2000);
                                            }
                                            else
                                                {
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
                        // Saves again after the loop, so the stored JSON is updated even when
                        // nothing matched, for example to an empty list.
                        savePaysForServer(pays);

                        // продолжить и расс к покупкам
                        getListsINAPP(billingClient, products, pays, is_pay, pad, tvInfo);
                    }
                }
        );
    }

    /**
     * Stores `pays` as one JSON text under "JSON_PAY", replacing any earlier value. A
     * serialization error is reported to Crashlytics and leaves the old value in place.
     */
    private static void savePaysForServer(List<ObjPay> pays) {
        try {
            Gson gs = new GsonBuilder().create();
            String Json_pays = gs.toJson(pays);
            inet.Logd(TAG, "JSON_PAY="+Json_pays);
            Utils.saveText(App.applicationContext,"JSON_PAY", Json_pays);
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs 2000 ms after a purchase is found. It restarts the app only when `Utils.getCODEF` is
     * false and the user was not paid before this refresh. Example: `is_pay` false and a
     * subscription found, so after the delay `restartApp` runs. If `is_pay` was already true,
     * nothing happens.
     */
    public static void ChangeStatusPay(Context ctx, boolean is_pay,PayAdapter pad) {
        inet.Logd(TAG, "ChangeStatusPay getCODEF(ctx)="+Utils.getCODEF(ctx)+"  is_pay=" +is_pay);

        // пока обновляем прога, если не были зарегистрированный!!!
        if ((!Utils.getCODEF(ctx)) && !(is_pay))
        {
            inet.Logd(TAG, "restartApp");
            Utils.restartApp();
        }
    }



    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }


    /**
     * Ends the connection only when the client is ready; a client that never connected keeps its
     * reference.
     */
    @Override
    protected void onDestroy() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only returns from store pages opened with `CODE_RES` show the wait text, but the refresh
        // below runs for every result once the client is ready.
        if (requestCode == CODE_RES) {
            if (tvInfo != null) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(LC.getString("wait",R.string.wait));
            }
        }

        if (billingClient.isReady()) {
            //вывод информации по сделанным покупкам
            GetInfoPays(billingClient, products, pad, tvInfo);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        inet.Logd(TAG,"onOptionsItemSelected");
        // The action bar's up arrow, turned on in `onCreate`, closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
