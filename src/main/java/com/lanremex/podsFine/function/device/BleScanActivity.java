package com.lanremex.podsFine.function.device;

import com.lanremex.podsFine.function.podsFine.device.PodsBleScanActivity;

/**
 * The scan-and-bind screen opened from the older home tab: the same list and pairing flow as
 * PodsBleScanActivity (its view binding is found through the superclass).
 */
public class BleScanActivity extends PodsBleScanActivity {
}
