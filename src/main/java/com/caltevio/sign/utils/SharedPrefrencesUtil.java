/*
 * Reads and writes single values in a named private preferences file; the typed call is chosen by
 * the runtime type of the value or default.
 */
package com.caltevio.sign.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名存取 SharedPreferences；值的类型由 value / defValue 的类型决定（String、Integer、Float）
 */
public class SharedPrefrencesUtil {

    public static void saveData(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Boolean or Long, is stored as its toString text, and null as
            // a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns before the disk write ends.
        editor.apply();
    }

    public static Object getData(Context context, String fileName, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // Here defValue must be a String or null, or the cast throws ClassCastException; reading a
        // key stored with another type also throws.
        return sp.getString(key, (String) defValue);
    }

    public static void removeData(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
