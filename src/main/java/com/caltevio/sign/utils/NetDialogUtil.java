/*
 * Provides a lazily created singleton. getInstanc is synchronized so that concurrent first calls
 * build only one instance. getDialog wraps a ProgressDialog factory in IProgressDialog for the
 * HTTP library's progress handling.
 */
package com.caltevio.sign.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.caltevio.sign.application.MyApplication;
import com.zhouyou.http.subsciber.IProgressDialog;

public class NetDialogUtil {
    private static NetDialogUtil mNetDialogUtil;

    private NetDialogUtil(Context context) {
    }

    public synchronized static NetDialogUtil getInstanc() {
        if (mNetDialogUtil == null) {
            mNetDialogUtil = new NetDialogUtil(MyApplication.getInstance());
        }

        return mNetDialogUtil;
    }

    /**
     * The ProgressDialog is built each time the wrapper's getDialog is called, not once here. It
     * uses the context captured at this call, so the wrapper must not outlive that context.
     */
    public IProgressDialog getDialog(final Context context) {
        return new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("请稍候...");
                return progressDialog;
            }
        };
    }

}
