// Stands in for a piece of page text found by the iAppPDF engine (native MuPDF): its position in
// the document and on the screen, and its text.
package com.almetix.iapppdf.droids.mupdf.codec;

import android.graphics.RectF;

public class PageText {

    private float left, top, right, bottom;
    private RectF screenRect = new RectF();
    private String codeValue = "";

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public RectF getScreen_rect() {
        return screenRect;
    }

    public String getCodeValue() {
        return codeValue;
    }
}
