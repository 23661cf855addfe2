// Stand-in for EasyHttp's IProgressDialog (com.zhouyou.http), which no registry serves: supplies
// the dialog that ProgressDialogCallBack shows.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
