// Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing), BillingClient: the device's Play Store, whose catalogue and billing country are set by whoever runs it; a billing flow ends unpaid (no purchase). Only the tests' PaidPlayStore, in this package, makes flows paid or adds a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers on the main thread, as Play does. The store is one per process (static), like the
 * device's Play Store: what was bought and not consumed stays owned for every client.
 */
public class BillingClient {

    /**
     * startConnection always answers OK and nothing later drops the connection, whereas Play can
     * fail setup or disconnect; since that answer is posted to the main looper, calls made before
     * it runs still see SERVICE_DISCONNECTED.
     */
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    /** A purchase Play keeps for the player, with its product type. */
    static final class Owned {
        final Purchase purchase;
        final String type;

        Owned(Purchase purchase, String type) {
            this.purchase = purchase;
            this.type = type;
        }
    }

    private static final Map<String, ProductDetails> catalogue = new ConcurrentHashMap<>();
    static final List<Owned> owned = new CopyOnWriteArrayList<>();
    private static final AtomicInteger orders = new AtomicInteger();
    private static volatile String billingCountry;
    static volatile boolean flowsPaid;

    /**
     * Puts a product on sale in the store's catalogue.
     */
    public static void setProduct(String productId, String productType, String title, long priceMicros, String currencyCode) {
        catalogue.put(productId, new ProductDetails(productId, productType, title, priceMicros, currencyCode));
    }

    /**
     * The country of the player's Play account; none set answers ERROR.
     */
    public static void setBillingCountry(String countryCode) {
        billingCountry = countryCode;
    }

    /**
     * Empties the catalogue and the owned purchases, forgets the country, flows unpaid again.
     */
    public static void reset() {
        catalogue.clear();
        owned.clear();
        billingCountry = null;
        flowsPaid = false;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are ignored and no purchase here is ever pending.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Builds even with no listener or no enablePendingPurchases call, where Play Billing's
         * build throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            connected = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        // Any feature string counts as supported once connected; Play answers
        // FEATURE_NOT_SUPPORTED for features the device lacks.
        return connected ? result(BillingResponseCode.OK, "") : disconnected();
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        main.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.products) {
                ProductDetails details = catalogue.get(product.productId);
                if (details != null && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
            // The matches go out even with SERVICE_DISCONNECTED, where Play gives an empty list.
            responseListener.onProductDetailsResponse(connected ? result(BillingResponseCode.OK, "") : disconnected(), found);
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        main.post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            for (String sku : params.skus) {
                ProductDetails details = catalogue.get(sku);
                if (details != null && details.getProductType().equals(params.type)) {
                    found.add(new SkuDetails(details));
                }
            }
            responseListener.onSkuDetailsResponse(connected ? result(BillingResponseCode.OK, "") : disconnected(), found);
        });
    }

    /**
     * Opens Play's purchase sheet; the outcome reaches the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        String productId;
        String type;
        if (params.skuDetails != null) {
            productId = params.skuDetails.getSku();
            type = params.skuDetails.getType();
        } else if (!params.productDetailsParams.isEmpty()) {
            productId = params.productDetailsParams.get(0).productDetails.getProductId();
            type = params.productDetailsParams.get(0).productDetails.getProductType();
        } else {
            return result(BillingResponseCode.DEVELOPER_ERROR, "no product in the billing flow");
        }
        main.post(() -> {
            for (Owned item : owned) {
                if (item.purchase.getProducts().contains(productId)) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned"), null);
                    return;
                }
            }
            if (!flowsPaid) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "the purchase was not paid"), null);
                return;
            }
            Purchase purchase = newPurchase(productId, context.getPackageName(), params.obfuscatedAccountId, params.obfuscatedProfileId);
            owned.add(new Owned(purchase, type));
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        main.post(() -> {
            List<Purchase> found = new ArrayList<>();
            for (Owned item : owned) {
                if (item.type.equals(params.productType)) {
                    found.add(item.purchase);
                }
            }
            // As with product details, owned purchases are listed even when disconnected.
            responseListener.onQueryPurchasesResponse(connected ? result(BillingResponseCode.OK, "") : disconnected(), found);
        });
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        main.post(() -> {
            Owned item = find(params.purchaseToken);
            if (item != null) {
                owned.remove(item);
            }
            responseListener.onConsumeResponse(item != null ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"), params.purchaseToken);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> {
            Owned item = find(params.purchaseToken);
            if (item == null) {
                responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"));
                return;
            }
            try {
                JSONObject json = new JSONObject(item.purchase.getOriginalJson()).put("acknowledged", true);
                owned.set(owned.indexOf(item), new Owned(new Purchase(json.toString(), sign(json.toString())), item.type));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
        });
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener responseListener) {
        main.post(() -> {
            if (!connected) {
                responseListener.onBillingConfigResponse(disconnected(), null);
            } else if (billingCountry == null) {
                responseListener.onBillingConfigResponse(result(BillingResponseCode.ERROR, "no billing country"), null);
            } else {
                responseListener.onBillingConfigResponse(result(BillingResponseCode.OK, ""), new BillingConfig(billingCountry));
            }
        });
    }

    private static Owned find(String purchaseToken) {
        for (Owned item : owned) {
            if (item.purchase.getPurchaseToken().equals(purchaseToken)) {
                return item;
            }
        }
        return null;
    }

    static Purchase newPurchase(String productId, String packageName, String accountId, String profileId) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", orders.incrementAndGet()))
                    .put("packageName", packageName)
                    .put("productId", productId)
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("quantity", 1)
                    .put("acknowledged", false);
            if (accountId != null) {
                json.put("obfuscatedAccountId", accountId);
            }
            if (profileId != null) {
                json.put("obfuscatedProfileId", profileId);
            }
            return new Purchase(json.toString(), sign(json.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Play signs the purchase JSON with the app's key; here a SHA-256 digest stands for it.
     */
    private static String sign(String json) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "service disconnected");
    }
}
