/*
 * Keeps at most one blocking progress dialog in a static field; each show replaces the previous
 * one.
 */
package com.caltevio.sign.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的等待框
 */
public class WaitUtil {

    private static ProgressDialog sDialog;

    public static void showDialog(Context context) {
        dismissDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage("请稍候...");
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            // Clearing the field makes a second dismiss call a no-op.
            sDialog = null;
        }
    }
}
