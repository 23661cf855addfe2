// Stands in for the iAppPDF viewer's zoom model: no zoom is applied.
package com.almetix.iapppdf.core;

public class ZoomModel {

    public float getZoom() {
        return 1f;
    }
}
