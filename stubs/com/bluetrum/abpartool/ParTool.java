package com.bluetrum.abpartool;

/**
 * Plain stand-in for the chip vendor's ParTool (com.bluetrum.abpartool, not served). The vendor's
 * PAR picture format is not known and no served package makes it, so this does NOT produce the
 * device's real format: it packs the raw pixels it is given (4 bytes a pixel in R,G,B,A order as
 * Bitmap.copyPixelsToBuffer writes them, 3 bytes R,G,B, or 2 bytes already RGB565) into RGB565
 * little-endian, run-length coded so that plainer pictures give fewer bytes.
 * Layout: "PAR0", width and height (u16 LE), a flags byte (bit0..2 = the three flags), then runs of
 * (count 1..255, pixel u16 LE). Returns null when the input doesn't fit width x height.
 */
public class ParTool {
    public static byte[] rawToPar(byte[] rawImage, int width, int height, boolean flag1, boolean flag2, boolean rotate) {
        int pixels = width * height;
        if (rawImage == null || pixels <= 0 || rawImage.length % pixels != 0) return null;
        int bpp = rawImage.length / pixels;
        if (bpp < 2 || bpp > 4) return null;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write('P');
        out.write('A');
        out.write('R');
        out.write('0');
        out.write(width & 0xFF);
        out.write(width >> 8 & 0xFF);
        out.write(height & 0xFF);
        out.write(height >> 8 & 0xFF);
        out.write((flag1 ? 1 : 0) | (flag2 ? 2 : 0) | (rotate ? 4 : 0));
        int run = 0, last = -1;
        for (int i = 0; i < pixels; i++) {
            int o = i * bpp, c;
            if (bpp == 2) {
                c = rawImage[o] & 0xFF | (rawImage[o + 1] & 0xFF) << 8;
            } else {
                c = (rawImage[o] & 0xF8) << 8 | (rawImage[o + 1] & 0xFC) << 3 | (rawImage[o + 2] & 0xFF) >> 3;
            }
            if (c == last && run < 255) {
                run++;
                continue;
            }
            if (run > 0) writeRun(out, run, last);
            last = c;
            run = 1;
        }
        writeRun(out, run, last);
        return out.toByteArray();
    }

    private static void writeRun(java.io.ByteArrayOutputStream out, int run, int c) {
        out.write(run);
        out.write(c & 0xFF);
        out.write(c >> 8 & 0xFF);
    }
}
