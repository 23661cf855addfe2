/*
 * Getter-only holder of the voucher reply; success defaults to false and content to null.
 */
package com.caltevio.sign.net.reposen;

/**
 * CA 申请凭证号的应答：{"success":..,"message":..,"content":{"voucherId":..}}
 */
public class GetVoucheridResult {

    private boolean success;
    private String message;
    private ContentBean content;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when content is absent, so check it before calling getVoucherId.
     */
    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String voucherId;

        public String getVoucherId() {
            return voucherId;
        }
    }
}
