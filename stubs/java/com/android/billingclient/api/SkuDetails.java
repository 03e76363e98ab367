// Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing), SkuDetails: the older form of a catalogue product.
package com.android.billingclient.api;

public class SkuDetails {
    private final ProductDetails product;

    SkuDetails(ProductDetails product) {
        this.product = product;
    }

    public String getSku() {
        return product.getProductId();
    }

    public String getType() {
        return product.getProductType();
    }

    public String getTitle() {
        return product.getTitle();
    }

    public long getPriceAmountMicros() {
        return BillingClient.ProductType.SUBS.equals(getType())
                ? product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()
                : product.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
    }

    public String getPriceCurrencyCode() {
        return BillingClient.ProductType.SUBS.equals(getType())
                ? product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode()
                : product.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
    }

    /**
     * As in ProductDetails, "USD 0.99" rather than a locale-formatted price.
     */
    public String getPrice() {
        return product.formattedPrice();
    }
}
