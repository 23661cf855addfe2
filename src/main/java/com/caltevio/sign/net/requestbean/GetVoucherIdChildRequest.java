package com.caltevio.sign.net.requestbean;

/**
 * CA 申请凭证号请求的 data 部分（用户信息），toMapJson 后经 Base64 放入 GetVoucherIdRequest.data
 */
public class GetVoucherIdChildRequest {

    private String idNo;
    private String userName;
    private String phoneNum;

    public GetVoucherIdChildRequest(String idNo, String userName, String phoneNum) {
        this.idNo = idNo;
        this.userName = userName;
        this.phoneNum = phoneNum;
    }

    /** 字段按名排序的 key=value，用 & 连接 */
    public String toMapJson() {
        return "idNo=" + idNo + "&phoneNum=" + phoneNum + "&userName=" + userName;
    }
}
