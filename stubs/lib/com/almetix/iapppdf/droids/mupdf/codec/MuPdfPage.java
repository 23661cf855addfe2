// Stands in for a page of the iAppPDF engine (native MuPDF): pages come only from an opened
// document, and none is opened here.
package com.almetix.iapppdf.droids.mupdf.codec;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class MuPdfPage {

    public long getPageHandle() {
        return 0;
    }

    public int getRatote() {
        return 0;
    }

    public RectF getBounds() {
        return new RectF();
    }

    public List<RectF> searchText1(String text) {
        return new ArrayList<>();
    }
}
