/*
 * Writes an ID card number, a mobile number and Sign_Result_Id as a GetSignReportList instruction
 * in toString.
 */
package com.caltevio.sign.net.requestbean;

public class GetSignReportListRequest {

    private String IDCardNo;
    private String Mobile;
    private String Sign_Result_Id;

    public GetSignReportListRequest(String IDCardNo, String mobile, String Sign_Result_Id) {
        this.IDCardNo = IDCardNo;
        Mobile = mobile;
        this.Sign_Result_Id = Sign_Result_Id;
    }

    @Override
    public String toString() {

	    // No Device_Type_Id here; a null value is written as "null", and the text ends in a
	    // newline.
	    return "{\"PT_Id\":\"3\",\"Validate_String\":\"YOUR-VALIDATE-STRING\",\"Instruct\":\"GetSignReportList\",\"Request_Obj\":{\"IDCardNo\":\""+IDCardNo+"\",\"Mobile\":\""+Mobile+"\",\"Sign_Result_Id\":\""+Sign_Result_Id+"\"}}\n";
    }
}
