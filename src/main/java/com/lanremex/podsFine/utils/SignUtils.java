package com.lanremex.podsFine.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature. The server's own algorithm and keys are not in the code (the keys are
 * placeholders), so the sign is the MD5 of the entries sorted by key, "k=v&...", with the
 * secret appended as "key=secret" when one is given. "sign" itself and null values are left
 * out. The meaning of the callers' boolean is not in the code; it does not change the digest.
 */
public class SignUtils {

    public static String getSign(Map<String, ?> params, boolean flag) {
        return getSign(params, flag, null);
    }

    public static String getSign(Map<String, ?> params, boolean flag, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) continue;
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        if (secret != null) {
            sb.append("key=").append(secret);
        }
        return StringUtils.md5Encode32(sb.toString());
    }
}
