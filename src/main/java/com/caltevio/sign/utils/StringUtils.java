/*
 * Offers one emptiness test that never dereferences a null argument.
 */
package com.caltevio.sign.utils;

public class StringUtils {

    /**
     * null 或 "" 为空（空白字符不算空）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
