/*
 * Keeps module metadata in ServerMap and builds modules from it on request. getModule checks the
 * singleton cache by module name first. It then scans the metadata for a matching name,
 * instantiates that class, calls init, caches the instance when the entry is marked singleton, and
 * returns null if nothing matches.
 */
package com.q1.sdk.module.api;

import android.app.Application;

import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.connector.QModule;

import java.util.Set;

public class QModuleApi {

    public static final String TAG = "QModuleApi";

    private static volatile boolean hasInit = false;
    private static boolean debug = false;

    public static void init(Application context) {

    }

    public static void openDebug() {
        debug = true;
    }

    public static boolean debuggable() {
        return debug;
    }

    /**
     * The key only indexes the map; getModule matches on the metadata's module name, never on this
     * key.
     */
    public static void addModuleConfig(String key, ModuleMeta meta) {
        ServerMap.getClassMap().put(key, meta);
    }

    public static <S extends QModule> S getModule(String moduleName) {
        QModule service = ServerMap.serverSingletonMap.get(moduleName);
        if (service == null) {
            Set<String> keys = ServerMap.getClassMap().keySet();
            for (String key : keys) {
                ModuleMeta module = (ModuleMeta) ServerMap.getClassMap().get(key);
                if (module == null) {
                    continue;
                }
                if (!moduleName.equals(module.getModuleName())){
                    continue;
                }
                try {
                    // The cast to S is unchecked here, so a caller that expects the wrong type
                    // fails only where it assigns the result.
                    service = (S) module.getModuleClass().newInstance();
                    service.init();
                    // Non-singleton modules are not cached, so each call builds and initializes a
                    // new instance.
                    if (module.isSingleton()) {
                        ServerMap.serverSingletonMap.put(moduleName, service);
                    }
                    return (S) service;
                } catch (IllegalAccessException e) {
                    // After a failed instantiation the loop moves on to later entries, and returns
                    // null if none of them succeed.
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
        return (S) service;
    }


}
