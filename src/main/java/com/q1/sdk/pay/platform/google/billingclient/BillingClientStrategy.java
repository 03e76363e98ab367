package com.q1.sdk.pay.platform.google.billingclient;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductDetail;

import java.util.List;

/**
 * Play Billing's product and purchase calls in one of the library's API forms: ProductDetails
 * (V5) or SkuDetails (V4). The products the store answered are cached.
 */
public interface BillingClientStrategy {

    /**
     * Looks the product up and opens Play's purchase sheet for it; billingFlowInProcess is true
     * while the sheet is open.
     */
    void buy(BillingClient billingClient, PayParams params, MutableLiveData<Boolean> billingFlowInProcess);

    /**
     * A null callback only fills the cache.
     */
    void queryProductsAsync(BillingClient billingClient, String[] productIds, String productType, QueryDetailCallback callback);

    void queryProducts(BillingClient billingClient, String productId, String productType, QueryDetailCallback callback);

    /**
     * Asks the store again for every cached product.
     */
    void updateCacheProductDetails(BillingClient billingClient);

    List<ProductDetail> queryCachedProducts(String[] productIds);

    List<ProductDetail> queryCachedProducts();

    void deleteCacheProductDetails(BillingClient billingClient, String productId);
}
