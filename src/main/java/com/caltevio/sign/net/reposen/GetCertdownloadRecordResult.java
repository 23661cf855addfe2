/*
 * Holds the reply listing downloaded certificates: the shared status envelope plus a list of
 * ResponseObjBean records. Each record has a serial number, validity start and end, download time,
 * name, type, issuer, mobile number and device type, all as strings. Both the outer class and the
 * nested bean implement Serializable. A whole result can therefore be written out with Java
 * serialization, provided the list object stored in it is itself serializable.
 */
package com.caltevio.sign.net.reposen;

import java.io.Serializable;
import java.util.List;

public class GetCertdownloadRecordResult implements Serializable {

    private String PT_Id;
    private String Is_Success;
    private String Message;
    private String Return_Timestamp;
    /**
     * The list reference is stored and returned as is. When the outer object is serialized, this
     * list and every element in it are written along with it.
     */
    private List<ResponseObjBean> Response_Obj;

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

    public List<ResponseObjBean> getResponse_Obj() {
        return Response_Obj;
    }

    public void setResponse_Obj(List<ResponseObjBean> Response_Obj) {
        this.Response_Obj = Response_Obj;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field therefore makes previously serialized instances unreadable.
     */
    public static class ResponseObjBean implements Serializable {
        private String Cert_Serial_Number;
        /**
         * The three time fields are plain strings with no format enforced here. Comparing them,
         * for example download time against end time, needs parsing first.
         */
        private String Cert_Start_Time;
        private String Cert_End_Time;
        private String Cert_Download_Time;
        private String Cert_Name;
        private String Cert_Type;
        private String Cert_Issuer_Name;
        private String User_Mobile;
        private String Device_Type;

        public String getCert_Serial_Number() {
            return Cert_Serial_Number;
        }

        public void setCert_Serial_Number(String Cert_Serial_Number) {
            this.Cert_Serial_Number = Cert_Serial_Number;
        }

        public String getCert_Start_Time() {
            return Cert_Start_Time;
        }

        public void setCert_Start_Time(String Cert_Start_Time) {
            this.Cert_Start_Time = Cert_Start_Time;
        }

        public String getCert_End_Time() {
            return Cert_End_Time;
        }

        public void setCert_End_Time(String Cert_End_Time) {
            this.Cert_End_Time = Cert_End_Time;
        }

        public String getCert_Download_Time() {
            return Cert_Download_Time;
        }

        public void setCert_Download_Time(String Cert_Download_Time) {
            this.Cert_Download_Time = Cert_Download_Time;
        }

        public String getCert_Name() {
            return Cert_Name;
        }

        public void setCert_Name(String Cert_Name) {
            this.Cert_Name = Cert_Name;
        }

        public String getCert_Type() {
            return Cert_Type;
        }

        public void setCert_Type(String Cert_Type) {
            this.Cert_Type = Cert_Type;
        }

        public String getCert_Issuer_Name() {
            return Cert_Issuer_Name;
        }

        public void setCert_Issuer_Name(String Cert_Issuer_Name) {
            this.Cert_Issuer_Name = Cert_Issuer_Name;
        }

        public String getUser_Mobile() {
            return User_Mobile;
        }

        public void setUser_Mobile(String User_Mobile) {
            this.User_Mobile = User_Mobile;
        }

        public String getDevice_Type() {
            return Device_Type;
        }

        public void setDevice_Type(String Device_Type) {
            this.Device_Type = Device_Type;
        }
    }
}
