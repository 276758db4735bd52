package com.lanremex.podsFine.enums;

/**
 * Where the user keeps health data: 0 not chosen yet, 1 on the phone, 2 in the cloud.
 */
public enum DataStorageType {
    UNKNOWN(0), LOCAL(1), NETWORK(2);

    private final int type;

    DataStorageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static DataStorageType valueOf(int type) {
        for (DataStorageType storageType : values()) {
            if (storageType.type == type) {
                return storageType;
            }
        }
        return UNKNOWN;
    }
}
