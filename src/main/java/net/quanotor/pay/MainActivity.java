/*
 * Lets a user enter an email, buy consumable items through Huawei In-App Purchases, and report
 * each completed purchase to a backend over Retrofit. onCreate restores the saved email, resends
 * any stored purchase record and asks Huawei IAP for product info, which fills mSkuMap. The pay
 * button then opens a list dialog built from that map, and a confirmation dialog calls
 * launchBilling. The payment screen's result comes back through onActivityResult to payed, which
 * consumes the purchase, stores a JSON record under the "pays" preference key and calls sendPay.
 * onResume also re-queries owned purchases and routes each one through payed.
 */
package net.quanotor.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.elvetor.maggi.App;
import com.elvetor.maggi.R;
import com.elvetor.maggi.obj.ObjInfo;
import com.elvetor.maggi.obj.PayHuawei;
import com.elvetor.maggi.obj.SKU;
import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private BillingClient mBillingClient;
    /**
     * Google Play SkuDetails keyed by SKU id; only querySkuDetails writes to it, and LinkedHashMap
     * keeps insertion order.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new LinkedHashMap<>();
    /**
     * Huawei products keyed by product id, in the order the IAP response listed them, which is
     * also the order rows appear in the purchase dialog; a repeated id replaces the earlier value
     * without moving its position.
     */
    private Map<String, SKU> mSkuMap = new LinkedHashMap<>();
    Context ctx;
    Button bPay;
    EditText edEmail;
    private static final String TAG="MainActivity";
    /**
     * The same product ids are requested from both billing APIs, each time as consumable or in-app
     * items.
     */
    public static final List<String> products = Arrays.asList("pay_2", "pay_3","pay_4","pay_5","thank_you","pro_semy");
    /**
     * Created lazily in getListsPays and appended with the same SKU objects that go into mSkuMap,
     * in arrival order.
     */
    ArrayList<SKU> products_list;
    /**
     * Set by launchBilling and cleared when creating the purchase intent fails; the confirm
     * handler in onCreate uses a local variable of the same name that shadows this field.
     */
    SKU SKU_select=null;

    /**
     * The order matters: edEmail is filled from preferences before checkEnabled and sendPay,
     * because both read its text, and checkEnabled runs before the watcher is attached so the
     * button state matches the restored email from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.activity_main);
        bPay=findViewById(R.id.bPay);
        edEmail=findViewById(R.id.edEmail);
        edEmail.setText(loadText("SAVE_EMAIL"));
        checkEnabled();
        // Every edit re-evaluates the button, so it is enabled only while the field holds at least
        // one character.
        edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG,"onTextChanged="+edEmail.getText());
                checkEnabled();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // On each creation, any purchase record saved by an earlier payed call is sent again for
        // the saved email.
        sendPay();
        getListsPays();
        bPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is saved on every tap, so the sendPay that follows a purchase and the
                // next launch both use the address shown in the field.
                saveText("SAVE_EMAIL",edEmail.getText().toString());
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(ctx);
                builderSingle.setTitle(R.string.msg_title_item_pay);
                builderSingle.setNegativeButton(
                        R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // The adapter copies mSkuMap at tap time, so products whose info arrives later
                // only show up on a later tap.
                final MainActivity.MyAdapter mAdapter = new MainActivity.MyAdapter(ctx, mSkuMap);

                builderSingle.setAdapter(mAdapter , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row position, and getItem maps it to the SKU at that
                        // position in mSkuMap order; for example, the third row is the third
                        // product inserted.
                        String dec=mAdapter .getItem(which).skuDetailsHuawei.getProductDesc();
                        final String price=mAdapter .getItem(which).skuDetailsHuawei.getPrice();
                        AlertDialog.Builder builderInner = new AlertDialog.Builder(ctx);
                        // A final local is needed so the inner listener can capture the chosen
                        // SKU.
                        final SKU SKU_select=mAdapter .getItem(which);
                        builderInner.setMessage(dec);
                        builderInner.setTitle(R.string.confirm_pay);
                        builderInner.setPositiveButton(ctx.getString(R.string.pay)+" "+price,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        launchBilling(SKU_select);
                                        dialog.dismiss();
                                    }
                                });
                        // Skipping show while the activity is finishing avoids attaching a dialog
                        // window to an activity that is being torn down.
                        if (!isFinishing()) {
                            builderInner.show();
                        }
                    }
                });
                if (!isFinishing()) {
                    builderSingle.show();
                }
            }
        });
    }

    /**
     * Asks Huawei IAP asynchronously for info on the consumable products; the callback fills
     * mSkuMap and products_list and makes the pay button visible once at least one product
     * arrives.
     */
    private void getListsPays(){
        if(products_list==null) {
            products_list = new ArrayList<SKU>();
        }
        ProductInfoReq req = new ProductInfoReq();
        // priceType: 0- consumable; 1- non-consumable; 2 -auto-renewable subscription; 3 - non-auto-renewable subscription
        req.setPriceType(0);
        req.setProductIds(products);
        com.huawei.hms.iap.Iap.getIapClient(ctx).obtainProductInfo(req).addOnCompleteListener((OnCompleteListener<ProductInfoResult>) task -> {
            if (task.isSuccessful() && task.getResult() != null ) {
                Log.d(TAG, "isSuccessful");
                Log.d(TAG, "task.getResult() size= " + task.getResult().getProductInfoList().size());
                for (ProductInfo pInfo : task.getResult().getProductInfoList()) {
                    Log.d(TAG, "onSkuDetailsResponse SUB ="+pInfo.getProductId()+" "+pInfo.getPrice());
                      Log.d(TAG, "onSkuDetailsResponse SUB ="+pInfo.getProductDesc());
                    bPay.setVisibility(View.VISIBLE);
                    SKU sku=new SKU();
                    sku.is_huawei=true;
                    sku.skuDetailsHuawei=pInfo;
                    sku.productId=pInfo.getProductId();
                    sku.priceText=pInfo.getPrice();
                    sku.title=pInfo.getProductName();
                    sku.description=pInfo.getProductDesc();
                    sku.isSubscription=true;
                    mSkuMap.put(pInfo.getProductId(), sku);
                    if(products_list!=null) {
                        products_list.add(sku);
                    }
                }
            }
            else {
                Log.d(TAG, "ERROR");
               if (!task.isSuccessful()) {
                   Log.d(TAG, "ERROR !isSuccessful");
                   Log.d(TAG, "ERROR " + task.getException().getMessage());
               }
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the payment screen closes, so
        // owned consumables that were not yet consumed get reported again.
        payedOwnedPurchases();
    }


    //отправляем оплаты на backend
    private void  sendPay(){
        // No network call is made while the email is empty; otherwise the email is sent with the
        // raw "pays" JSON string, which loadText returns as "" if nothing was stored. Code 0 shows
        // a success toast, 1 shows nothing, and any other code shows the server's error text;
        // non-successful HTTP responses, null bodies and network failures produce no message.
        if(!edEmail.getText().toString().equals("")) {
            App.getApiQuanotor().setPay(edEmail.getText().toString(), loadText("pays")).enqueue(new retrofit2.Callback<ObjInfo>() {
                @Override
                public void onResponse(Call<ObjInfo> call, Response<ObjInfo> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode() == 0) {
                            Toast.makeText(ctx, "Successfully paid!", Toast.LENGTH_LONG).show();
                        }
                        else if (response.body().getCode() != 1) {
                            Toast.makeText(ctx, "Error: " + response.body().getError(), Toast.LENGTH_LONG).show();
                        }

                    }
                }
                @Override
                public void onFailure(Call<ObjInfo> call, Throwable t) {
                }
            });
        }
    }


    /**
     * The button is enabled only while the email field is non-empty; the same test gates sendPay.
     */
    private void checkEnabled(){
        if(!edEmail.getText().toString().equals("")){
            bPay.setEnabled(true);
        }else{
            bPay.setEnabled(false);
        }
    }

    /**
     * Queries Google Play for the in-app SKUs and caches each result in mSkuDetailsMap; response
     * code 0 is the library's OK code, and any other code or a null list leaves the map unchanged.
     */
    private void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(products).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (list != null && billingResult.getResponseCode() == 0) {
                    for (SkuDetails skuDetails : list) {
                        Log.d(TAG,"onSkuDetailsResponse="+skuDetails.getSku()+" "+skuDetails.getPrice());
                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
            }
        });


    }

    /**
     * Creates a Huawei purchase intent for the chosen product; when the returned status has a
     * resolution, the payment screen starts with request code CODE_PAY, so its outcome arrives in
     * onActivityResult.
     */
    public void launchBilling(SKU sku) {
        SKU_select=sku;
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(sku.productId);
        // priceType: 0- consumable; 1- non-consumable; 2- auto-renewable subscription; 3- non-auto-renewable subscription
        req.setPriceType(0);//inApp
        // ctx is this activity, assigned in onCreate, so the cast holds.
        Activity activity=(Activity)ctx;
        Iap.getIapClient(activity).createPurchaseIntent(req)
                .addOnSuccessListener((PurchaseIntentResult result) -> {
                    Status status = result.getStatus();
                    Log.d(TAG, "status=" + status);
                    if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(activity, CODE_PAY);
                        } catch (IntentSender.SendIntentException exp) {
                        }
                    }
                })
                .addOnFailureListener((Exception e) -> {
                    // On failure the selection is cleared and a toast shows the exception message;
                    // for IapApiException the status and status code are read, but only the
                    // message is shown.
                    SKU_select=null;
                    Log.d(TAG, "onFailure=" + e.getMessage());
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                        Toast.makeText(ctx, "Ошибка оплаты.\n"+apiException.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ctx, "Ошибка оплаты.\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * For a Google Play purchase in the PURCHASED state that is not yet acknowledged, sends an
     * acknowledgement using its token; pending purchases are skipped, and the result is only
     * logged.
     */
    private void handlePurchaseAcknowledged(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams.build(),
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                Log.d(TAG, " onAcknowledgePurchaseResponse "+billingResult.getResponseCode());
                            }
                        });
            }
        }
    }
    /**
     * Consumes each Google Play purchase by its token with one asynchronous call per purchase, so
     * three purchases give three calls and up to three toasts; a null list is only logged.
     */
    private void ConsumeOrder(List<Purchase> purchasesList){
        if (purchasesList != null) {
            Log.d(TAG,"purchasesList.size="+purchasesList.size());
            for (final Purchase purchase : purchasesList) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        Log.d(TAG,"onConsumeResponse  getResponseCode="+billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == 0) {
                            Log.d(TAG,"onConsumeResponse  getDeveloperPayload="+purchase.getDeveloperPayload());
                            Toast.makeText(ctx,R.string.msg_item_consumed,Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                mBillingClient.consumeAsync(consumeParams, listener);

            }
        }else{
            Log.d(TAG,"purchasesList = null");
        }
    }
    /**
     * Reads from the private "SETTINGS" preferences and returns "" for a missing key, which the
     * empty checks on the email and on purchase data depend on.
     */
    public String loadText(String key){
        SharedPreferences sPref;
        sPref = this.getSharedPreferences("SETTINGS", MODE_PRIVATE);
        String text="";
        text=sPref.getString(key,"");
        return  text;
    }
    /**
     * commit writes synchronously and blocks until the value is stored; each call replaces the
     * previous value, so the "pays" key only ever holds the latest record.
     */
    public void saveText(String key, String value){
        SharedPreferences sPref;
        sPref = this.getSharedPreferences("SETTINGS", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(key, value);
        ed.commit();
    }




    /**
     * Request code passed to startResolutionForResult in launchBilling and matched here to
     * recognise the payment screen's result.
     */
    private final static int CODE_PAY = 8888;
    private final static int CODE_RES = 10;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes get only the superclass handling.
        if (requestCode == CODE_PAY) {
            // With no result intent there is nothing to parse, so nothing is consumed or reported.
            if (null == data) {
                Log.d(TAG, " onActivityResult data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            // Code 0 and codes -1 and 60051 all pass the purchase data to payed, which consumes
            // and reports it; 60000 only shows a cancel toast, and every other code returns
            // without action.
            switch (purchaseResultInfo.getReturnCode()) {
                case 0: { // ORDER_STATE_SUCCESS
                    Log.d(TAG, "ORDER_STATE_SUCCESS");
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Log.d(TAG, "ORDER_STATE_SUCCESS Успешная покупка!");
                    payed(inAppPurchaseData);
                    Log.d(TAG, "inAppPurchaseData1=" + inAppPurchaseData);
                    Log.d(TAG, "inAppPurchaseDataSignature1=" + inAppPurchaseDataSignature);
                    Log.d(TAG, "getReturnCode1=" + purchaseResultInfo.getReturnCode());
                    return;
                }
                case 60000: // ORDER_STATE_CANCEL
                    Log.d(TAG, "ORDER_STATE_CANCEL");
                    Toast.makeText(ctx, "Cancel Pay!", Toast.LENGTH_LONG).show();
                    return;
                case -1: // ORDER_STATE_FAILED
                case 60051: { // ORDER_PRODUCT_OWNED, товар уже был куплен
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Log.d(TAG, "ORDER_PRODUCT_OWNED Уже куплен!");
                    Log.d(TAG, "inAppPurchaseData1=" + inAppPurchaseData);
                    Log.d(TAG, "inAppPurchaseDataSignature1=" + inAppPurchaseDataSignature);
                    Log.d(TAG, "getReturnCode1=" + purchaseResultInfo.getReturnCode());
                    payed(inAppPurchaseData);
                    return;
                }
                default:
                    return;
            }
        }
    }


    /**
     * Consumes first, then, for non-empty data, parses the purchase with Gson into PayHuawei,
     * wraps one record as {"pays":[{...}]}, stores it under "pays" and sends it with sendPay.
     */
    private void payed(String inAppPurchaseData){
        //КОНСУМИМ ПОКУПКУ
        payedConsume(inAppPurchaseData);
        Log.d(TAG, "payed getInAppPurchaseData="+inAppPurchaseData);
        // payedConsume has already been started at this point, even when the data is empty.
        if (inAppPurchaseData.equals("")) {
            return;
        }
        Gson gson = new Gson();
        PayHuawei  purchase = gson.fromJson(inAppPurchaseData, PayHuawei.class);
        Log.d(TAG, "payed getOrderId="+purchase.getOrderId());
        Log.d(TAG, "payed getProductId="+purchase.getProductId());
        JSONArray pays = new JSONArray();
        Log.i("MainActivity", "Оплачено = "+("да"));
        // Currency and price are only logged; the try keeps a failure such as Currency.getInstance
        // rejecting a locale without a supported country from stopping the record.
        try {
            Log.d("MainActivity","currency ="+Currency.getInstance(Locale.getDefault()).getCurrencyCode()+" priceClean="+(double)purchase.getPrice());
        }catch (Exception e){
            Log.d("MainActivity", "Error send PurchaseEvent =" + e.getMessage());
        }
        String purchaseTime="";
        // purchaseTime is converted from epoch milliseconds to a "yyyy-MM-dd HH:mm:ss" string in
        // the device's default locale and time zone; it stays "" if conversion throws.
        try {
            Date date = new Date(purchase.getPurchaseTime());
            purchaseTime= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each put has its own try, so a failure on one key does not drop the others; is_huawei is
        // always 1 and autoRenewing is always 0.
        JSONObject data= new JSONObject();
        try {data.put("productId",purchase.getProductId());} catch (JSONException e) {e.printStackTrace();}
        try {data.put("is_huawei",1);} catch (JSONException e) {e.printStackTrace();}
        try {data.put("orderId",purchase.getOrderId());} catch (JSONException e) {e.printStackTrace();}
        try {data.put("purchaseTime",purchaseTime );} catch (JSONException e) {e.printStackTrace();}
        try {data.put("autoRenewing",0);} catch (JSONException e) {e.printStackTrace();}
        try {data.put("purchaseToken",purchase.getPurchaseToken() );} catch (JSONException e) {e.printStackTrace();}
        pays.put(data);
        // The new record replaces any previous "pays" value rather than adding to it.
        try {
            JSONObject jsonPays = new JSONObject();
            jsonPays.put("pays",pays);
            String pays_text=jsonPays.toString();
            saveText("pays",pays_text);
            Log.i("MainActivity", "pays = " + pays_text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the email is empty, no request is made now, but the stored record is sent by sendPay
        // at the next onCreate.
        sendPay();
    }
    //consume
    private void payedConsume(String inAppPurchaseData){
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        String inAppPurchaseData_text="";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            inAppPurchaseData_text=inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException exp) {

        }
        consumeOwnedPurchaseReq.setPurchaseToken(inAppPurchaseData_text);
        Activity activity=(Activity)ctx;
        com.huawei.hms.iap.Iap.getIapClient(activity).consumeOwnedPurchase(consumeOwnedPurchaseReq)
                .addOnSuccessListener((ConsumeOwnedPurchaseResult result) -> {
                    Log.d(TAG, "payedConsume  onSuccess result code="+result.getReturnCode());
                })
                .addOnFailureListener((Exception e) -> {
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                        Log.d(TAG, "payedConsume  onFailure result code="+status+" "+returnCode);
                    } else {
                        Log.d(TAG, "payedConsume  onFailure error="+e.getMessage());
                    }
                });
    }

    //выявляем оплаты
    private void payedOwnedPurchases() {

        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // priceType: 0: consumable; 1: non-consumable; 2: auto-renewable subscription; 3: non-auto-renewable subscription
        ownedPurchasesReq.setPriceType(0);
        Activity activity=(Activity)ctx;
        Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq)
                .addOnSuccessListener((OwnedPurchasesResult result) -> {
                    // Obtain the order information.
                    Log.d(TAG, "payedOwnedPurchases  onSuccess");
                    if (result != null && result.getInAppPurchaseDataList() != null) {
                        for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                            String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                            // The signature list is read by the same index, which relies on it
                            // being as long as the data list.
                            String inAppSignature = result.getInAppSignature().get(i);
                            Log.d(TAG, "payedOwnedPurchases  inAppPurchaseData="+inAppPurchaseData);

                            // Parsing here only feeds the log; a JSONException is ignored and
                            // payed still runs.
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                Log.d(TAG, "payedOwnedPurchases  getPayOrderId="+inAppPurchaseDataBean.getPayOrderId());
                                inAppPurchaseDataBean.getPurchaseState();
                            } catch (JSONException e) {
                            }
                            payed(inAppPurchaseData);
                        }
                    }
                })
                .addOnFailureListener((Exception e) -> {
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                    }
                });

    }
    /**
     * List adapter over a copy of the SKU values taken at construction, in the map's iteration
     * order, so row positions match that order.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;
        private List<SKU> sku = new ArrayList<SKU>();

        public MyAdapter(Context context, Map<String, SKU> sku) {
            this.context = context;
            this.sku.clear();
            for (Map.Entry<String, SKU> item : sku.entrySet()) {
                this.sku.add(item.getValue());
            }

        }

        @Override
        public int getCount() {
            return sku.size();
        }

        @Override
        public SKU getItem(int i) {
            return sku.get(i);
        }

        /**
         * Every row reports id 0; the dialog identifies the chosen item by position through
         * getItem.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses convertView when one is passed and inflates a row otherwise; the name and price
         * come from skuDetailsHuawei, which getListsPays sets on each SKU it adds.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.row_item_pay, null);
            }
            TextView tvName = convertView.findViewById(R.id.text1);
            TextView tvPrice = convertView.findViewById(R.id.text2);
            tvPrice.setTypeface(null, Typeface.BOLD);
            tvName.setText(sku.get(position).skuDetailsHuawei.getProductDesc());
            // Concatenating with "" turns the price into the string setText receives.
            tvPrice.setText(""+sku.get(position).skuDetailsHuawei.getPrice());
            // getResources is the enclosing activity's, reached through the inner class.
            tvPrice.setTextColor(getResources().getColor(R.color.blue));
            return convertView;
        }
    }
}
