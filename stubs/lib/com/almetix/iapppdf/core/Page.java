// Stands in for a page of the iAppPDF viewer: nothing is rendered, so it has no bounds.
package com.almetix.iapppdf.core;

import android.graphics.RectF;

public class Page {

    public RectF getBounds(float zoom) {
        return null;
    }
}
