/*
 * Looks up store products through Play Billing's ProductDetails query and starts a purchase from
 * the result. queryProductsAsync builds one query entry per id and stores each returned
 * ProductDetails in the inherited details map under its product id. It also converts each one with
 * toProductDetail for the callback and the product cache. buy reads the ProductDetails back from
 * that map after its query succeeds and adds an offer token for subscriptions before launching the
 * flow. Query failures reach the game through PayCallback for Google.
 */
package com.q1.sdk.pay.platform.google.billingclient;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Play Billing's ProductDetails API (library 5 and later).
 */
public class BillingClientV5 extends BillingClientStrategy<ProductDetails> {

    @Override
    public void buy(BillingClient billingClient, PayParams params, MutableLiveData<Boolean> billingFlowInProcess) {
        queryProducts(billingClient, params.getProductId(), params.getProductType(), new QueryDetailCallback() {
            @Override
            public void success(List<ProductDetail> products) {
                // The flow needs the library's ProductDetails, which only the details map holds. A
                // null means the store returned nothing for this id, so productNotFound is
                // reported instead of a flow.
                ProductDetails product = details.get(params.getProductId());
                if (product == null) {
                    BillingClientUtils.productNotFound(params);
                    return;
                }
                BillingFlowParams.ProductDetailsParams.Builder productParams =
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
                // Only subscriptions carry subscription offer details, and for them the first
                // offer's token is used; one-time products leave the token unset.
                if (product.getSubscriptionOfferDetails() != null) {
                    productParams.setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken());
                }
                BillingClientUtils.launchBillingFlow(billingClient, BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(productParams.build())), params, billingFlowInProcess);
            }

            @Override
            public void failed(PayError error) {
                PayCallback.with(PlatformConstants.GOOGLE).params(params).fail(error);
            }
        });
    }

    @Override
    public void queryProductsAsync(BillingClient billingClient, String[] productIds, String productType, QueryDetailCallback callback) {
        // Every id is queried with the same product type, so one-time and subscription ids passed
        // in one call are not split by type.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, productDetailsList) -> {
                    // On a non-OK code nothing is stored or cached; only the failure goes out,
                    // with the response code as a string.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        SDKLogger.w("查询商品详情失败, responseCode = " + result.getResponseCode() + ", " + result.getDebugMessage());
                        if (callback != null) {
                            callback.failed(new PayError(PlatformConstants.GOOGLE, String.valueOf(result.getResponseCode()),
                                    result.getDebugMessage(), PayErrorType.GOOGLE_QUERY_PRODUCTS_FAIL));
                        }
                        return;
                    }
                    List<ProductDetail> found = new ArrayList<>();
                    for (ProductDetails product : productDetailsList) {
                        // Keyed by product id; a later query for the same id replaces the entry.
                        details.put(product.getProductId(), product);
                        found.add(toProductDetail(product));
                    }
                    BillingClientUtils.cacheProducts(found);
                    if (callback != null) {
                        callback.success(found);
                    }
                });
    }


    /**
     * A subscription's price is its first offer's first pricing phase.
     */
    private static ProductDetail toProductDetail(ProductDetails product) {
        // A product with one-time offer details is priced from that offer; any other product takes
        // the subscription path below.
        if (product.getOneTimePurchaseOfferDetails() != null) {
            ProductDetails.OneTimePurchaseOfferDetails offer = product.getOneTimePurchaseOfferDetails();
            return new ProductDetail(product.getProductId(), product.getProductType(), product.getTitle(),
                    offer.getFormattedPrice(), offer.getPriceAmountMicros(), offer.getPriceCurrencyCode());
        }
        // For example, an offer whose first phase is priced 0.99 and whose second is priced 4.99
        // yields 0.99 as this product's price.
        ProductDetails.PricingPhase phase = product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
        return new ProductDetail(product.getProductId(), product.getProductType(), product.getTitle(),
                phase.getFormattedPrice(), phase.getPriceAmountMicros(), phase.getPriceCurrencyCode());
    }
}
