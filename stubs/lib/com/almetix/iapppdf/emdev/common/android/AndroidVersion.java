// Stands in for the iAppPDF viewer's AndroidVersion: is4x is true from Android 4.0 (API 14) on.
package com.almetix.iapppdf.emdev.common.android;

import android.os.Build;

public class AndroidVersion {

    public static final boolean is4x = Build.VERSION.SDK_INT >= 14;
}
