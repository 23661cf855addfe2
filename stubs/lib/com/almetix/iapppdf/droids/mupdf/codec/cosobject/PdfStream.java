// Stands in for the iAppPDF engine's PDF stream object (native MuPDF): a dictionary with data.
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

public class PdfStream extends PdfDictionary {

    private byte[] data = new byte[0];

    public int type() {
        return 7;
    }

    public byte[] getBytes() {
        return data;
    }
}
