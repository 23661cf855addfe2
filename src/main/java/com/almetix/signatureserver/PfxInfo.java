/*
 * Holds PKCS#12 certificate bytes with their password; setCert keeps the array passed in.
 */
package com.almetix.signatureserver;

/**
 * 证书 (PKCS#12) 及其密码
 */
public class PfxInfo {

    private byte[] cert;
    private String password;

    public byte[] getCert() {
        return cert;
    }

    public void setCert(byte[] cert) {
        this.cert = cert;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
