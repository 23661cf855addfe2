/*
 * Holds three guid strings, for a bid project, a user and a sign record. It uses the same field
 * names as NotifyBean.ExtrasBean, and each field has its own getter and setter.
 */
package com.caltevio.sign.net.beans;

public class ScanSignBean {
    private String BidProj_Guid;
    private String User_Guid;
    private String Sign_Record_Guid;

    public String getBidProj_Guid() {
        return BidProj_Guid;
    }

    public void setBidProj_Guid(String BidProj_Guid) {
        this.BidProj_Guid = BidProj_Guid;
    }

    public String getUser_Guid() {
        return User_Guid;
    }

    public void setUser_Guid(String User_Guid) {
        this.User_Guid = User_Guid;
    }

    public String getSign_Record_Guid() {
        return Sign_Record_Guid;
    }

    public void setSign_Record_Guid(String Sign_Record_Guid) {
        this.Sign_Record_Guid = Sign_Record_Guid;
    }
}
