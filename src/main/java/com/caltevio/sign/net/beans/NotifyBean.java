/*
 * Data holder for a notification. It has a message_type_id string and a nested ExtrasBean carrying
 * three guid strings, for a bid project, a sign record and a user. Each field is read and written
 * through its own getter and setter.
 */
package com.caltevio.sign.net.beans;

public class NotifyBean {

    private ExtrasBean extras;
    private String message_type_id;

    public ExtrasBean getExtras() {
        return extras;
    }

    public void setExtras(ExtrasBean extras) {
        this.extras = extras;
    }

    public String getMessage_type_id() {
        return message_type_id;
    }

    public void setMessage_type_id(String message_type_id) {
        this.message_type_id = message_type_id;
    }

    /**
     * Static nested class, so it can be created without an enclosing NotifyBean. It uses the same
     * three field names as ScanSignBean.
     */
    public static class ExtrasBean {

        private String BidProj_Guid;
        private String Sign_Record_Guid;
        private String User_Guid;

        public String getBidProj_Guid() {
            return BidProj_Guid;
        }

        public void setBidProj_Guid(String BidProj_Guid) {
            this.BidProj_Guid = BidProj_Guid;
        }

        public String getSign_Record_Guid() {
            return Sign_Record_Guid;
        }

        public void setSign_Record_Guid(String Sign_Record_Guid) {
            this.Sign_Record_Guid = Sign_Record_Guid;
        }

        public String getUser_Guid() {
            return User_Guid;
        }

        public void setUser_Guid(String User_Guid) {
            this.User_Guid = User_Guid;
        }
    }
}
