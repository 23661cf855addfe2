// Stands in for BottomBarItem (com.chaychan.library): an icon over a text, from layout attributes.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    private final int mIconNormal;
    private final int mIconSelected;
    private final ImageView mImageView;
    private final TextView mTextView;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        mIconNormal = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        mIconSelected = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        ta.recycle();
        mImageView = new ImageView(context);
        mTextView = new TextView(context);
        mTextView.setText(text);
        addView(mImageView);
        addView(mTextView);
        setStatus(false);
    }

    /** Shows the selected or the normal icon. */
    public void setStatus(boolean selected) {
        // Only the icon and the selected state change here, unlike the library's item, which also
        // switches its text between the normal and selected colours it reads from its layout
        // attributes.
        mImageView.setImageResource(selected ? mIconSelected : mIconNormal);
        setSelected(selected);
    }
}
