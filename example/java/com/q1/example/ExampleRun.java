package com.q1.example;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example game as Android would, on Robolectric: the manifest's providers first, then
 * the Application, then the Activity through its lifecycle. Prints the SDK's log.
 * Run with: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class ExampleRun {

    /**
     * Android's part: the manifest's providers are created, in order, before Application.onCreate.
     */
    public static class Host extends ExampleApplication {
        @Override
        public void onCreate() {
            ShadowLog.stream = System.out;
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

    @Test
    public void run() {
        Robolectric.buildActivity(ExampleActivity.class).setup().pause().stop().destroy();
    }
}
