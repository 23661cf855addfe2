/*
 * Builds a SaveCertDownloadRecord instruction whose Cert_Info value is itself a JSON object
 * carried inside a string. The constructor stores the mobile number, the ID card number and seven
 * certificate attributes. toString first builds the inner object with its quotes already escaped,
 * then embeds it in the outer envelope.
 */
package com.caltevio.sign.net.requestbean;

public class SaveCertdownloadRecordRequest {

    /**
     * PT_Id : string
     * Validate_String : string
     * Instruct : string
     * Request_Obj : {"Mobile":"string","IDCardNo":"string","Cert_Info":"证书：","Device_Type_Id":"2"}
     */



    private String Mobile;
    private String IDCardNo;
    private String Cert_Serial_Number;
    private String Cert_Start_Time;
    private String Cert_End_Time;
    private String Cert_Download_Time;
    private String Cert_Name;
    private String Cert_Type;
    private String Cert_Issuer_Name;

    /**
     * Argument order differs from field order: the issuer name comes fifth, right after the start
     * time, and the certificate name comes last.
     */
    public SaveCertdownloadRecordRequest(String mobile, String IDCardNo, String cert_Serial_Number, String cert_Start_Time, String cert_Issuer_Name, String cert_End_Time, String cert_Download_Time, String cert_Type, String cert_Name) {
        Mobile = mobile;
        this.IDCardNo = IDCardNo;
        Cert_Serial_Number = cert_Serial_Number;
        Cert_Start_Time = cert_Start_Time;
        Cert_Issuer_Name = cert_Issuer_Name;
        Cert_End_Time = cert_End_Time;
        Cert_Download_Time = cert_Download_Time;
        Cert_Type = cert_Type;
        Cert_Name = cert_Name;
    }

    @Override
    public String toString() {
        // Cert_Info is a JSON object embedded as an escaped string
        String obj = "{\\\"Cert_Serial_Number\\\":\\\""+Cert_Serial_Number
                +"\\\",\\\"Cert_Start_Time\\\":\\\""+Cert_Start_Time
                +"\\\",\\\"Cert_End_Time\\\":\\\""+Cert_End_Time
                +"\\\",\\\"Cert_Download_Time\\\":\\\""+Cert_Download_Time
                +"\\\",\\\"Cert_Name\\\":\\\""+Cert_Name
                +"\\\",\\\"Cert_Type\\\":\\\""+Cert_Type
                +"\\\",\\\"Cert_Issuer_Name\\\":\\\""+Cert_Issuer_Name.replaceAll("\\\\","\\\\\\\\").replaceAll("\\\\","\\\\\\\\")
                +"\\\",\\\"User_Mobile\\\":\\\""+Mobile
                +"\\\",\\\"Device_Type\\\":\\\"" + "2"+"\\\"}"
                ;

        // The outer Request_Obj also carries Device_Type_Id "2"; unlike most sibling requests, no
        // trailing newline is added.
        return "{\"PT_Id\":\"3\",\"Validate_String\":\"YOUR-VALIDATE-STRING\",\"Instruct\":\"SaveCertDownloadRecord\",\"Request_Obj\":{\"Mobile\":\""+Mobile+"\",\"IDCardNo\":\""+IDCardNo+"\",\"Cert_Info\":\""+obj+"\",\"Device_Type_Id\":\"2\"}}";
    }
}
