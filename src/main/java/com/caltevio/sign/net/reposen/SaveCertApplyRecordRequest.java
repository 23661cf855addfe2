/*
 * Builds a request as hand-assembled JSON text. The constructor keeps four strings, and toString
 * writes them into a fixed envelope with nested Cert_Info.
 */
package com.caltevio.sign.net.reposen;

public class SaveCertApplyRecordRequest {
    private String Cert_Start_Timestamp;
    private String Mobile;
    private String IDCardNo;
    private String Cert_End_Timestamp;
    public SaveCertApplyRecordRequest(String cert_Start_Timestamp, String mobile, String IDCardNo, String cert_End_Timestamp) {
        Cert_Start_Timestamp = cert_Start_Timestamp;
        Mobile = mobile;
        this.IDCardNo = IDCardNo;
        Cert_End_Timestamp = cert_End_Timestamp;
    }
    @Override
    public String toString() {
        return "{\"PT_Id\":\"3\",\"Validate_String\":\"YOUR_VALIDATE_STRING\",\"Instruct\":\"SaveCertApplyRecord\",\"Request_Obj\":{\"Mobile\":\""+escape(Mobile)+"\",\"IDCardNo\":\""+escape(IDCardNo)+"\",\"Cert_Info\":{\"Cert_Start_Timestamp\":\""+escape(Cert_Start_Timestamp)+"\",\"Cert_End_Timestamp\":\""+escape(Cert_End_Timestamp)+"\"},\"Device_Type_Id\":\"2\"}}\n";
    }

    // Escapes backslashes and quotes so values cannot break out of the JSON string
    private static String escape(String value) {
        // A null field becomes the quoted text null, not a JSON null, because toString wraps the
        // result in quotes.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled before quotes are escaped, so a"b becomes a\"b. In the reverse
        // order the same input would become a\\"b, whose quote ends the string.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
