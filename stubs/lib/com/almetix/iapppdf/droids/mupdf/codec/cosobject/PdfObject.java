// Stands in for the iAppPDF engine's PdfObject, a PDF object read by native MuPDF. type(): 1
// boolean, 2 number, 3 string, 4 name, 5 array, 6 dictionary, 7 stream, 8 null, 10 reference.
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

public class PdfObject {

    public int type() {
        return 8;
    }

    public byte[] getBytes() {
        return new byte[0];
    }

    public boolean isArray() {
        return type() == 5;
    }

    public boolean isDictionary() {
        return type() == 6;
    }

    public boolean isStream() {
        return type() == 7;
    }
}
