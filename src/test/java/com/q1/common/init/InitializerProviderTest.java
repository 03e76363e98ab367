/*
 * Checks two things: that the app's own start ran the initializers listed in the manifest with the
 * game's meta-data, and that InitializerProvider runs initializers named as provider meta-data in
 * dependency order. The two test initializers record each run in the shared list ran. The ordering
 * test clears that list just before it builds the provider, so only the provider's own runs are
 * compared.
 */
package com.q1.common.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.example.ExampleRun;
import com.q1.sdk.common.utils.MetaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class InitializerProviderTest {

    /**
     * Static and shared by First and Second, so entries from the app's start or an earlier test
     * remain until the list is cleared.
     */
    static final List<String> ran = new ArrayList<>();

    public static class First implements Initializer<String> {
        public String create(Context context) {
            ran.add("First");
            return null;
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            // Depends only on UtilsInitializer, so First may run as soon as that one has.
            return Collections.singletonList(UtilsInitializer.class);
        }
    }

    public static class Second implements Initializer<String> {
        public String create(Context context) {
            ran.add("Second");
            return null;
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            // Naming First here is what forces First to run before Second.
            return Arrays.asList(First.class, UtilsInitializer.class);
        }
    }

    @Test
    public void startRunsTheManifestInitializersWithTheGameSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The host application started through the manifest before the test body ran, so the
        // context wrapper and the meta values are already set.
        assertSame(app, Q1ContextWrapper.getContext());
        assertEquals("1001", MetaUtils.appId());
        assertEquals(2, MetaUtils.environment());
    }

    @Test
    public void initializersRunOnceAfterTheirDependencies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo info = context.getPackageManager().getProviderInfo(
                new ComponentName(context, InitializerProvider.class), PackageManager.GET_META_DATA);
        info.metaData = new Bundle();
        // Both entries carry META_VALUE, the value InitializerProvider defines, so both are picked
        // up as initializers.
        info.metaData.putString(Second.class.getName(), InitializerProvider.META_VALUE);
        info.metaData.putString(First.class.getName(), InitializerProvider.META_VALUE);
        // Re-registers the edited info, so the package manager hands the new meta-data to the
        // provider.
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        // Drops any runs left from the app's start or an earlier test.
        ran.clear();
        // Creating the provider runs its onCreate, which reads this meta-data and runs the
        // initializers.
        Robolectric.buildContentProvider(InitializerProvider.class).create(info);
        assertEquals(Arrays.asList("First", "Second"), ran);
    }
}
