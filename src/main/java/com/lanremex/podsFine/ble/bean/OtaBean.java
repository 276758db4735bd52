/*
 * Describes an OTA job: two command id bytes, a file path, an id string, a version and an otaId.
 * The four constructors set different subsets of these fields, and any field a constructor skips
 * stays at 0 or null.
 */
package com.lanremex.podsFine.ble.bean;

public class OtaBean {
    private byte mainCommandId;
    private byte secondCommandId;
    private String filePath;
    private String id;
    private int version;
    private int otaId;

    public OtaBean(){}

    /**
     * Sets the two command ids and the path, so id stays null and version and otaId stay 0.
     */
    public OtaBean(byte mainCommandId, byte secondCommandId, String filePath) {
        this.mainCommandId = mainCommandId;
        this.secondCommandId = secondCommandId;
        this.filePath = filePath;
    }
    /**
     * Sets only the second command id, the path and otaId, so mainCommandId stays 0, id stays null
     * and version stays 0.
     */
    public OtaBean(byte secondCommandId, String filePath, int otaId) {
        this.secondCommandId = secondCommandId;
        this.filePath = filePath;
        this.otaId = otaId;
    }


    /**
     * Sets every field at once, with no checks on any value.
     */
    public OtaBean(byte mainCommandId, byte secondCommandId, String filePath, String id, int version, int otaId) {
        this.mainCommandId = mainCommandId;
        this.secondCommandId = secondCommandId;
        this.filePath = filePath;
        this.id = id;
        this.version = version;
        this.otaId = otaId;
    }

    public byte getMainCommandId() {
        return mainCommandId;
    }

    public void setMainCommandId(byte mainCommandId) {
        this.mainCommandId = mainCommandId;
    }

    public byte getSecondCommandId() {
        return secondCommandId;
    }

    public void setSecondCommandId(byte secondCommandId) {
        this.secondCommandId = secondCommandId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOtaId() {
        return otaId;
    }

    public void setOtaId(int otaId) {
        this.otaId = otaId;
    }
}
