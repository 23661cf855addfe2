package com.caltevio.sign.application;

import android.os.Environment;

/**
 * Description: 常量
 */
public class Constant {

    /**
     * Folder of the app's files on the device: downloaded reports and copied PDFs.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/caltevio_sign";

    /**
     * pdfseal: the partner that signs its requests, and the secret of their md5value.
     */
    public static final String partner = "YOUR_PARTNER";
    public static final String secret = "YOUR_PDFSEAL_SECRET";

    /**
     * The certificate authority's app id and secret (SdkManager.init, the voucher request).
     */
    public static final String APP_ID_GDCA = "YOUR_APP_ID_GDCA";
    public static final String APP_SECRET_GDCA = "YOUR_APP_SECRET_GDCA";

    /**
     * Where the voucher request goes: a setting (system property), the placeholder by default.
     */
    public static final String GDCA_SERVER_IP = System.getProperty("caltevio.gdca", "http://YOUR_GDCA_SERVER_IP/voucher");

    /**
     * The signature permission (AndroidManifest.xml) that a sender of the app's own broadcasts
     * ("logout", "timeOut", "activity_destory_pdf") must hold: only this app and apps signed alike.
     */
    public static final String BROADCAST_PERMISSION = "com.caltevio.sign.permission.BROADCAST";
}
