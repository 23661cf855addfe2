/*
 * Checks mainland mobile numbers by pattern, and 18-digit resident ID numbers by pattern, birth
 * date and weighted check character.
 */
package com.caltevio.sign.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validator {

    /** 大陆手机号：11位，1开头，第二位3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 18位身份证：17位数字 + 校验位（数字或X） */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Holds the weight for each of the first 17 digits, position by position.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11. For example, a sum of 255 gives 255 % 11 = 2, so the
     * last character must be X.
     */
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 18位身份证号：出生日期（第7-14位）须为不晚于今天的有效日期，末位须符合 GB 11643 校验码
     */
    public static boolean checkIdentityCode(String code) {
        if (code == null || !ID_CARD.matcher(code).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 30 February instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            Date birth = format.parse(code.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already guaranteed digits here, so the char minus '0' is the digit's
            // value.
            sum += (code.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(code.charAt(17));
    }
}
