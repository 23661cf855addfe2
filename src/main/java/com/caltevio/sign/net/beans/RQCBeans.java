/*
 * Has getters only, so its fields can be set only by reflection, as a JSON parser does, and stay
 * null otherwise.
 */
package com.caltevio.sign.net.beans;

/**
 * 二维码内容：扫码服务地址、本次扫码的 guid、角色
 */
public class RQCBeans {

    private String url;
    private String guid;
    private String role_id;

    public String getUrl() {
        return url;
    }

    public String getGuid() {
        return guid;
    }

    public String getRole_id() {
        return role_id;
    }
}
