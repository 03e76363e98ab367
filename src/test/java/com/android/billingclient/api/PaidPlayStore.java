package com.android.billingclient.api;

/**
 * Test-only switches of the Play Billing stand-in: only tests make Play's purchase sheet answer
 * paid or give the player a purchase.
 */
public final class PaidPlayStore {

    private PaidPlayStore() {
    }

    /**
     * Billing flows end paid (true) or, as by default, unpaid; BillingClient.reset sets unpaid.
     */
    public static void setFlowsPaid(boolean paid) {
        BillingClient.flowsPaid = paid;
    }

    /**
     * The player owns a paid one-time product bought outside the app (e.g. with Play Points),
     * without the app's account ids.
     */
    public static Purchase addOutOfAppPurchase(String productId, String packageName) {
        Purchase purchase = BillingClient.newPurchase(productId, packageName, null, null);
        BillingClient.owned.add(new BillingClient.Owned(purchase, BillingClient.ProductType.INAPP));
        return purchase;
    }
}
