/*
 * Maps each user or session field to a fixed key in LoginSp, storing every value as a string. A
 * field that was never set reads as "". removeUserInfo clears a chosen set of these keys in one
 * pass.
 */
package com.caltevio.sign.utils;

import android.util.Log;

public class UserUtils {

    public static void setTicketId(String ticketId) {
        LoginSp.save("ticketId", ticketId);
    }

    public static String getTicketId() {
        return LoginSp.get("ticketId");
    }

    public static void setHeadId(String headId) {
        LoginSp.save("head_id", headId);
    }

    public static String getHeadId() {
        return LoginSp.get("head_id");
    }


    public static void setPhoneNum(String phone_num) {
        LoginSp.save("phone_num", phone_num);
    }

    public static String getPhoneNum() {
        return LoginSp.get("phone_num");
    }

    public static void setIsFirstLogin(String isFirstLogin) {
        LoginSp.save("isFirstLogin", isFirstLogin);
    }

    public static String getIsFirstLogin() {
        return LoginSp.get("isFirstLogin");
    }

    /**
     * The key is spelled "isFirstEnetr" here, in getIsFirstEnter and in removeUserInfo. Renaming
     * it in one place would orphan the stored value.
     */
    public static void setIsFirstEnetr(String isFirstEnetr) {
        LoginSp.save("isFirstEnetr", isFirstEnetr);
    }

    public static String getIsFirstEnter() {
        return LoginSp.get("isFirstEnetr");
    }

    /**
     * Removes ten keys. ticketId, isFirstLogin and push_id are not among them, so those values
     * survive this reset.
     */
    public static void removeUserInfo() {
        LoginSp.remove("head_id");
        LoginSp.remove("phone_num");
        LoginSp.remove("isFirstEnetr");
        LoginSp.remove("user_name");
        LoginSp.remove("role_id");
        LoginSp.remove("idCardNo");
        LoginSp.remove("voucherId");
        LoginSp.remove("certSerialNumber");
        LoginSp.remove("lastFaceVeriTime");
        LoginSp.remove("lastTime");
    }

    public static void setUserName(String user_name) {
        LoginSp.save("user_name", user_name);
    }

    public static String getUserName() {
        return LoginSp.get("user_name");
    }

    /**
     * The value is stored under "role_id" and read back by getUserType, so the two names describe
     * the same entry.
     */
    public static void setUserType(String role_id) {
        LoginSp.save("role_id", role_id);
    }

    public static String getUserType() {
        return LoginSp.get("role_id");
    }

    public static void setUserCardNo(String idCardNo) {
        LoginSp.save("idCardNo", idCardNo);
    }

    public static String getUserCardNo() {
        return LoginSp.get("idCardNo");
    }

    public static void setVoucherId(String voucherId) {
        LoginSp.save("voucherId", voucherId);
    }

    public static String getVoucherId() {
        return LoginSp.get("voucherId");
    }

    public static String getPushId() {
        return LoginSp.get("push_id");
    }

    public static void setPushId(String push_id) {
        LoginSp.save("push_id", push_id);
    }


    public static void saveCertSerialNum(String certSerialNumber) {
        LoginSp.save("certSerialNumber", certSerialNumber);
    }

    public static String getCertSerialNumber() {
        return LoginSp.get("certSerialNumber");
    }

    /**
     * Logs at error level, then stores the long as a decimal string, so 1500 becomes "1500".
     * getLastLogoutTime returns that string, and callers must parse it and handle "" when no time
     * was ever saved.
     */
    public static void saveLastLogoutTime(long lastTime) {

        Log.e("====", "saveLastLogoutTime: " + String.valueOf(lastTime));
        LoginSp.save("lastTime", String.valueOf(lastTime));
    }

    public static String getLastLogoutTime() {
        return LoginSp.get("lastTime");
    }

    /**
     * Unlike saveLastLogoutTime, this takes an already formatted string and stores it unchanged.
     */
    public static void saveLastFaceVeriTime(String lastTime) {
        LoginSp.save("lastFaceVeriTime", lastTime);
    }

    public static String getLastFaceVeriTime() {
        return LoginSp.get("lastFaceVeriTime");
    }
}
