// Stand-in for Huawei HMS IAP. HMS Core is absent on this device, so every call fails with
// ORDER_HMS_CORE_NOT_INSTALLED and a purchase flow returns no purchase.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

public class IapClient {
    static final String NOT_INSTALLED = "HMS Core is not installed";

    private static <T> Task<T> absent() {
        return Task.failed(new IapApiException(new Status(OrderStatusCode.ORDER_HMS_CORE_NOT_INSTALLED, NOT_INSTALLED)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return absent();
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return absent();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return absent();
    }

    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        return absent();
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return absent();
    }

    /**
     * Ignores the intent and always reports a cancelled flow; the library parses the store's
     * result from it.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
    }
}
