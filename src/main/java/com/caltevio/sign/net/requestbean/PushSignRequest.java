/*
 * Holds the fields of a signature push and has no setters. The constructor takes all nine values,
 * and toString writes them as one flat JSON object with no PT_Id/Instruct envelope, unlike the
 * other request beans.
 */
package com.caltevio.sign.net.requestbean;

public class PushSignRequest {


    /**
     * full_file_name : 文件名
     * opr_user_guid : 操作人guid
     * partner : 厂商号
     * project_guid : 项目guid
     * request_time : 时间戳
     * sign : 签名
     * sign_data : 提交的签名原文 base64格式
     * sign_record_guid : 签名记录表Guid
     * sign_region_info : 签名区域
     */

    private String full_file_name;
    private String opr_user_guid;
    private String partner;
    private String project_guid;
    /**
     * Held as a long, but toString writes it quoted, as a string.
     */
    private long request_time;
    /**
     * This class neither computes sign nor encodes sign_data; the constructor stores both exactly
     * as given.
     */
    private String sign;
    private String sign_data;
    private String sign_record_guid;
    private String sign_region_info;

    @Override
    public String toString() {
        // Keys are written in alphabetical order, unescaped, with a trailing newline; a null field
        // appears as "null".
        return "{" +
                "\"full_file_name\":\"" + full_file_name + "\"" +
                ",\"opr_user_guid\":\"" + opr_user_guid + "\"" +
                ",\"partner\":\"" + partner + "\"" +
                ",\"project_guid\":\"" + project_guid + "\"" +
                ",\"request_time\":\"" + request_time + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"sign_data\":\"" + sign_data + "\"" +
                ",\"sign_record_guid\":\"" + sign_record_guid + "\"" +
                ",\"sign_region_info\":\"" + sign_region_info + "\"" +
                "}\n";
    }

    /**
     * Parameters follow the field order. Adjacent String parameters can be swapped silently,
     * because the compiler cannot tell them apart.
     */
    public PushSignRequest(String full_file_name, String opr_user_guid, String partner, String project_guid, long request_time, String sign, String sign_data, String sign_record_guid, String sign_region_info) {
        this.full_file_name = full_file_name;
        this.opr_user_guid = opr_user_guid;
        this.partner = partner;
        this.project_guid = project_guid;
        this.request_time = request_time;
        this.sign = sign;
        this.sign_data = sign_data;
        this.sign_record_guid = sign_record_guid;
        this.sign_region_info = sign_region_info;
    }

}
