/*
 * Base activity that keeps itself in a field for subclasses and shows a two-button dialog whose
 * buttons call PermissionCallback.
 */
package com.branerio.sdk.facesign.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.branerio.sdk.facesign.callback.PermissionCallback;

public class BaseActivity extends Activity {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field stays null until onCreate has run.
        activity = this;
    }

    /**
     * Builds the dialog on the activity that is passed in, not the field; each button calls one
     * callback.
     */
    public void showPermissionDialog(Activity activity, String title, String message, String cancel, String ok,
                                     final PermissionCallback callback) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(cancel, (d, w) -> callback.onCancel())
                .setPositiveButton(ok, (d, w) -> callback.onConfirm())
                .show();
    }
}
