/*
 * A progress dialog preset with an authentication message that ignores taps outside its window.
 */
package com.caltevio.sign.views.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 认证进行中的等待框
 */
public class AuthDialog extends ProgressDialog {

    public AuthDialog(Context context) {
        super(context);
        setMessage("正在认证，请稍候...");
        setCanceledOnTouchOutside(false);
    }
}
