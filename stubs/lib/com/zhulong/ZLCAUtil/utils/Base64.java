// Stands in for ZLCAUtil's Base64 (com.zhulong.ZLCAUtil.utils): standard Base64 through java.util.Base64.
package com.zhulong.ZLCAUtil.utils;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
