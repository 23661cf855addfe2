/*
 * Makes an Activity draw its content behind a transparent status bar.
 */
package com.caltevio.sign.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class TitleBarUtils {

    /**
     * 沉浸式状态栏：内容延伸到状态栏下，状态栏透明
     */
    public static void setImmersion(Activity activity) {
        // Below API 21 the call does nothing, since setStatusBarColor exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
