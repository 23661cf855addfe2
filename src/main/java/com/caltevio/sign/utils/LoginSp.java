/*
 * Reads and writes single string values under a key in the "userData" preferences group, through
 * SharedPrefrencesUtil with the application context. get passes "" as the default and casts the
 * result to String, so an absent key reads as empty rather than null.
 */
package com.caltevio.sign.utils;

import com.caltevio.sign.application.MyApplication;

public class LoginSp {
    public static void save(String key, String value) {
        SharedPrefrencesUtil.saveData(MyApplication.getInstance(), "userData", key, value);
    }

    public static String get(String key) {
        return (String) SharedPrefrencesUtil.getData(MyApplication.getInstance(), "userData", key, "");
    }

    public static void remove(String key) {
        SharedPrefrencesUtil.removeData(MyApplication.getInstance(), "userData", key);
    }
}
