// Stands in for the iAppPDF engine's PDF number object (native MuPDF).
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

public class PdfNumber extends PdfObject {

    private double value;

    public int type() {
        return 2;
    }

    public int intValue() {
        return (int) value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
