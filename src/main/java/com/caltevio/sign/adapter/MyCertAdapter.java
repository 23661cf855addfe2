/*
 * Shows each certificate download record as one row in the layout passed in, which must hold the
 * three text views used.
 */
package com.caltevio.sign.adapter;

import com.caltevio.sign.R;
import com.caltevio.sign.net.reposen.GetCertdownloadRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的证书（证书下载记录）：证书名、序列号、有效期止
 */
public class MyCertAdapter extends BaseQuickAdapter<GetCertdownloadRecordResult.ResponseObjBean, BaseViewHolder> {

    public MyCertAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCertdownloadRecordResult.ResponseObjBean item) {
        // The name, serial and end time are shown exactly as the record gives them.
        helper.setText(R.id.item_tv_title, item.getCert_Name())
                .setText(R.id.item_tv_sub, item.getCert_Serial_Number())
                .setText(R.id.item_tv_time, item.getCert_End_Time());
    }
}
