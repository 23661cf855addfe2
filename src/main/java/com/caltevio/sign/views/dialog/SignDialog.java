/*
 * A dialog subclass that adds one method, which hides the window only if it is currently showing.
 */
package com.caltevio.sign.views.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 签名窗口；宿主暂停时 pause() 把它收起（不销毁）
 */
public class SignDialog extends Dialog {

    public SignDialog(Context context) {
        super(context);
    }

    public void pause() {
        if (isShowing()) {
            hide();
        }
    }
}
