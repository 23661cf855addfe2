package com.caltevio.sign.application;

/**
 * Description: 公共参数
 */
public class ComParamContact {

    /**
     * Appended to a request's JSON before its MD5 makes the "Sign" header of the sign backend.
     */
    public static final String MD5_SECRET = "YOUR_MD5_SECRET";
}
