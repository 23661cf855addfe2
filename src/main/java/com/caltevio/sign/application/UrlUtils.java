package com.caltevio.sign.application;

/**
 * Description: 路径存放处
 */
public class UrlUtils {

    /**
     * Base for request paths; the comment marks it as the test environment.
     */
    public static final String BASE_URL = " http://203.0.113.10:8081/";            //测试环境
}
