/*
 * Gates entry to the picture upload screen on runtime permissions. onCreate checks
 * PermissionHelper.requiredPermissions under request code 4; if all are already held, it forwards
 * the uniqueID extra to PictureUploadActivity and finishes. Otherwise the system result returns to
 * onRequestPermissionsResult, which opens the upload screen only when every result is granted and
 * otherwise shows a dialog whose confirm button opens the app settings.
 */
package com.branerio.sdk.facesign.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.base.BaseActivity;
import com.branerio.sdk.facesign.certification.PictureUploadActivity;
import com.branerio.sdk.facesign.callback.PermissionCallback;
import com.branerio.sdk.facesign.utils.ActivityUtils;
import com.branerio.sdk.facesign.utils.PermissionHelper;

public class PermisionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * uniqueID travels as an intent extra and is read back unchanged on whichever path starts
     * PictureUploadActivity.
     */
    public static void start(Context ctx, String uniqueID) {
        ctx.startActivity(new Intent(ctx, PermisionActivity.class).putExtra("uniqueID", uniqueID));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_identity_permision);
        // 权限已全部授予时直接进入上传页面，否则等待授权结果
        if (PermissionHelper.checkAndRequest(this, 4, PermissionHelper.requiredPermissions)) {
            PictureUploadActivity.start(this,getIntent().getStringExtra("uniqueID"));
            finish();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4 must match the request code passed to checkAndRequest in onCreate; results for other
        // codes are ignored here.
        if (4 == requestCode) {
            //2、判断权限是否通过
            // An empty grantResults, which Android delivers when a request is interrupted, grants
            // nothing: the upload page is not opened.
            boolean allGranted = grantResults.length > 0;
            // One denial is enough, e.g. results [GRANTED, DENIED] leave allGranted false.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (!allGranted) {
                showPermissionDialog(this,getString(R.string.gdca_dialog_title),
                        getString(R.string.gdca_tip_handsign_permisson),getString(R.string.gdca_button_cancel),
                        getString(R.string.gdca_main_button_ok),new PermissionCallback() {

                            @Override
                            public void onConfirm() {
                               // Opens this app's settings screen without finishing this activity.
                               ActivityUtils.openAppSettings(activity);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                PictureUploadActivity.start(this,getIntent().getStringExtra("uniqueID"));
                finish();
            }
        }
    }
}
