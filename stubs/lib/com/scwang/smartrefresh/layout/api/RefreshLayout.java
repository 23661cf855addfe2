// Stands in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Theme colours (resource ids): background first, then text/accent. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
