package com.lanremex.podsFine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap scaling, JPEG compression, and the BMP (24-bit and RGB565) building blocks of the
 * watch-face and logo files.
 */
public class BitmapUtils {
    private static byte[] bmp565Bytes;

    public static byte[] getBmp565Bytes() {
        return bmp565Bytes;
    }

    public static void setBmp565Bytes(byte[] bytes) {
        bmp565Bytes = bytes;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * ARGB pixels, row-major from the top-left.
     */
    public static int[] getPicturePixel(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    /**
     * RGB565 pixels, 2 bytes each (low byte first), row-major from the top-left.
     */
    public static byte[] get565PicturePixel(Bitmap bitmap) {
        int[] pixels = getPicturePixel(bitmap);
        byte[] out = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int c = Utils.getRGB565(pixels[i]);
            out[2 * i] = (byte) c;
            out[2 * i + 1] = (byte) (c >> 8);
        }
        return out;
    }

    /**
     * The pixel area of a 24-bit BMP: rows bottom-up, B, G, R per pixel, each row padded to 4 bytes.
     */
    public static byte[] addBMP_RGB_888(int[] pixels, int width, int height) {
        int rowSize = (width * 3 + 3) / 4 * 4;
        byte[] out = new byte[rowSize * height];
        for (int y = 0; y < height; y++) {
            int row = (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                out[row + x * 3] = (byte) c;
                out[row + x * 3 + 1] = (byte) (c >> 8);
                out[row + x * 3 + 2] = (byte) (c >> 16);
            }
        }
        return out;
    }

    /**
     * The pixel area of a 16-bit (RGB565) BMP: rows bottom-up, 2 bytes per pixel low byte first,
     * each row padded to 4 bytes.
     */
    public static byte[] addBMP_RGB_565(int[] pixels, int width, int height) {
        int rowSize = (width * 2 + 3) / 4 * 4;
        byte[] out = new byte[rowSize * height];
        for (int y = 0; y < height; y++) {
            int row = (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int c = Utils.getRGB565(pixels[y * width + x]);
                out[row + x * 2] = (byte) c;
                out[row + x * 2 + 1] = (byte) (c >> 8);
            }
        }
        return out;
    }

    /**
     * The 14-byte BMP file header: "BM", file size, 0, pixel data offset.
     */
    public static byte[] addBMPImageHeader(int fileSize, int dataOffset) {
        byte[] b = new byte[14];
        b[0] = 'B';
        b[1] = 'M';
        putInt(b, 2, fileSize);
        putInt(b, 10, dataOffset);
        return b;
    }

    /**
     * The 40-byte BITMAPINFOHEADER of a 24-bit uncompressed BMP.
     */
    public static byte[] addBMPImageInfosHeader(int width, int height, int dataSize) {
        return infoHeader(width, height, 24, 0, dataSize);
    }

    /**
     * The 40-byte BITMAPINFOHEADER of a 16-bit BMP with BI_BITFIELDS (the masks follow at 54).
     */
    public static byte[] add565BMPImageInfosHeader(int width, int height, int dataSize) {
        return infoHeader(width, height, 16, 3, dataSize);
    }

    /**
     * The 16 bytes at offset 54 of a 565 BMP: red, green, blue and alpha masks F800, 07E0, 001F, 0.
     */
    public static byte[] addPalette() {
        byte[] b = new byte[16];
        putInt(b, 0, 0xF800);
        putInt(b, 4, 0x07E0);
        putInt(b, 8, 0x001F);
        return b;
    }

    private static byte[] infoHeader(int width, int height, int bits, int compression, int dataSize) {
        byte[] b = new byte[40];
        putInt(b, 0, 40);
        putInt(b, 4, width);
        putInt(b, 8, height);
        b[12] = 1;
        b[14] = (byte) bits;
        putInt(b, 16, compression);
        putInt(b, 20, dataSize);
        putInt(b, 24, 2835);
        putInt(b, 28, 2835);
        return b;
    }

    private static void putInt(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
        b[offset + 2] = (byte) (value >> 16);
        b[offset + 3] = (byte) (value >> 24);
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * The bitmap after a JPEG round trip at the given quality.
     */
    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        byte[] data = jpeg(bitmap, quality);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap compressImage2(Bitmap bitmap, int quality) {
        return compressImage(bitmap, quality);
    }

    /**
     * The bitmap after a JPEG round trip at the highest quality (100, 95, ... 5) whose file fits
     * maxBytes, or at quality 5 when none does.
     */
    public static Bitmap compressImage3(Bitmap bitmap, long maxBytes) {
        byte[] data = fitJpeg(bitmap, maxBytes);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static byte[] fitJpeg(Bitmap bitmap, long maxBytes) {
        int quality = 100;
        byte[] data = jpeg(bitmap, quality);
        while (data.length > maxBytes && quality > 5) {
            quality -= 5;
            data = jpeg(bitmap, quality);
        }
        return data;
    }

    /**
     * Writes dir/name.jpg, at most maxBytes when quality 5 allows it.
     */
    public static void compressAndSaveImage(Bitmap bitmap, String dir, String name, long maxBytes) {
        write(fitJpeg(bitmap, maxBytes), dir, name + ".jpg");
    }

    /**
     * Writes the bitmap as a JPEG to dir/fileName.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String fileName, int quality) {
        write(jpeg(bitmap, quality), dir, fileName);
    }

    /**
     * Writes the BMP bytes to dir/name.jpg, the path the dial screens read back (the decoder
     * goes by content, not by extension).
     */
    public static void saveAsBmpPic(byte[] data, String dir, String name) {
        write(data, dir, name + ".jpg");
    }

    private static void write(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return out;
    }
}
