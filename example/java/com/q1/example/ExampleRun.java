package com.q1.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.business.open.SDKOpenPayApi;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.stub.server.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game as Android would, on Robolectric, against the back end's stand-in: the
 * manifest's providers first, then the Application, then the Activity through its lifecycle.
 * Prints the SDK's log and what the back end received.
 * Run with: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class ExampleRun {

    static BackendStub backend;

    /**
     * Android's part: the manifest's providers are created, in order, before Application.onCreate.
     */
    public static class Host extends ExampleApplication {
        @Override
        public void onCreate() {
            installProviders(this);
            super.onCreate();
        }
    }

    public static void installProviders(Context context) {
        try {
            ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                System.out.println("[android] creating provider " + info.name);
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, where the SDK's callbacks land, until the condition holds or 15 s pass.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    @BeforeClass
    public static void startBackend() throws IOException {
        ShadowLog.stream = System.out;
        backend = new BackendStub().start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void run() {
        // the device's Play Store: what it sells and the player's country
        BillingClient.setProduct("gem_01", BillingClient.ProductType.INAPP, "Gem", 4_990_000, "USD");
        BillingClient.setBillingCountry("US");
        ActivityController<ExampleActivity> game = Robolectric.buildActivity(ExampleActivity.class).setup();
        waitFor(() -> backend.received(BackendStub.SERVER_TIME).size() > 0 && backend.received(BackendStub.START_LOG).size() > 0);
        // the player signs in as a guest: the back end makes the account, the login callback prints it
        SDKOpenLoginApi.guestLogin();
        waitFor(() -> !SDKOpenLoginApi.getUserId().isEmpty());
        // the game sells a gem: the SDK orders it, Play's sheet is left unpaid, the pay callback prints why
        PayParams gem = new PayParams();
        gem.userId = SDKOpenLoginApi.getUserId();
        gem.money = "4.99";
        gem.currencyType = "USD";
        gem.orderItem = "1*Gem*gem_01";
        gem.orderNo = "example-1";
        gem.orderSign = "example-sign";
        SDKOpenPayApi.pay(gem);
        waitFor(() -> gem.getSdkOrderID() != null);
        shadowOf(Looper.getMainLooper()).idle();
        game.pause().stop().destroy();
        waitFor(() -> false);
        System.out.println("[backend] received " + backend.received().size() + " requests:");
        backend.received().forEach(r -> System.out.println("[backend]   " + r));
    }
}
