// Stands in for the iAppPDF viewer's ViewerActivityController: its document model holds an
// unopened document (the licence is refused), and there is no document view.
package com.almetix.iapppdf.ui.viewer;

import com.almetix.iapppdf.core.AbstractViewController;
import com.almetix.iapppdf.core.DocumentModel;
import com.almetix.iapppdf.core.ZoomModel;

public class ViewerActivityController {

    private final DocumentModel documentModel = new DocumentModel();
    private final ZoomModel zoomModel = new ZoomModel();

    public DocumentModel getDocumentModel() {
        return documentModel;
    }

    public ZoomModel getZoomModel() {
        return zoomModel;
    }

    public AbstractViewController getDocumentController() {
        return null;
    }
}
