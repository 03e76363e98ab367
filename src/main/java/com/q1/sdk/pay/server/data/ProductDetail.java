package com.q1.sdk.pay.server.data;

/**
 * A product as the store sells it: amount in micros (4990000 is 4.99) and the currency.
 */
public class ProductDetail {
    private final String productId;
    private final String productType;
    private final String title;
    private final String price;
    private final long amount;
    private final String currencyCode;

    public ProductDetail(String productId, String productType, String title, String price, long amount, String currencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.price = price;
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The price as the store shows it, e.g. "USD 4.99".
     */
    public String getPrice() {
        return price;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
