/*
 * Builds signed request parameters. getParams copies the caller's map, adds the session and a
 * millisecond timestamp, and then signs. join turns the map into a key-sorted query string, and
 * md5 hashes that string into lowercase hex. Because the timestamp is taken on each call, two
 * calls with the same input give different signs.
 */
package quataza.app.com.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名
 */
public class SignUtils {

    /**
     * 复制 params（null 时为空），sessionId 不为空时加上 sessionId，再加 timestamp（毫秒）和 sign。
     * sign = 除 sign 外全部参数按 key 排序、拼成 k1=v1&k2=v2 后的 MD5（小写十六进制）
     */
    public static HashMap<String, String> getParams(HashMap<String, String> params, String sessionId) {
        // Works on a copy, so the caller's map is never changed.
        HashMap<String, String> result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        if (sessionId != null && sessionId.length() > 0) {
            result.put("sessionId", sessionId);
        }
        result.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Drops any sign passed in, so an old value is not hashed into the new one.
        result.remove("sign");
        // Runs last, so sessionId and timestamp are covered by the hash. For example, {b=2, a=1}
        // plus timestamp t is hashed as "a=1&b=2&timestamp=t".
        result.put("sign", md5(join(result)));
        return result;
    }

    private static String join(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts the keys in natural String order, so the output does not depend on HashMap
        // iteration order. A null key throws here, and a null value is written as "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Adds a separator only between pairs. An empty map gives "".
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
                // digits. The 16 digest bytes therefore give exactly 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is only a conversion to
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
