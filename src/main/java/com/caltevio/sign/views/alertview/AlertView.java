/*
 * Wraps an AlertDialog built once in the constructor. The caller's button arrays are merged into
 * one ordered list, and each index in it becomes the position reported to the listener. show,
 * isShowing, dismiss and setCancelable forward to that dialog.
 */
package com.caltevio.sign.views.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 提示对话框：标题、内容、取消按钮及按钮（destructive 在前、others 在后），每次点击都交给
 * OnItemClickListener（按钮序号从 0 起，取消为 -1），点击后对话框关闭。
 * 至多两个按钮时与内容一同显示；更多时内容作标题、按钮作列表。
 */
public class AlertView {

    public enum Style {
        Alert
    }

    private final AlertDialog dialog;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
        List<String> buttons = new ArrayList<>();
        if (destructive != null) buttons.addAll(Arrays.asList(destructive));
        if (others != null) buttons.addAll(Arrays.asList(others));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        // Two buttons fit the positive and neutral slots. For example, one destructive button plus
        // two others makes three, so the list form is used and tapping the third row reports 2.
        if (buttons.size() <= 2) {
            builder.setMessage(msg);
            if (buttons.size() > 0) builder.setPositiveButton(buttons.get(0), click(0));
            if (buttons.size() > 1) builder.setNeutralButton(buttons.get(1), click(1));
        } else {
            // Replaces the title set above; a null title leaves the message alone as the title.
            builder.setTitle(title == null ? msg : title + "\n" + msg);
            // The list index already equals the merged button position.
            builder.setItems(buttons.toArray(new String[0]), (d, which) -> click(which).onClick(d, which));
        }
        if (cancel != null) builder.setNegativeButton(cancel, click(-1));
        dialog = builder.create();
    }

    private DialogInterface.OnClickListener click(final int position) {
        return (d, which) -> {
            // AlertView.this is passed as the source so the listener can tell which dialog was
            // tapped; with a null listener, a tap only closes the dialog.
            if (listener != null) listener.onItemClick(AlertView.this, position);
        };
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
