// Stands in for the iAppPDF viewer's AppSettings: the current viewer settings (full screen: the
// system property iapppdf.fullscreen, off by default; the colour of selected text).
package com.almetix.iapppdf.common.settings;

public class AppSettings {

    private static final AppSettings current = new AppSettings();
    private int selectTextColor = 0x90FFFF00;

    public static AppSettings current() {
        return current;
    }

    public boolean isFullScreen() {
        return Boolean.getBoolean("iapppdf.fullscreen");
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
    }
}
