package com.caltevio.sign.net.beans;

import java.io.Serializable;

/**
 * 扫码服务 getInitMessage 的应答：invokeCode 为 1 表示成功，type 为 "4"（扫码登录）或 "5"（签名报告），
 * message 为提示或（type 5 时）报告的 JSON
 */
public class CertScanBeans implements Serializable {

    private int invokeCode;
    private String type;
    private String message;

    public int getInvokeCode() {
        return invokeCode;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
