/*
 * Builds the JSON body of a CheckLogin instruction by hand. The constructor stores four user
 * values, and toString wraps them in an envelope with fixed PT_Id, Validate_String and
 * Device_Type_Id values.
 */
package com.caltevio.sign.net.requestbean;

public class CheckLoginRequest {

    private String Mobile;
    private String IDCardNo;
    private String Verification_Code;
    private String Push_ID;

    public CheckLoginRequest(String mobile, String IDCardNo, String verification_Code, String push_ID) {
        Mobile = mobile;
        this.IDCardNo = IDCardNo;
        Verification_Code = verification_Code;
        Push_ID = push_ID;
    }

    @Override
    public String toString() {
        // Values are inserted verbatim with no escaping, so callers must pass text without quotes
        // or backslashes; a null argument appears as the text "null" in quotes.
        return "{" +
                "\"PT_Id\": \"" + "3" + "\"," +
                "\"Validate_String\": \"" + "YOUR-VALIDATE-STRING" + "\"," +
                "\"Instruct\": \"" + "CheckLogin" + "\"," +
                "\"Request_Obj\": " + "{" +
                "\"Mobile\": \"" + Mobile + "\"," +
                "\"IDCardNo\": \"" + IDCardNo + "\"," +
                "\"Verification_Code\": \"" + Verification_Code + "\"," +
                "\"Push_ID\": \"" + Push_ID + "\"," +
                "\"Device_Type_Id\": \"" + "2" + "\"" +
                "}" +
                "}";
    }
}
