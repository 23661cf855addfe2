/*
 * Declares a single parameterless callback method with no return value.
 */
package com.caltevio.sign.views.alertview;

public interface SureOnClickLIstener {
    void onClick();
}
