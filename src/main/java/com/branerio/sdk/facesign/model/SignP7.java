package com.branerio.sdk.facesign.model;

/**
 * One signature: a PKCS#7 (CMS SignedData), Base64.
 */
public class SignP7 {

    private final String p7;

    public SignP7(String p7) {
        this.p7 = p7;
    }

    public String getP7() {
        return p7;
    }
}
