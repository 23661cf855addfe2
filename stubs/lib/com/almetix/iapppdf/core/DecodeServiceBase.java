// Stands in for the iAppPDF viewer's DecodeServiceBase (page decoding by native MuPDF): it holds
// the document, which stays unopened here.
package com.almetix.iapppdf.core;

import com.almetix.iapppdf.droids.mupdf.codec.MuPdfDocument;

public class DecodeServiceBase {

    public MuPdfDocument document = new MuPdfDocument();
}
