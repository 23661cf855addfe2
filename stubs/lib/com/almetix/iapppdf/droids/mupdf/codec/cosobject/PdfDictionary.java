// Stands in for the iAppPDF engine's PDF dictionary object (native MuPDF).
package com.almetix.iapppdf.droids.mupdf.codec.cosobject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PdfDictionary extends PdfObject {

    private final Map<PdfName, PdfObject> entries = new LinkedHashMap<>();

    public int type() {
        return 6;
    }

    public Set<Map.Entry<PdfName, PdfObject>> getKeyValSet() {
        return entries.entrySet();
    }

    public Set<PdfName> getKeys() {
        return entries.keySet();
    }

    /**
     * Always null here, since no dictionary ever gains entries.
     */
    public PdfObject get(PdfName key) {
        return entries.get(key);
    }

    public void merge(PdfDictionary other) {
        entries.putAll(other.entries);
    }
}
