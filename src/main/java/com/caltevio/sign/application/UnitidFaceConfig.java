/*
 * Holds the licence ID and file name that MyApplication passes to the face SDK.
 */
package com.caltevio.sign.application;

/**
 * Description:人脸识别配置信息
 */
public class UnitidFaceConfig {

    public static String licenseID = "YOUR_LICENSE_ID-face-android";
    public static String licenseFileName = "idl-license.face-android";

}
