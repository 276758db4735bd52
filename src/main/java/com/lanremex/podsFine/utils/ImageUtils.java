package com.lanremex.podsFine.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class ImageUtils {

    /**
     * The bitmap's raw pixels as ARGB_8888 memory bytes (R, G, B, A per pixel, row-major), the
     * input of ParTool.rawToPar(data, width, height, ...).
     */
    public static byte[] getRawImageData(Bitmap bitmap) {
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getWidth() * argb.getHeight() * 4);
        argb.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
