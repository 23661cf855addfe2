/*
 * Asks for storage and phone-state permissions and, once they are granted, opens the PDF in the
 * signing screen. If they are refused, it shows a dialog that can lead to the app's settings page.
 * requestPermission is the only public entry; doOpenFile runs only from the grant branch of its
 * callback.
 */
package com.caltevio.sign.mvp.activity.signenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caltevio.sign.utils.SettingsActivityUtil;
import com.caltevio.sign.views.alertview.SureOnClickLIstener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class SignEnterModel {
    /**
     * RxPermissions.request emits one combined Boolean, which is true only when all three
     * permissions are granted. The lint suppression covers the Disposable from subscribe being
     * dropped.
     */
    @SuppressLint("CheckResult")
    public void requestPermission(SignEnterActivity context, String userName, String copyRight, String filePath) {
        new RxPermissions(context)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            doOpenFile(context, userName, copyRight, filePath);
                        } else {
                            context.showPromptDoubleDialog("没有相应的权限，无法使用该功能，是否去开启？", false, new SureOnClickLIstener() {
                                @Override
                                public void onClick() {
                                    SettingsActivityUtil.goToAPPSetting(context);
                                }
                            });

                        }
                    }
                });
    }

    private void doOpenFile(Context context, String userName, String copyRight, String filePath) {
        File checkOutFile = new File(filePath);
        if (checkOutFile.exists()) {
            Uri source = Uri.fromFile(checkOutFile);

            Intent intent = new Intent(Intent.ACTION_VIEW, source);
            // The target is named by a string, so renaming or moving that activity class is not
            // caught at compile time.
            intent.setClassName(context, "com.caltevio.sign.mvp.activity.SignActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("name", userName);
            intent.putExtra("LIC", copyRight);
            context.startActivity(intent);
        }
    }
}
