package com.lanremex.podsFine.network.bean;

/**
 * The newest published app version code.
 */
public class UpdateBean {
    private int base_version;

    public int getBase_version() {
        return base_version;
    }
}
