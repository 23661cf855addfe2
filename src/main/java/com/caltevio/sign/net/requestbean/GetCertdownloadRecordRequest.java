/*
 * Renders an ID card number and a mobile number as a GetCertDownloadRecord JSON envelope through
 * toString.
 */
package com.caltevio.sign.net.requestbean;

public class GetCertdownloadRecordRequest {

    private String IDCardNo;
    private String Mobile;

    public GetCertdownloadRecordRequest(String IDCardNo, String mobile) {
        this.IDCardNo = IDCardNo;
        Mobile = mobile;
    }

    @Override
    public String toString() {

	    // The constructor takes IDCardNo first, but the JSON lists Mobile first; the output ends
	    // with a newline.
	    return "{\"PT_Id\":\"3\",\"Validate_String\":\"YOUR-VALIDATE-STRING\",\"Instruct\":\"GetCertDownloadRecord\",\"Request_Obj\":{\"Mobile\":\""+Mobile+"\",\"IDCardNo\":\""+IDCardNo+"\",\"Device_Type_Id\":\"2\"}}\n";
    }
}
