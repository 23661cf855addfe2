// Stands in for the iAppPDF viewer's document model: its decode service holds the unopened
// document; there is no current page.
package com.almetix.iapppdf.core;

public class DocumentModel {

    public DecodeServiceBase decodeService = new DecodeServiceBase();

    public Page getCurrentPageObject() {
        return null;
    }

    public int getCurrentDocPageIndex() {
        return 0;
    }
}
