package com.caltevio.sign.application;

/**
 * Description: 路径存放处
 */
public class UrlUtils {

    /**
     * Base for request paths; the comment marks it as the test environment.
     */
    public static final String BASE_URL = " http://203.0.113.10:8081/";            //测试环境

    // Each address is a setting: a Java system property, with the given address as its default.
    /** The sign backend. */
    public static final String PROCESS_DATA = System.getProperty("caltevio.processdata", "http://203.0.113.10:8010/Signjk/db/processdata");
    /** The sign backend at its second address. */
    public static final String PROCESS_DATA_31 = System.getProperty("caltevio.processdata31", "http://203.0.113.31:8010/Signjk/db/processdata");
    /** pdfseal. */
    public static final String PDF_SEAL = System.getProperty("caltevio.pdfseal", "http://203.0.113.10:8011/pdfseal/seal/seal");
    /** The face-compare API. */
    public static final String FACE_API = System.getProperty("caltevio.faceapi", "http://iv.unitid.cn/api/router/rest");
}
