/*
 * Immutable record of one module route, its class and its singleton flag, created only through
 * builderModuleMeta.
 */
package com.q1.sdk.module.annotation;

/**
 * A module's registration: its route, its class, and whether one instance serves every lookup.
 */
public class ModuleMeta {

    private final String moduleName;
    private final Class<?> moduleClass;
    /**
     * When true, lookups are meant to share one built instance instead of creating a new one each
     * time.
     */
    private final boolean singleton;

    private ModuleMeta(String moduleName, Class<?> moduleClass, boolean singleton) {
        this.moduleName = moduleName;
        this.moduleClass = moduleClass;
        this.singleton = singleton;
    }

    /**
     * Static factory that stores its three arguments unchanged and performs no validation.
     */
    public static ModuleMeta builderModuleMeta(String moduleName, Class<?> moduleClass, boolean singleton) {
        return new ModuleMeta(moduleName, moduleClass, singleton);
    }

    public String getModuleName() {
        return moduleName;
    }

    public Class<?> getModuleClass() {
        return moduleClass;
    }

    public boolean isSingleton() {
        return singleton;
    }
}
