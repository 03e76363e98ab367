/*
 * CPU architecture from the os.arch system property; null if the property is unset.
 */
package com.q1.sdk.apm.utils.cpu;

public class CpuInfo {

    public static String getCpuArchitecture() {
        return System.getProperty("os.arch");
    }
}
