/*
 * Builds a message-only AlertDialog in steps and schedules its own closing after show.
 */
package com.caltevio.sign.views.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 像 Toast 一样显示一条消息的对话框：点外面或 2 秒后自动关闭。
 * 用法：new ToastDialog(context).build().setMsg(text).show()
 */
public class ToastDialog {

    private static final long DURATION = 2000;
    private final Context mContext;
    private AlertDialog mDialog;

    public ToastDialog(Context context) {
        mContext = context;
    }

    /**
     * Must run before setMsg or show, because both use mDialog without a null check.
     */
    public ToastDialog build() {
        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public ToastDialog setMsg(String msg) {
        mDialog.setMessage(msg);
        return this;
    }

    public void show() {
        mDialog.show();
        // The delayed task runs after DURATION ms on the decor view's thread; the isShowing check
        // skips a dialog that an outside tap has already closed.
        mDialog.getWindow().getDecorView().postDelayed(() -> {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }, DURATION);
    }
}
