/*
 * Declares one parameterless callback, which SignRepealDialog invokes from its positive button.
 */
package com.caltevio.sign.views.dialog;

public interface OnClickSureListener {
    void sureOnClick();
}
