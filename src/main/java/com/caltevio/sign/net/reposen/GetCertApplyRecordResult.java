/*
 * Holds a reply made of the same status envelope as the other result beans. Its payload is a list
 * of ResponseObjBean entries, and each entry carries only a certificate start timestamp and end
 * timestamp as strings.
 */
package com.caltevio.sign.net.reposen;

import java.util.List;

/**
 * Neither this class nor its nested bean implements Serializable, unlike the download-record and
 * sign-report results.
 */
public class GetCertApplyRecordResult {

    private String PT_Id;
    private String Is_Success;
    private String Message;
    private String Return_Timestamp;
    /**
     * Null until set, and no copy is taken. The setter stores the caller's list and the getter
     * hands back that same reference, so changes made through either side are shared.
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

    public static class ResponseObjBean {
        private String Cert_Start_Timestamp;
        private String Cert_End_Timestamp;

        public String getCert_Start_Timestamp() {
            return Cert_Start_Timestamp;
        }

        public void setCert_Start_Timestamp(String Cert_Start_Timestamp) {
            this.Cert_Start_Timestamp = Cert_Start_Timestamp;
        }

        public String getCert_End_Timestamp() {
            return Cert_End_Timestamp;
        }

        public void setCert_End_Timestamp(String Cert_End_Timestamp) {
            this.Cert_End_Timestamp = Cert_End_Timestamp;
        }
    }
}
