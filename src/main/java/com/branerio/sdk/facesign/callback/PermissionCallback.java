/*
 * Answer of showPermissionDialog: onConfirm for positive, onCancel for negative.
 */
package com.branerio.sdk.facesign.callback;

public interface PermissionCallback {

    void onConfirm();

    void onCancel();
}
