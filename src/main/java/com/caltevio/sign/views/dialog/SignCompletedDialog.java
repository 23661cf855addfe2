/*
 * A fixed-message dialog that the back key cannot close; only its positive button dismisses it.
 */
package com.caltevio.sign.views.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 签名完成提示；点“确定”关闭，关闭时通知 OnDimissListener
 */
public class SignCompletedDialog extends AlertDialog {

    private OnDimissListener mListener;

    public SignCompletedDialog(Context context) {
        super(context);
        setMessage("签名完成");
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "确定", (d, which) -> dismiss());
        // The hook fires on any dismiss, including calls from code, and reads the listener at that
        // moment, so the listener may be set after construction.
        setOnDismissListener(d -> {
            if (mListener != null) {
                mListener.onDimiss();
            }
        });
    }

    public void setOnDimissListener(OnDimissListener listener) {
        mListener = listener;
    }

    public interface OnDimissListener {
        void onDimiss();
    }
}
