/*
 * Holds the reply to a verification-code request: the shared status envelope wrapping one
 * ResponseObjBean that carries the code and the time it was sent, both as strings.
 */
package com.caltevio.sign.net.reposen;

import java.io.Serializable;

/**
 * Only the nested bean implements Serializable; this envelope class does not. Java serialization
 * therefore works on the bean alone and throws NotSerializableException on the outer object.
 */
public class GetVerificationCodeResult {

    private String PT_Id;
    private String Is_Success;
    private String Message;
    private String Return_Timestamp;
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

    public static class ResponseObjBean implements Serializable{
        private String Verification_Code;
        /**
         * The send time is text, so any expiry check computed from it needs a null check and
         * parsing first.
         */
        private String Code_Send_Timestamp;

        public String getVerification_Code() {
            return Verification_Code;
        }

        public void setVerification_Code(String Verification_Code) {
            this.Verification_Code = Verification_Code;
        }

        public String getCode_Send_Timestamp() {
            return Code_Send_Timestamp;
        }

        public void setCode_Send_Timestamp(String Code_Send_Timestamp) {
            this.Code_Send_Timestamp = Code_Send_Timestamp;
        }
    }
}
