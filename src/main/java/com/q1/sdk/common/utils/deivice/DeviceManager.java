/*
 * Device facts for the SDK: a per-install UUID, the IMEI and an emulator check.
 */
package com.q1.sdk.common.utils.deivice;

import java.util.UUID;

public interface DeviceManager {

    UUID getDeviceUuid();

    String getImei();

    boolean isEmulator();
}
