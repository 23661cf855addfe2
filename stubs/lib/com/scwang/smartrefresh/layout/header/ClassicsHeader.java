// Stands in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh.layout.header).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics implements RefreshHeader {
    public ClassicsHeader(Context context) {
        // The text here stays fixed, unlike the library's header, which changes it with the
        // refresh state and shows a last-update time.
        super(context, android.R.drawable.arrow_down_float, "下拉可以刷新");
    }
}
