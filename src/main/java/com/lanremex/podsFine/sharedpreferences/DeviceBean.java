/*
 * Plain holder for the bound device kept as JSON in shared preferences. The empty constructor
 * leaves every field null or false.
 */
package com.lanremex.podsFine.sharedpreferences;

/**
 * The bound device, stored as JSON under "DEVICE_INFO".
 */
public class DeviceBean {
    private String mac;
    private String name;
    /**
     * KeepAliveJobService reconnects only when this is true and mac is not null.
     */
    private boolean bind;
    private boolean update;
    private String bindCode;

    public DeviceBean() {
    }

    /**
     * update and bindCode stay false and null here and must be set separately.
     */
    public DeviceBean(String mac, String name, boolean bind) {
        this.mac = mac;
        this.name = name;
        this.bind = bind;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }
}
