// Stands in for the iAppPDF SDK's PDFHandWriteView, its handwriting canvas. Handwriting is enabled
// by a licence key (setCopyRight) that can't be verified here: it is refused with a toast, and the
// canvas takes no handwriting, so there is never anything to save.
package com.almetix.iapppdf.ui.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

public class PDFHandWriteView extends View {

    public PDFHandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCopyRight(Context context, String key) {
        Toast.makeText(context, "授权码无效", Toast.LENGTH_LONG).show();
    }

    public void setPenInfo(float maxSize, int color, int type) {
    }

    public boolean canSave() {
        return false;
    }

    public void doClearHandwriteInfo() {
    }
}
