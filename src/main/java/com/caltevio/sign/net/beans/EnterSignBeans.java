/*
 * Plain mutable holder for one signer row; nothing here validates status or links check to it.
 */
package com.caltevio.sign.net.beans;

/**
 * 定标签名人：姓名、状态、是否选中
 */
public class EnterSignBeans {

    private String name;
    private int status;
    /**
     * Defaults to false for a new instance.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
