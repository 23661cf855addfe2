// Stands in for the iAppPDF engine's PDF string object (native MuPDF).
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

public class PdfString extends PdfObject {

    private byte[] bytes = new byte[0];
    private boolean hexWriting;

    public int type() {
        return 3;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public boolean isHexWriting() {
        return hexWriting;
    }

    public String toString() {
        return new String(bytes);
    }
}
