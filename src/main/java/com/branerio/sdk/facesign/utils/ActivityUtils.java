/*
 * Opens the system settings page of the calling app, which a package: URI built from its package
 * name selects.
 */
package com.branerio.sdk.facesign.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class ActivityUtils {

    /** Opens the app's page in the system settings. */
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
