/*
 * Looks up store products through Play Billing's SkuDetails query and starts a purchase from the
 * result. queryProductsAsync turns each returned SkuDetails into a ProductDetail for the callback
 * and also stores it in the inherited details map under its product id. buy depends on that map,
 * because launching the billing flow needs the library's SkuDetails object rather than the
 * converted ProductDetail. Query failures reach the game through PayCallback for Google.
 */
package com.q1.sdk.pay.platform.google.billingclient;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Play Billing's SkuDetails API, for a Play Store without product details (library 4).
 */
public class BillingClientV4 extends BillingClientStrategy<SkuDetails> {

    @Override
    public void buy(BillingClient billingClient, PayParams params, MutableLiveData<Boolean> billingFlowInProcess) {
        queryProducts(billingClient, params.getProductId(), params.getProductType(), new QueryDetailCallback() {
            @Override
            public void success(List<ProductDetail> products) {
                // Read from the details map, not from the products list, because setSkuDetails
                // needs the SkuDetails instance that queryProductsAsync stored.
                SkuDetails sku = details.get(params.getProductId());
                // Null when the store returned no entry for this id, e.g. an id the store does not
                // know or one queried under the wrong product type; no billing flow is launched
                // then.
                if (sku == null) {
                    BillingClientUtils.productNotFound(params);
                    return;
                }
                BillingClientUtils.launchBillingFlow(billingClient, BillingFlowParams.newBuilder().setSkuDetails(sku),
                        params, billingFlowInProcess);
            }

            @Override
            public void failed(PayError error) {
                PayCallback.with(PlatformConstants.GOOGLE).params(params).fail(error);
            }
        });
    }

    @Override
    public void queryProductsAsync(BillingClient billingClient, String[] productIds, String productType, QueryDetailCallback callback) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(productIds)).setType(productType).build(),
                (result, skuDetailsList) -> {
                    // On any non-OK code the details map and the product cache are left as they
                    // were, and only the failure is reported, with the response code as a string.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        SDKLogger.w("查询商品详情失败, responseCode = " + result.getResponseCode() + ", " + result.getDebugMessage());
                        // The callback may be null when the query runs only to fill the caches.
                        if (callback != null) {
                            callback.failed(new PayError(PlatformConstants.GOOGLE, String.valueOf(result.getResponseCode()),
                                    result.getDebugMessage(), PayErrorType.GOOGLE_QUERY_PRODUCTS_FAIL));
                        }
                        return;
                    }
                    List<ProductDetail> found = new ArrayList<>();
                    for (SkuDetails sku : skuDetailsList) {
                        // A later query for the same id replaces the stored SkuDetails; entries
                        // are never removed here.
                        details.put(sku.getSku(), sku);
                        found.add(new ProductDetail(sku.getSku(), sku.getType(), sku.getTitle(), sku.getPrice(),
                                sku.getPriceAmountMicros(), sku.getPriceCurrencyCode()));
                    }
                    BillingClientUtils.cacheProducts(found);
                    if (callback != null) {
                        callback.success(found);
                    }
                });
    }
}
