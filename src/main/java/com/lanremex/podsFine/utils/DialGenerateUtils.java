package com.lanremex.podsFine.utils;

/**
 * STAND-IN. The device's watch-face background encoding cannot be worked out from the code (it
 * was most likely the native "hello-libs" library that MyApp loads). This plain Java stand-in
 * keeps the callers' contract only: getPicLen encodes the pixels (here: RGB565, 2 bytes per
 * pixel low byte first, row-major) and caches them; getPicData copies the cached bytes into ints,
 * 4 per int little-endian; getBinBuffer unpacks such ints back into the cached length of bytes.
 */
public final class DialGenerateUtils {
    public static final DialGenerateUtils INSTANCE = new DialGenerateUtils();

    private byte[] picData = new byte[0];

    private DialGenerateUtils() {
    }

    public int getPicLen(int[] argbPixels, int width, int height) {
        int count = Math.min(argbPixels.length, width * height);
        picData = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            int c = Utils.getRGB565(argbPixels[i]);
            picData[2 * i] = (byte) c;
            picData[2 * i + 1] = (byte) (c >> 8);
        }
        return picData.length;
    }

    public void getPicData(int[] out, int len) {
        int n = Math.min(len, picData.length);
        for (int w = 0; w * 4 < n; w++) {
            int v = 0;
            for (int k = 0; k < 4 && w * 4 + k < n; k++) {
                v |= (picData[w * 4 + k] & 0xFF) << (8 * k);
            }
            out[w] = v;
        }
    }

    public byte[] getBinBuffer(int[] data) {
        int n = Math.min(picData.length, data.length * 4);
        byte[] out = new byte[n];
        for (int j = 0; j < n; j++) {
            out[j] = (byte) (data[j / 4] >> (8 * (j % 4)));
        }
        return out;
    }
}
