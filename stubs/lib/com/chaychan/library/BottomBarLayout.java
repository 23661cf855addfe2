// Stands in for BottomBarLayout (com.chaychan.library): a row of BottomBarItems, one selected.
package com.chaychan.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBarLayout extends LinearLayout {
    private ViewPager mViewPager;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> setCurrentItem(position));
        }
        if (getChildCount() > 0) {
            ((BottomBarItem) getChildAt(0)).setStatus(true);
        }
    }

    /** A tap on an item selects its page; a page change selects its item. */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
        }
        select(position);
    }

    private void select(int position) {
        if (position == mCurrentItem) return;
        int previous = mCurrentItem;
        ((BottomBarItem) getChildAt(previous)).setStatus(false);
        ((BottomBarItem) getChildAt(position)).setStatus(true);
        mCurrentItem = position;
        if (mListener != null) {
            mListener.onItemSelected((BottomBarItem) getChildAt(position), previous, position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
