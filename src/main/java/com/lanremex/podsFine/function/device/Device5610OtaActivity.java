package com.lanremex.podsFine.function.device;

/**
 * Firmware update screen for "5610" devices. It is a class of its own because MainActivity
 * leaves the 0x2AA8 OTA notify to it while it is open; the update flow is DeviceOtaActivity's.
 */
public class Device5610OtaActivity extends DeviceOtaActivity {
}
