// Stands in for the iAppPDF SDK's SignaturePosition: where a signature goes (page number as text,
// x and y).
package com.almetix.pdfservice;

public class SignaturePosition {

    private String signature_page_num;
    private float signature_x, signature_y;

    public String getSignature_page_num() {
        return signature_page_num;
    }

    public float getSignature_x() {
        return signature_x;
    }

    public float getSignature_y() {
        return signature_y;
    }
}
