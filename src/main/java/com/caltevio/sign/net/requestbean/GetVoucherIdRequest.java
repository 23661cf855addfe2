/*
 * Holds app_id, data and timestamp for a voucher id request, plus a generated bussNo and a
 * signInfo set afterwards. toString gives the JSON body; toMapJson gives a key=value string that
 * leaves out signInfo.
 */
package com.caltevio.sign.net.requestbean;

import java.util.Random;

public class GetVoucherIdRequest {

    private String app_id;
    private String data;
    private long timestamp;
    /**
     * nextInt(10000) yields 0 to 9999, so bussNo is a number from 10000 to 19999, fixed for each
     * instance.
     */
    private String bussNo = String.valueOf(new Random().nextInt(10000)+10000);/*交易流水号*/
    private String signInfo;

    public GetVoucherIdRequest(String app_id, String data, long timestamp) {
        this.app_id = app_id;
        this.data = data;
        this.timestamp = timestamp;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    @Override
    public String toString() {
	    // signInfo reads as "null" unless setSignInfo ran first, and timestamp is written as a
	    // quoted string.
	    return "{\"timestamp\":\""+timestamp+"\",\"bussNo\":\""+bussNo+"\",\"data\":\""+data+"\",\"signInfo\":\""+signInfo+"\",\"app_id\":\""+app_id+"\"}";
    }

    public String toMapJson(){
        // Keys appear in alphabetical order, and values are not URL-encoded.
        return "app_id="+app_id+"&bussNo="+bussNo+"&data="+data+"&timestamp="+timestamp;
    }


}
