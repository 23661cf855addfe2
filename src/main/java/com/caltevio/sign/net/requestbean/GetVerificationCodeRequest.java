/*
 * Describes a GetVerificationCode request as a bean with envelope fields and a nested object
 * holding the mobile number. Callers must call setRequest_Obj before toString, which reads the
 * mobile through it. The envelope values in the output are fixed literals, so the PT_Id,
 * Validate_String and Instruct setters change what the getters return but not the JSON text.
 */
package com.caltevio.sign.net.requestbean;

public class GetVerificationCodeRequest {

    /**
     * PT_Id : 3
     * Validate_String : YOUR-VALIDATE-STRING
     * Instruct : GetVerificationCode
     * Request_Obj : {"Mobile":"string"}
     */

    private String PT_Id = "3";
    private String Validate_String = "YOUR-VALIDATE-STRING";
    private String Instruct = "GetVerificationCode";
    private RequestObjBean Request_Obj;

    public String getPT_Id() {
        return PT_Id;
    }

    public void setPT_Id(String PT_Id) {
        this.PT_Id = PT_Id;
    }

    public String getValidate_String() {
        return Validate_String;
    }

    public void setValidate_String(String Validate_String) {
        this.Validate_String = Validate_String;
    }

    public String getInstruct() {
        return Instruct;
    }

    public void setInstruct(String Instruct) {
        this.Instruct = Instruct;
    }

    public RequestObjBean getRequest_Obj() {
        return Request_Obj;
    }

    public void setRequest_Obj(RequestObjBean Request_Obj) {
        this.Request_Obj = Request_Obj;
    }

    /**
     * Nested bean for the Request_Obj part; it holds only the mobile number.
     */
    public static class RequestObjBean {

        private String Mobile;

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }
    }

    @Override
    public String toString() {

	    // getRequest_Obj() is dereferenced here, so toString throws NullPointerException if
	    // setRequest_Obj was never called; a null mobile prints as "null".
	    return "{" +
                "\"PT_Id\":" + "\"3\"" +
                ",\"Validate_String\":" + "\"YOUR-VALIDATE-STRING\"" +
                ",\"Instruct\":" + "\"GetVerificationCode\"" +
                ",\"Request_Obj\":{\"Mobile\":" + "\"" + getRequest_Obj().getMobile() + "\"" +
                "}" +
                "}";
    }
}
