package com.lanremex.podsFine.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Random RANDOM = new Random();

    /**
     * Encodes one profile field for upload: Base64 (no line breaks) of its UTF-8 bytes. The
     * server's decoded copy (UserInfoBean.getDecodeInfo) undoes it. null is sent as "".
     */
    public static String encodeInfo(String info) {
        if (info == null) return "";
        return Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The inverse of the text encoding: Base64 text (line breaks allowed) to bytes.
     */
    public static byte[] decodeInfoToBytes(String info) {
        return Base64.decode(info, Base64.DEFAULT);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static String md5Encode32(String str) {
        return md5Encode32(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 32 lower-case hex digits of the MD5 of the bytes.
     */
    public static String md5Encode32(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Display name of an earbud key-function code. The key-function names are not known, so the
     * label is the plain code; 0 (unset) shows as 1, as the key screens treat it.
     */
    public static String funStr(Context context, int fun) {
        int code = fun & 0xFF;
        return "Function " + (code == 0 ? 1 : code);
    }

    /**
     * String.format with '.' as the decimal separator whatever the phone's locale.
     */
    public static String formatStr(String format, double value) {
        return String.format(Locale.US, format, value);
    }

    /**
     * A random 8-digit number for the "nonce" query parameter.
     */
    public static String getRandomNum() {
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }
}
