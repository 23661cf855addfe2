package com.caltevio.sign.views.alertview;

public interface OnItemClickListener {
    /**
     * @param o        点击所在的 AlertView
     * @param position 按钮序号：destructive 按钮在前、others 在后，从 0 起；取消按钮为 -1
     */
    void onItemClick(Object o, int position);
}
