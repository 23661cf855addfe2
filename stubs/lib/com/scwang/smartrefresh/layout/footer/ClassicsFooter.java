// Stands in for SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh.layout.footer).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context, android.R.drawable.arrow_up_float, "上拉加载更多");
    }

    /** Sets the icon's width and height in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        int px = Math.round(dp * getResources().getDisplayMetrics().density);
        mArrowView.setLayoutParams(new LinearLayout.LayoutParams(px, px));
        return this;
    }
}
