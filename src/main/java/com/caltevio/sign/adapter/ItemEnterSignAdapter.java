/*
 * List adapter for signers over the caller's list; getEntities returns that same list object. The
 * caller can change entries, such as check, and then call notifyDataSetChanged to redraw.
 */
package com.caltevio.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltevio.sign.R;
import com.caltevio.sign.net.beans.EnterSignBeans;

import java.util.List;

/**
 * 定标签名人列表：姓名、状态、是否选中
 */
public class ItemEnterSignAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<EnterSignBeans> mEntities;

    public ItemEnterSignAdapter(Context context, List<EnterSignBeans> entities) {
        mContext = context;
        mEntities = entities;
    }

    public List<EnterSignBeans> getEntities() {
        return mEntities;
    }

    @Override
    public int getCount() {
        return mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; all three views are set on every call, so no row keeps the state of
        // an earlier item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enter_sign, parent, false);
        }
        EnterSignBeans bean = mEntities.get(position);
        ((TextView) convertView.findViewById(R.id.item_tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.item_tv_status)).setText("状态：" + bean.getStatus());
        ((RadioButton) convertView.findViewById(R.id.item_rb_check)).setChecked(bean.isCheck());
        return convertView;
    }
}
