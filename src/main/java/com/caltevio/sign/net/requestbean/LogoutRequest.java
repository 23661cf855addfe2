/*
 * Holds a mobile number, ID card number and push ID, and renders them as a JSON logout instruction
 * string.
 */
package com.caltevio.sign.net.requestbean;

public class LogoutRequest {

    private String Mobile;
    private String IDCardNo;
    private String Push_ID;

    public LogoutRequest(String mobile, String IDCardNo, String push_ID) {
        Mobile = mobile;
        this.IDCardNo = IDCardNo;
        Push_ID = push_ID;
    }

    @Override
    public String toString() {

	    // A null field is concatenated as the text null inside quotes, and the output ends with a
	    // newline.
	    return "{\"PT_Id\":\"3\",\"Validate_String\":\"YOUR-VALIDATE-STRING\",\"Instruct\":\"Logout\",\"Request_Obj\":{\"Mobile\":\""+Mobile+"\",\"IDCardNo\":\""+IDCardNo+"\",\"Push_ID\":\""+Push_ID+"\",\"Device_Type_Id\":\"2\"}}\n";
    }
}
