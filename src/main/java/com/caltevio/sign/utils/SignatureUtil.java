/*
 * Builds request signatures by flattening the parameters into one sorted key=value string, then
 * keying it with a secret through HMAC-SHA256 and hex-encoding the result. getTime supplies a
 * millisecond timestamp as text. Callers pass the output of getSignatureContent as the content
 * argument of computeSignature.
 */
package com.caltevio.sign.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 人脸比对接口的请求签名
 */
public class SignatureUtil {

    /** 时间戳：当前毫秒数的文本 */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 按 key 排序后的 key=value，用 & 连接 */
    public static String getSignatureContent(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order and leaves the caller's map
        // untouched. For example, {b=2, a=1} gives a=1&b=2, and an empty map gives an empty
        // string.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** HMAC-SHA256(secret, content)，UTF-8，结果为小写十六进制 */
    public static String computeSignature(String secret, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return MD5.toHex(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
