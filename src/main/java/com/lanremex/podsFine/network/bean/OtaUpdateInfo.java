package com.lanremex.podsFine.network.bean;

import java.util.List;

/**
 * Firmware versions on the server for the device's unique and product codes. showTips 1 asks the
 * app to tell the device; sourceId is the firmware slot (1..10), status 0 a usable entry.
 */
public class OtaUpdateInfo {
    private int showTips;
    private List<BinListDTO> binList;

    public int getShowTips() {
        return showTips;
    }

    public List<BinListDTO> getBinList() {
        return binList;
    }

    public static class BinListDTO {
        private int status;
        private int version;
        private int sourceId;

        public int getStatus() {
            return status;
        }

        public int getVersion() {
            return version;
        }

        public int getSourceId() {
            return sourceId;
        }
    }
}
