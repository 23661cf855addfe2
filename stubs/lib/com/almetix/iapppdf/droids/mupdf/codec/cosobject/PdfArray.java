// Stands in for the iAppPDF engine's PDF array object (native MuPDF).
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

import java.util.ArrayList;

public class PdfArray extends PdfObject {

    private final ArrayList<PdfObject> items = new ArrayList<>();

    public int type() {
        return 5;
    }

    public ArrayList<PdfObject> getArrayList() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public PdfObject getPdfObject(int index) {
        return items.get(index);
    }
}
