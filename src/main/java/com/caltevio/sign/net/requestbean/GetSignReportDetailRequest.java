/*
 * Carries three identifiers for a GetSignReportDetail instruction and writes them into the JSON
 * envelope in toString.
 */
package com.caltevio.sign.net.requestbean;

public class GetSignReportDetailRequest {

    private String BidProj_Guid;
    private String User_Guid;
    private String Sign_Record_Guid;

    public GetSignReportDetailRequest(String bidProj_Guid, String user_Guid, String sign_Record_Guid) {
        BidProj_Guid = bidProj_Guid;
        User_Guid = user_Guid;
        Sign_Record_Guid = sign_Record_Guid;
    }

    @Override
    public String toString() {
        // This body has no Device_Type_Id, unlike the login and certificate requests. Values go in
        // unescaped, and a trailing newline is appended.
        return "{\"PT_Id\":\"3\",\"Validate_String\":\"YOUR-VALIDATE-STRING\",\"Instruct\":\"GetSignReportDetail\",\"Request_Obj\":{\"BidProj_Guid\":\""+BidProj_Guid+"\",\"User_Guid\":\""+User_Guid+"\",\"Sign_Record_Guid\":\""+Sign_Record_Guid+"\"}}\n";
    }
}
