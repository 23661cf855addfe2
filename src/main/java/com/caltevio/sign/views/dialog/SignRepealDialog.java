/*
 * A confirmation dialog that forwards the positive choice to a listener set later, and closes on
 * the negative choice.
 */
package com.caltevio.sign.views.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 撤销签章确认框：“确定”交给 OnClickSureListener，“取消”关闭
 */
public class SignRepealDialog extends AlertDialog {

    private OnClickSureListener mSureListener;

    public SignRepealDialog(Context context) {
        super(context);
        setMessage("确定撤销签章吗？");
        setButton(BUTTON_NEGATIVE, "取消", (d, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "确定", (d, which) -> {
            // With no listener set, tapping the positive button does nothing beyond the dialog
            // closing on its own.
            if (mSureListener != null) {
                mSureListener.sureOnClick();
            }
        });
    }

    public void setSureListener(OnClickSureListener listener) {
        mSureListener = listener;
    }
}
