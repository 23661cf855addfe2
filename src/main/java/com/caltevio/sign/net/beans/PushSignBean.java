/*
 * Carries eight values for a signing push request. Its toString renders them as name=value pairs
 * joined by &, in alphabetical order of field name. The constructor sets every field at once.
 * Setters can change any field later, and toString reflects those changes. Values are inserted as
 * they are, with no encoding, and a null field appears as the text null.
 */
package com.caltevio.sign.net.beans;

public class PushSignBean {
    private String full_file_name;
    private String opr_user_guid;
    private String partner;
    private String project_guid;
    private long request_time;
    private String sign_data;
    private String sign_record_guid;
    private String sign_region_info;

    /**
     * Argument order matches the alphabetical field order that toString uses.
     */
    public PushSignBean(String full_file_name, String opr_user_guid, String partner, String project_guid, long request_time, String sign_data, String sign_record_guid, String sign_region_info) {
        this.full_file_name = full_file_name;
        this.opr_user_guid = opr_user_guid;
        this.partner = partner;
        this.project_guid = project_guid;
        this.request_time = request_time;
        this.sign_data = sign_data;
        this.sign_record_guid = sign_record_guid;
        this.sign_region_info = sign_region_info;
    }

    public String getFull_file_name() {
        return full_file_name;
    }

    public void setFull_file_name(String full_file_name) {
        this.full_file_name = full_file_name;
    }

    public String getOpr_user_guid() {
        return opr_user_guid;
    }

    public void setOpr_user_guid(String opr_user_guid) {
        this.opr_user_guid = opr_user_guid;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSign_record_guid() {
        return sign_record_guid;
    }

    public void setSign_record_guid(String sign_record_guid) {
        this.sign_record_guid = sign_record_guid;
    }

    public String getProject_guid() {
        return project_guid;
    }

    public void setProject_guid(String project_guid) {
        this.project_guid = project_guid;
    }

    public long getRequest_time() {
        return request_time;
    }

    public void setRequest_time(long request_time) {
        this.request_time = request_time;
    }

    public String getSign_data() {
        return sign_data;
    }

    public void setSign_data(String sign_data) {
        this.sign_data = sign_data;
    }

    public String getSign_region_info() {
        return sign_region_info;
    }

    public void setSign_region_info(String sign_region_info) {
        this.sign_region_info = sign_region_info;
    }

    @Override
    public String toString() {
        // For example, partner "p" and request_time 5 with all other fields null give
        // full_file_name=null&opr_user_guid=null&partner=p&project_guid=null&request_time=5&sign_data=null&sign_record_guid=null&sign_region_info=null.
        return "full_file_name=" + full_file_name + "&opr_user_guid=" + opr_user_guid + "&partner=" + partner + "&project_guid=" + project_guid + "&request_time=" + request_time + "&sign_data=" + sign_data + "&sign_record_guid=" + sign_record_guid + "&sign_region_info=" + sign_region_info;
    }
}
