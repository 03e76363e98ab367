package com.q1.sdk.pay.platform.google.billingclient;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductDetail;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Play Billing's product and purchase calls in one of the library's API forms: ProductDetails
 * (V5) or SkuDetails (V4), whose store details are D. The products the store answered are cached.
 */
public abstract class BillingClientStrategy<D> extends Q1Object.Q1PayObject {

    /** The store's details of each product answered, needed to open its purchase sheet. */
    protected final Map<String, D> details = new ConcurrentHashMap<>();

    /**
     * Looks the product up and opens Play's purchase sheet for it; billingFlowInProcess is true
     * while the sheet is open.
     */
    public abstract void buy(BillingClient billingClient, PayParams params, MutableLiveData<Boolean> billingFlowInProcess);

    /**
     * A null callback only fills the cache.
     */
    public abstract void queryProductsAsync(BillingClient billingClient, String[] productIds, String productType, QueryDetailCallback callback);

    public void queryProducts(BillingClient billingClient, String productId, String productType, QueryDetailCallback callback) {
        queryProductsAsync(billingClient, new String[]{productId}, productType, callback);
    }

    /**
     * Asks the store again for every cached product.
     */
    public void updateCacheProductDetails(BillingClient billingClient) {
        for (String type : new String[]{BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS}) {
            String[] ids = BillingClientUtils.cachedProductIds(type);
            if (ids.length > 0) {
                queryProductsAsync(billingClient, ids, type, null);
            }
        }
    }

    public List<ProductDetail> queryCachedProducts(String[] productIds) {
        return BillingClientUtils.cachedProducts(productIds);
    }

    public List<ProductDetail> queryCachedProducts() {
        return BillingClientUtils.cachedProducts();
    }

    public void deleteCacheProductDetails(BillingClient billingClient, String productId) {
        details.remove(productId);
        BillingClientUtils.removeCachedProduct(productId);
    }
}
