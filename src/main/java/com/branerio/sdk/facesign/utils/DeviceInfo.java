/*
 * Reads ANDROID_ID from the secure settings on each call; nothing is cached.
 */
package com.branerio.sdk.facesign.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

    public static String getDeviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
