/*
 * Decides from a touch event whether the soft keyboard of the focused view should be hidden.
 */
package com.caltevio.sign.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ToolUtils {

    /**
     * 焦点在输入框上且触点落在该输入框之外时，应隐藏软键盘
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            float x = event.getX(), y = event.getY();
            // Bounds are strict: with left at 0, a touch at x 0 counts as outside and returns
            // true.
            return !(x > left && x < left + v.getWidth() && y > top && y < top + v.getHeight());
        }
        return false;
    }
}
