// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Holds its content; the header and footer that the default creators make are kept as hidden
 * children (there is no pull gesture in the stand-in).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private int[] mPrimaryColors;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header and footer are made here in the constructor, so a creator set afterwards is
        // never used, and with no creator there is none. The library instead makes them after
        // construction and falls back to built-in ones when no creator is set.
        if (sHeaderCreator != null) {
            mRefreshHeader = sHeaderCreator.createRefreshHeader(context, this);
            addHidden(mRefreshHeader.getView());
        }
        if (sFooterCreator != null) {
            mRefreshFooter = sFooterCreator.createRefreshFooter(context, this);
            addHidden(mRefreshFooter.getView());
        }
        applyColors();
    }

    private void addHidden(View view) {
        view.setVisibility(GONE);
        addView(view);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        applyColors();
        return this;
    }

    private void applyColors() {
        if (mPrimaryColors == null) return;
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(mPrimaryColors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(mPrimaryColors);
    }
}
