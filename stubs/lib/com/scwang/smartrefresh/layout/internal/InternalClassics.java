// Stands in for the shared part of SmartRefreshLayout 1.x's classic header and footer (an icon and a text).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class InternalClassics extends LinearLayout {
    protected final ImageView mArrowView;
    protected final TextView mTitleText;

    protected InternalClassics(Context context, int icon, String title) {
        super(context);
        setGravity(Gravity.CENTER);
        mArrowView = new ImageView(context);
        mArrowView.setImageResource(icon);
        mTitleText = new TextView(context);
        mTitleText.setText(title);
        addView(mArrowView);
        addView(mTitleText);
    }

    public View getView() {
        return this;
    }

    /** colors[0] is the background, colors[1] the text colour. */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }
}
