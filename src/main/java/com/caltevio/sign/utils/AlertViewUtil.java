/*
 * Builds AlertView dialogs in Alert style with no title, passing the calling activity as the
 * context. Each method hands back the result of setCancelable, called with the caller's flag.
 */
package com.caltevio.sign.utils;

import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.views.alertview.AlertView;
import com.caltevio.sign.views.alertview.OnItemClickListener;

public class AlertViewUtil {

    /**
     * The dialog has one button at position 0, and tapping it finishes the activity. Any other
     * position the listener reports leaves the activity open.
     */
    public static AlertView getSingleAlertViewFinish(final BaseActivity activity, String content, boolean cancle) {
        return new AlertView(null, content, null, new String[]{"确定"},
                null, activity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    activity.finish();
                }
            }
        }).setCancelable(cancle);
    }

    /**
     * The caller supplies the cancel label, the other button labels and the listener, so click
     * positions follow AlertView's own numbering for these buttons.
     */
    public static AlertView getAlertView(BaseActivity activity, String content, String cancelStr, String[] string, boolean cancle, OnItemClickListener onItemClickListener) {
        return new AlertView(null, content, cancelStr, string,
                null, activity, AlertView.Style.Alert, onItemClickListener).setCancelable(cancle);
    }

    /**
     * Uses a fixed cancel label and a single confirm label, and leaves all click handling to the
     * caller's listener.
     */
    public static AlertView getDoubleAlertView(BaseActivity activity, String content, boolean cancle, OnItemClickListener onItemClickListener) {
        String[] strings = new String[1];
        strings[0] = "确定";
        return new AlertView(null, content, "取消", strings, null, activity, AlertView.Style.Alert, onItemClickListener).setCancelable(cancle);
    }


}
