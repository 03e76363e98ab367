/*
 * Tests the game-facing pay calls end to end on the example activity, with a BackendStub for the
 * server and BillingClient and PaidPlayStore for Play Billing. The back end starts once per class.
 * Before each test, Play's products are reset and the activity is rebuilt. A pay callback is also
 * registered that appends every PayResult or PayError to toGame, and next() drains that list
 * oldest first. pay() spaces calls so a payment is not rejected as too frequent, and the one
 * direct SDKOpenPayApi.pay call is there to trigger that rejection.
 */
package com.q1.sdk.business.open;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PaidPlayStore;
import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.SDKPayApi;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.pay.platform.google.GoogleSDK;
import com.q1.sdk.pay.platform.google.R;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductCachedResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.stub.server.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game's pay calls, on the example game against the back end's and Play Billing's stand-ins:
 * Play's purchase sheet ends unpaid unless the test sets flows paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKOpenPayApiTest {

    /**
     * Shared by every test in the class, so each test clears its received requests first, and
     * tests that make it fail restore it afterwards.
     */
    static BackendStub backend;
    /**
     * Feeds a counter into each order number, beside nanoTime, so no two PayParams built by gem()
     * share an orderNo.
     */
    private static final AtomicInteger orders = new AtomicInteger();

    /**
     * Answers can arrive off the test thread, hence a copy-on-write list; it holds PayResult and
     * PayError objects in arrival order.
     */
    private final List<Object> toGame = new CopyOnWriteArrayList<>();
    private ActivityController<ExampleActivity> game;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendStub().start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startGame() {
        // Without this, counts such as the number of ORDER_ADD requests would include requests
        // from earlier tests.
        backend.clearReceived();
        // Billing state is set through static calls, so it is reset and both products are defined
        // again before each test; prices are in micros, so 4_990_000 is 4.99 USD.
        BillingClient.reset();
        BillingClient.setProduct("gem_01", BillingClient.ProductType.INAPP, "Gem", 4_990_000, "USD");
        BillingClient.setProduct("vip_month", BillingClient.ProductType.SUBS, "VIP", 9_990_000, "USD");
        game = Robolectric.buildActivity(ExampleActivity.class).setup();
        // Runs the main-looper work queued by the activity's setup before the test begins.
        shadowOf(Looper.getMainLooper()).idle();
        SDKOpenPayApi.setPayCallback(new SDKPayCallback() {
            @Override
            public void onSuccess(PayResult result) {
                toGame.add(result);
            }

            @Override
            public void onFailed(PayError error) {
                toGame.add(error);
            }
        });
    }

    /**
     * Builds a valid 4.99 USD order for gem_01; the back end records gem_01 as the order's
     * productId, which the first test checks.
     */
    private static PayParams gem() {
        PayParams params = new PayParams();
        params.userId = "10001";
        params.roleId = "r1";
        params.serverId = 1;
        params.money = "4.99";
        params.currencyType = "USD";
        params.orderItem = "1*Gem*gem_01";
        // For example, "game-3-" followed by the current nanoTime.
        params.orderNo = "game-" + orders.incrementAndGet() + "-" + System.nanoTime();
        params.orderSign = "game-sign";
        return params;
    }

    /**
     * Static, so the spacing also holds from one test in the class to the next.
     */
    private static long lastPay;

    /**
     * Pays past the pay module's click throttle (2 s of the real clock) of the payment before.
     */
    private static void pay(PayParams params) {
        // For example, a last payment at 10_000 ms and a current time of 11_500 ms give a wait of
        // 501 ms; 2001 rather than 2000 keeps the gap strictly over two seconds.
        long wait = lastPay + 2001 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        SDKOpenPayApi.pay(params);
        // Stamped after the call, so the next wait is counted from when this payment was made.
        lastPay = System.currentTimeMillis();
    }

    /**
     * Waits until any answer exists, then takes the oldest; if its type is not the expected one,
     * the assertion message shows the answer.
     */
    private <T> T next(Class<T> type) {
        assertTrue(waitFor(() -> !toGame.isEmpty()));
        Object answer = toGame.remove(0);
        assertTrue(String.valueOf(answer), type.isInstance(answer));
        return type.cast(answer);
    }

    /**
     * A wrong error type fails the test with that error's own message.
     */
    private PayError nextError(PayErrorType type) {
        PayError error = next(PayError.class);
        assertEquals(error.getErrorMessage(), type, error.getPayErrorType());
        return error;
    }

    @Test
    public void payOrdersAtTheBackEndThenPlayUnpaidFailsAndPaidIsConfirmedAndConsumed() {
        PayParams unpaid = gem();
        pay(unpaid);
        // Play's sheet ends unpaid here, yet the order is already made at the back end, as the
        // next checks show.
        nextError(PayErrorType.GOOGLE_PAY_CANCEL);
        BackendStub.Order order = backend.order(unpaid.getSdkOrderID());
        assertEquals(unpaid.orderNo, order.orderNo);
        assertEquals("gem_01", order.productId);
        // The first order's orderExt carries the actual amount, taken from the params' money of
        // "4.99".
        assertTrue(backend.received(BackendStub.ORDER_ADD).get(0).query.get("orderExt").contains("\"actualAmount\":\"4.99\""));

        PaidPlayStore.setFlowsPaid(true);
        for (int i = 0; i < 2; i++) {
            // the second purchase of the same product goes through: the first was consumed
            PayParams paid = gem();
            pay(paid);
            PayResult result = next(PayResult.class);
            assertEquals(paid.orderNo, result.getOrderNo());
            assertEquals(paid.getSdkOrderID(), result.getSdkOrderId());
            // The platform order id the game receives matches the Google order id recorded at the
            // back end for the same SDK order.
            assertEquals(result.getPlatformOrderId(), backend.order(result.getSdkOrderId()).googleOrderId);
        }
        // Exactly one confirmation per paid purchase; the unpaid one sent none.
        assertEquals(2, backend.received(BackendStub.GOOGLE_CONFIRM).size());
    }

    @Test
    public void payRulesRejectBeforeOrdering() {
        pay(gem());
        // Bypasses pay(), so this call falls inside the two-second window; it is rejected at once,
        // so its error reaches the game before the first call's cancellation.
        SDKOpenPayApi.pay(gem());
        assertEquals("1002", nextError(PayErrorType.Q1_CALLS_FREQUENT).getDevCode());
        nextError(PayErrorType.GOOGLE_PAY_CANCEL);

        PayParams amazon = gem();
        // Choosing the Amazon platform ends in a module import error.
        amazon.platformConstants = PlatformConstants.Amazon;
        pay(amazon);
        assertEquals("1004", nextError(PayErrorType.Q1_MODULE_IMPORT_ERROR).getDevCode());

        PayParams noOrderNo = gem();
        // An order with no order number is rejected as an empty parameter.
        noOrderNo.orderNo = null;
        pay(noOrderNo);
        assertEquals("1006", nextError(PayErrorType.Q1_FUNC_PARAMETER_EMPTY).getDevCode());

        // a release build needs the pay key
        Context app = RuntimeEnvironment.getApplication();
        // Empties the pay key in the app's metadata and turns debug off, since only a non-debug
        // build checks the key; debug is turned back on in finally so later tests are not left in
        // release mode.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("Q1_PAY_KEY", "");
        new CommonConfig().setDebug(false);
        try {
            pay(gem());
            assertEquals("1005", nextError(PayErrorType.Q1_PAYKEY_CONFIG_EMPTY).getDevCode());
        } finally {
            new CommonConfig().setDebug(true);
        }
        // Only the first valid payment created an order; none of the rejections reached the back
        // end.
        assertEquals(1, backend.received(BackendStub.ORDER_ADD).size());
    }

    @Test
    public void orderFailuresAreRetriedFourTimesBut100501211IsFinal() throws InterruptedException {
        // The back end answers every ORDER_ADD with this code until recover is called.
        backend.failCode(BackendStub.ORDER_ADD, "100501299");
        try {
            pay(gem());
            // each retry waits a second more on the main looper: 0, 1, 2, 3, then 4 s to the failure
            for (int i = 0; i < 300 && toGame.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
            }
            assertEquals("100501299", nextError(PayErrorType.PAY_ORDER_ERROR).getDevCode());
            // One first attempt plus four retries.
            assertEquals(5, backend.received(BackendStub.ORDER_ADD).size());
        } finally {
            // Restored in finally, so the remaining steps and later tests order normally.
            backend.recover(BackendStub.ORDER_ADD);
        }

        // the game's order number already has an order
        PayParams first = gem();
        pay(first);
        nextError(PayErrorType.GOOGLE_PAY_CANCEL);
        // Cleared so that the count below covers only the duplicate order.
        backend.clearReceived();
        PayParams again = gem();
        again.orderNo = first.orderNo;
        pay(again);
        assertEquals(String.valueOf(BackendStub.PAY_ORDER_NO_USED), nextError(PayErrorType.Q1SER_100501211).getDevCode());
        // Advances past the whole 10 s retry schedule, so any retry would have been sent by now; a
        // single ORDER_ADD shows this code is not retried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, backend.received(BackendStub.ORDER_ADD).size());
    }

    @Test
    public void paidPurchaseLeftUnconfirmedIsFinishedOnResume() {
        PaidPlayStore.setFlowsPaid(true);
        // The confirmation fails with HTTP 503, so the paid purchase stays unconfirmed, the game
        // gets PAY_ORDER_ERROR, and the back end has no purchase token.
        backend.failHttp(BackendStub.GOOGLE_CONFIRM, 503);
        PayParams paid = gem();
        pay(paid);
        nextError(PayErrorType.PAY_ORDER_ERROR);
        backend.recover(BackendStub.GOOGLE_CONFIRM);
        assertEquals(null, backend.order(paid.getSdkOrderID()).purchaseToken);

        // the purchase sheet closing resumes the game; the next resume looks for unfinished purchases
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        game.pause().resume();
        PayResult result = next(PayResult.class);
        assertEquals(paid.getSdkOrderID(), result.getSdkOrderId());
        assertEquals(paid.orderNo, result.getOrderNo());
        assertNotNull(backend.order(paid.getSdkOrderID()).purchaseToken);
    }

    @Test
    public void productDetailsCacheAndBillingCountry() {
        List<Object> answers = new CopyOnWriteArrayList<>();
        QueryDetailCallback callback = new QueryDetailCallback() {
            @Override
            public void success(List<ProductDetail> products) {
                answers.add(products);
            }

            @Override
            public void failed(PayError error) {
                answers.add(error);
            }
        };
        // Type 1 answers only gem_01 and type 2 only vip_month, as the checks below show; answers
        // are read in query order.
        SDKOpenPayApi.querySkuDetailsAsync(new String[]{"gem_01", "vip_month"}, 1, callback);
        SDKOpenPayApi.querySkuDetailsAsync(new String[]{"gem_01", "vip_month"}, 2, callback);
        assertTrue(waitFor(() -> answers.size() == 2));
        ProductDetail gem = ((List<ProductDetail>) answers.get(0)).get(0);
        assertEquals(1, ((List<?>) answers.get(0)).size());
        assertEquals(4_990_000, gem.getAmount());
        assertEquals("USD", gem.getCurrencyCode());
        assertEquals("vip_month", ((List<ProductDetail>) answers.get(1)).get(0).getProductId());

        PayParams params = gem();
        params.productId = "gem_01";
        // Filling the order's product details writes the actual amount and currency into orderExt,
        // for example 4_990_000 micros becoming "4.99" with "USD".
        SDKPayApi.getInstance().querySkuDetails(params, answers::add);
        assertTrue(waitFor(() -> answers.size() == 3));
        assertTrue(params.getOrderExt(), params.getOrderExt().contains("\"actualAmount\":\"4.99\",\"actualCurrency\":\"USD\""));

        ProductCachedResult cached = SDKOpenPayApi.getCachedProducts(new String[]{"gem_01"});
        assertEquals("gem_01", cached.getProductInfoList().get(0).getProductId());
        // The cache reports "US" even though the billing config query fails until a country is set
        // below.
        assertEquals("US", cached.getCountry());
        // Both products are cached from the two queries above.
        assertEquals(2, SDKOpenPayApi.getCachedProducts().getProductInfoList().size());

        IQ1Callback<BillingConfigParams> country = new IQ1Callback<BillingConfigParams>() {
            @Override
            public void onSuccess(BillingConfigParams config) {
                answers.add(config.getCountryCode());
            }

            @Override
            public void onError(int code, String msg) {
                answers.add(code);
            }
        };
        SDKOpenPayApi.getBillingConfigAsync(country);
        assertTrue(waitFor(() -> answers.size() == 4));
        // With no billing country set, the query fails and onError receives
        // BillingResponseCode.ERROR.
        assertEquals(BillingClient.BillingResponseCode.ERROR, answers.get(3));
        BillingClient.setBillingCountry("JP");
        SDKOpenPayApi.getBillingConfigAsync(country);
        assertTrue(waitFor(() -> answers.size() == 5));
        assertEquals("JP", answers.get(4));
    }

    @Test
    public void connectingCachesTheGamesProducts() {
        // the example game lists gem_01 in google_play_inapp: a new connection caches it unasked
        GoogleSDK google = (GoogleSDK) PayFunPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
        // Removes gem_01 from the cache, then reconnects; idling the looper runs the connection's
        // callbacks, which cache gem_01 again without any query.
        google.deleteCacheProductDetails("gem_01");
        google.googleServiceConnect().retryConnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SDKOpenPayApi.getCachedProducts(new String[]{"gem_01"}).getProductInfoList().size());
    }

    @Test
    public void playPointsProductsAreListedAndDeliveredOnRequest() {
        // the example game's Play Points products end with "_points"; a promotion's gem_01 is none
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // gem_01 is bought outside the app too, but only gem_points is listed, as the checks below
        // show.
        PaidPlayStore.addOutOfAppPurchase("gem_01", packageName);
        String token = PaidPlayStore.addOutOfAppPurchase("gem_points", packageName).getPurchaseToken();
        List<Object> answers = new CopyOnWriteArrayList<>();
        SDKOpenPayApi.setGooglePointsListener(new GooglePointsListener() {
            @Override
            public void onProducts(GooglePointsData[] data) {
                answers.add(data);
            }

            @Override
            public void onDelivered(GooglePointsData data) {
                answers.add(data.getPurchaseToken());
            }

            @Override
            public void onFailed(GooglePointsData data, int code, String msg) {
                answers.add(code);
            }
        });
        SDKPayApi.getInstance().queryGooglePointsProducts();
        assertTrue(waitFor(() -> answers.size() == 1));
        GooglePointsData[] waiting = (GooglePointsData[]) answers.get(0);
        assertEquals(1, waiting.length);
        assertEquals("gem_points", waiting[0].getProductId());

        // The exchange fails with PAY_BAD_SIGN and onFailed receives that code; removing it brings
        // answers back to one entry, so the retry again waits for two.
        backend.failCode(BackendStub.POINTS_EXCHANGE, String.valueOf(BackendStub.PAY_BAD_SIGN));
        SDKOpenPayApi.requestGooglePoints(waiting);
        assertTrue(waitFor(() -> answers.size() == 2));
        assertEquals(BackendStub.PAY_BAD_SIGN, answers.remove(1));
        backend.recover(BackendStub.POINTS_EXCHANGE);

        SDKOpenPayApi.requestGooglePoints(waiting);
        assertTrue(waitFor(() -> answers.size() == 2));
        assertEquals(token, answers.get(1));
        // The exchange reached the back end with the purchase token, and the delivery dialog names
        // the product.
        assertTrue(backend.exchanges().contains(token));
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_products);
        assertEquals("Delivered to your game: gem_points", shown.getText().toString());

        // Once delivered, the purchase is no longer listed.
        SDKPayApi.getInstance().queryGooglePointsProducts();
        assertTrue(waitFor(() -> answers.size() == 3));
        assertEquals(0, ((GooglePointsData[]) answers.get(2)).length);
    }
}
