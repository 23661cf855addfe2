/*
 * Holds an ID card number, a mobile number and a timestamp, and toString renders them as a
 * GetCertApplyRecord instruction in the hand-built JSON envelope.
 */
package com.caltevio.sign.net.requestbean;

public class GetCertApplyRecordRequest {
    private String IDCardNo;
    private String Mobile;
    private String Timestamp;

    public GetCertApplyRecordRequest(String IDCardNo, String mobile, String timestamp) {
        this.IDCardNo = IDCardNo;
        Mobile = mobile;
        Timestamp = timestamp;
    }

    @Override
    public String toString() {
	    // Request_Obj lists Mobile, IDCardNo, Timestamp in that order whatever the constructor
	    // order, and the text ends with a newline.
	    return "{\"PT_Id\":\"3\",\"Validate_String\":\"YOUR-VALIDATE-STRING\",\"Instruct\":\"GetCertApplyRecord\",\"Request_Obj\":{\"Mobile\":\""+Mobile+"\",\"IDCardNo\":\""+IDCardNo+"\",\"Timestamp\":\""+Timestamp+"\",\"Device_Type_Id\":\"2\"}}\n";
    }
}
