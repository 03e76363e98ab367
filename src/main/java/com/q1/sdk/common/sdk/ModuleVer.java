/*
 * Describes one module platform's version. It can be filled only through PlatformVerBuilder, whose
 * setters write straight into a single ModuleVer and return the builder for chaining.
 */
package com.q1.sdk.common.sdk;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;

/**
 * 一个功能模块平台的版本，及其第三方 SDK 版本
 */
public class ModuleVer {
    private FunctionConstants functionConstants;
    private PlatformConstants platformConstants;
    private String ver;
    /**
     * Stored and returned as passed, without copying, so later changes to the caller's array show
     * through.
     */
    private String[] thirdVer;

    public PlatformConstants getPlatformConstants() {
        return platformConstants;
    }

    public String getVer() {
        return ver;
    }

    public String[] getThirdVer() {
        return thirdVer;
    }

    public static final class PlatformVerBuilder {
        /**
         * One instance per builder, created up front, which every setter fills.
         */
        private final ModuleVer moduleVer = new ModuleVer();

        public static PlatformVerBuilder aPlatformVer() {
            return new PlatformVerBuilder();
        }

        public PlatformVerBuilder functionConstants(FunctionConstants functionConstants) {
            moduleVer.functionConstants = functionConstants;
            return this;
        }

        public PlatformVerBuilder platformConstants(PlatformConstants platformConstants) {
            moduleVer.platformConstants = platformConstants;
            return this;
        }

        public PlatformVerBuilder ver(String ver) {
            moduleVer.ver = ver;
            return this;
        }

        public PlatformVerBuilder thirdVer(String[] thirdVer) {
            moduleVer.thirdVer = thirdVer;
            return this;
        }

        /**
         * Returns that same instance each time. Setter calls made after build still change the
         * built object.
         */
        public ModuleVer build() {
            return moduleVer;
        }
    }
}
