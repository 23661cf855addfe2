/*
 * Plain holder for one integer, invokeCode, read and written through its getter and setter.
 */
package com.caltevio.sign.net.beans;

public class CertSaveResultBean {

    private int invokeCode;

    public int getInvokeCode() {
        return invokeCode;
    }

    public void setInvokeCode(int invokeCode) {
        this.invokeCode = invokeCode;
    }
}
