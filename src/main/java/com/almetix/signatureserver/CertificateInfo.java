/*
 * Holds a certificate's content and the signing result as two plain strings, stored as given.
 */
package com.almetix.signatureserver;

/**
 * 签名证书内容及签名结果
 */
public class CertificateInfo {

    private String certContext;
    private String signResult;

    public String getCertContext() {
        return certContext;
    }

    public void setCertContext(String certContext) {
        this.certContext = certContext;
    }

    public String getSignResult() {
        return signResult;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }
}
