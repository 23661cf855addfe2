/*
 * Opens this app's page in the system settings.
 */
package com.caltevio.sign.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsActivityUtil {

    /**
     * 打开系统设置中本应用的详情页（开启权限用）
     */
    public static void goToAPPSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen expects a package: URI naming this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed when the context is not an activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
