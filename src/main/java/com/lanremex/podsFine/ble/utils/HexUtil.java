package com.lanremex.podsFine.ble.utils;

/**
 * Hex text for byte arrays: frames in logs, MAC addresses, watch-face codes and digests.
 */
public class HexUtil {
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    /** "0aff" gives {0x0A, (byte) 0xFF}. */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Upper-case pairs joined by ':', e.g. "DF:00:56:10" (a 6-byte array gives a MAC). */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(DIGITS_UPPER[(bytes[i] >> 4) & 15]).append(DIGITS_UPPER[bytes[i] & 15]);
        }
        return sb.toString();
    }

    /** Exactly two hex digits of the low byte. */
    public static String toHexString(int value) {
        return new String(new char[]{DIGITS_UPPER[(value >> 4) & 15], DIGITS_UPPER[value & 15]});
    }

    /** Lower-case hex with no separator. */
    public static String encodeHexStr(byte[] bytes) {
        return formatHexString(bytes, false);
    }

    public static String formatHexString(byte[] bytes) {
        return formatHexString(bytes, false);
    }

    /** Lower-case hex, with a space after each byte when addSpace is set. */
    public static String formatHexString(byte[] bytes, boolean addSpace) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(DIGITS_LOWER[(b >> 4) & 15]).append(DIGITS_LOWER[b & 15]);
            if (addSpace) {
                sb.append(' ');
            }
        }
        return sb.toString().trim();
    }

    /** The four bytes as one int, first argument highest. */
    public static int byte2IntLR(byte b1, byte b2, byte b3, byte b4) {
        return ((b1 & 255) << 24) | ((b2 & 255) << 16) | ((b3 & 255) << 8) | (b4 & 255);
    }
}
