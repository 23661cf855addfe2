// Stands in for the iAppPDF viewer's IUIManager: full screen mode through the window's flags.
package com.almetix.iapppdf.emdev.ui.uimanager;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public interface IUIManager {

    IUIManager instance = (activity, view, fullScreen) -> {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    };

    void setFullScreenMode(Activity activity, View view, boolean fullScreen);
}
