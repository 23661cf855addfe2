/*
 * Keeps a single Toast built on the application context. Each showToast replaces its text and
 * shows it again, so rapid calls update one toast instead of queuing several.
 */
package com.caltevio.sign.utils;

import android.content.Context;
import android.widget.Toast;

import com.caltevio.sign.application.MyApplication;

public class ToastUtils {
    private Toast mToast;
    private static ToastUtils mToastUtils;

    private ToastUtils(Context context) {
        mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);

    }

    public synchronized static ToastUtils getInstanc() {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils(MyApplication.getInstance());
        }

        return mToastUtils;
    }

    /**
     * The int overload takes a string resource id, not a number to display.
     */
    public void showToast(int toastMsg) {
        mToast.setText(toastMsg);
        mToast.show();
    }

    public void showToast(String toastMsg) {
        mToast.setText(toastMsg);
        mToast.show();
    }

    /**
     * Cancels and drops both the toast and the instance, so the next getInstanc builds a fresh
     * one. Callers must re-fetch through getInstanc afterwards rather than reuse an old reference,
     * whose mToast is now null.
     */
    public void destory() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToastUtils = null;
    }
}
