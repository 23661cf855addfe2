/*
 * Seal record: serial, file name, raw seal bytes, key serial, user and company names.
 */
package com.almetix.signatureserver;

/**
 * 印章信息
 */
public class SignatureInfo {

    private String signSN;
    private String fileName;
    /**
     * The setter stores this array reference itself, so later changes to the caller's array show
     * here.
     */
    private byte[] signData;
    private String keySN;
    private String userName;
    private String compName;

    public String getSignSN() {
        return signSN;
    }

    public void setSignSN(String signSN) {
        this.signSN = signSN;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getSignData() {
        return signData;
    }

    public void setSignData(byte[] signData) {
        this.signData = signData;
    }

    public String getKeySN() {
        return keySN;
    }

    public void setKeySN(String keySN) {
        this.keySN = keySN;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }
}
