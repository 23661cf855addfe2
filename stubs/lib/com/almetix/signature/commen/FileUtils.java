// Stands in for the iAppPDF SDK's FileUtils. savePdfWriteImage saves a handwriting canvas's image;
// the canvas takes no handwriting here (its licence is refused), so there is none to save.
package com.almetix.signature.commen;

import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;

public class FileUtils {

    public static boolean savePdfWriteImage(PDFHandWriteView view, String path) {
        return false;
    }
}
