// Stand-in for EasyHttp's ProgressDialogCallBack (com.zhouyou.http), which no registry serves:
// shows the IProgressDialog's dialog while the call runs (when isShowProgress) and dismisses it after.
package com.zhouyou.http.callback;

import android.app.Dialog;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

public abstract class ProgressDialogCallBack<T> extends CallBack<T> {
    private final IProgressDialog progressDialog;
    private final boolean isShowProgress, isCancel;
    private Dialog dialog;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
    }

    @Override
    public void onStart() {
        if (isShowProgress && progressDialog != null) {
            dialog = progressDialog.getDialog();
            if (dialog != null) {
                // Cancelling the dialog only closes it here. The library's callback also disposes
                // the running request when its dialog is cancelled.
                dialog.setCancelable(isCancel);
                dialog.show();
            }
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(ApiException e) {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
