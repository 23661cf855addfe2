/*
 * Getter-only holder whose token stays null unless set by reflection, such as JSON parsing.
 */
package com.caltevio.sign.net.reposen;

/**
 * 获取认证 token 的应答
 */
public class GetVerifyTokenBeans {

    private String token;

    public String getToken() {
        return token;
    }
}
