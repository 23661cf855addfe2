// Stands in for the iAppPDF engine's PDF boolean object (native MuPDF).
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

public class PdfBoolean extends PdfObject {

    private boolean value;

    public int type() {
        return 1;
    }

    public boolean booleanValue() {
        return value;
    }
}
