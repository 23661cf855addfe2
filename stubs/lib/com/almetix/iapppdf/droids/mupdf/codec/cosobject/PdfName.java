// Stands in for the iAppPDF engine's PDF name object (native MuPDF).
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

public class PdfName extends PdfObject {

    private String name = "";

    public int type() {
        return 4;
    }

    public boolean isStringUTF() {
        return false;
    }

    public String toString() {
        return name;
    }
}
