// Stands in for the iAppPDF engine's PDF indirect reference (native MuPDF), "num gen R".
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

public class PdfIndirectReference extends PdfObject {

    private int number, generation;

    public int type() {
        return 10;
    }

    public String toString() {
        return number + " " + generation + " R";
    }
}
