/*
 * Holds the reply to a login check as a mutable bean. It has a status envelope of platform id,
 * timestamp, success flag and message, and wraps one nested ResponseObjBean of user fields. Every
 * value, including the flag and the timestamps, is kept as a String. Nothing here validates or
 * converts them, so callers compare or parse the text themselves.
 */
package com.caltevio.sign.net.reposen;

public class CheckLoginResult {
    private String PT_Id;
    private String Return_Timestamp;
    /**
     * This is text rather than a boolean, so a null, empty or unexpected value is not rejected
     * here; whoever reads it must handle those cases.
     */
    private String Is_Success;
    private String Message;
    /**
     * This is a single nested object, not a list. It stays null until setResponse_Obj is called,
     * so check for null before reading from it.
     */
    private ResponseObjBean Response_Obj;

    public String getPT_Id() {
        return PT_Id;
    }

    public void setPT_Id(String PT_Id) {
        this.PT_Id = PT_Id;
    }

    public String getIs_Success() {
        return Is_Success;
    }

    public void setIs_Success(String Is_Success) {
        this.Is_Success = Is_Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getReturn_Timestamp() {
        return Return_Timestamp;
    }

    public void setReturn_Timestamp(String Return_Timestamp) {
        this.Return_Timestamp = Return_Timestamp;
    }

    public ResponseObjBean getResponse_Obj() {
        return Response_Obj;
    }

    public void setResponse_Obj(ResponseObjBean Response_Obj) {
        this.Response_Obj = Response_Obj;
    }

    public static class ResponseObjBean {
        private String User_Name;
        private String IDCardNo;
        private String Head_Portrait;
        private String Role_Id;
        private String Last_Login_Timestamp;

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }

        public String getIDCardNo() {
            return IDCardNo;
        }

        public void setIDCardNo(String IDCardNo) {
            this.IDCardNo = IDCardNo;
        }

        public String getHead_Portrait() {
            return Head_Portrait;
        }

        public void setHead_Portrait(String Head_Portrait) {
            this.Head_Portrait = Head_Portrait;
        }

        public String getRole_Id() {
            return Role_Id;
        }

        public void setRole_Id(String Role_Id) {
            this.Role_Id = Role_Id;
        }

        public String getLast_Login_Timestamp() {
            return Last_Login_Timestamp;
        }

        public void setLast_Login_Timestamp(String Last_Login_Timestamp) {
            this.Last_Login_Timestamp = Last_Login_Timestamp;
        }
    }
}
