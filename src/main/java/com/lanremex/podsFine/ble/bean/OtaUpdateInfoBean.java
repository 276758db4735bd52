package com.lanremex.podsFine.ble.bean;

/**
 * Posted when the device answers the version list (0x0C key 2): whether any part can be updated.
 */
public class OtaUpdateInfoBean {
    private boolean anyUpdate;

    public OtaUpdateInfoBean() {
    }

    public OtaUpdateInfoBean(boolean anyUpdate) {
        this.anyUpdate = anyUpdate;
    }

    public boolean isAnyUpdate() {
        return anyUpdate;
    }
}
