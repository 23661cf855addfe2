/*
 * Holds the reply to a logout: the same status envelope as the other results, with no typed
 * payload.
 */
package com.caltevio.sign.net.reposen;

public class LogoutResult {

    private String PT_Id;
    private String Is_Success;
    private String Message;
    private String Return_Timestamp;
    /**
     * Typed as Object, so whatever value is stored comes back unchecked. It is null unless set,
     * and callers must test its runtime type before casting.
     */
    private Object Response_Obj;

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

    public Object getResponse_Obj() {
        return Response_Obj;
    }

    public void setResponse_Obj(Object Response_Obj) {
        this.Response_Obj = Response_Obj;
    }
}
