/*
 * Nested holder for the reply of ApiRequest.getDeviceIdImg, which RequestUtils.getDeviceIdImg
 * stores as JSON. The size is reached through extraData, then resolutionSize, then width and
 * height.
 */
package com.lanremex.podsFine.network.bean;

/**
 * The picture size the device wants for a custom dial (key_custom_id_pic).
 */
public class IdPicBean {
    /**
     * Null when the reply lacks it, so readers check each level before reading.
     */
    private ExtraData extraData;

    public ExtraData getExtraData() {
        return extraData;
    }

    public static class ExtraData {
        private ResolutionSize resolutionSize;

        public ResolutionSize getResolutionSize() {
            return resolutionSize;
        }
    }

    public static class ResolutionSize {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
