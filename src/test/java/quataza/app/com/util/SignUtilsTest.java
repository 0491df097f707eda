/*
 * These tests check what SignUtils.getParams returns. Its result is a new map with the caller's
 * pairs plus the current time in milliseconds as timestamp, a sessionId when one is given, and a
 * sign. The sign is the lowercase hex MD5 of every other pair, sorted by key and joined as
 * key=value with "&".
 */
package quataza.app.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

/**
 * 请求签名：服务器按同一规则重算 sign，不一致即拒绝
 */
public class SignUtilsTest {

    @Test
    public void signsTheSortedPairsWithSessionAndTimestamp() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("chargeSeq", "C001");
        long before = System.currentTimeMillis();

        HashMap<String, String> signed = SignUtils.getParams(params, "s-42");

        long timestamp = Long.parseLong(signed.get("timestamp"));
        assertTrue(timestamp >= before && timestamp <= System.currentTimeMillis());
        assertEquals("s-42", signed.get("sessionId"));
        // Five entries are the two pairs given plus timestamp, sessionId and sign.
        assertEquals(5, signed.size());
        // Keys are in alphabetical order, and sign itself is left out of the signed text.
        String expected = md5("chargeSeq=C001&pageSize=10&sessionId=s-42&timestamp=" + signed.get("timestamp"));
        assertEquals(expected, signed.get("sign"));
        // 传入的 map 不变
        assertEquals(2, params.size());
    }

    @Test
    public void loggedOutRequestsCarryNoSession() throws Exception {
        // With null params and an empty session, only timestamp and sign remain, so the signed
        // text is just the timestamp pair.
        HashMap<String, String> signed = SignUtils.getParams(null, "");

        assertFalse(signed.containsKey("sessionId"));
        assertEquals(2, signed.size());
        assertEquals(md5("timestamp=" + signed.get("timestamp")), signed.get("sign"));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, digest) reads the digest as a positive number. %032x pads it to 32 hex
        // digits, keeping the leading zeros that toString would drop.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
