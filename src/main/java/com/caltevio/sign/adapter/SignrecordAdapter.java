/*
 * Fills one signing-record row per result item, reusing the pending-report bean; the caller's
 * layout must hold the three text views set below.
 */
package com.caltevio.sign.adapter;

import com.caltevio.sign.R;
import com.caltevio.sign.net.reposen.GetSignReportListResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 签名记录：项目名、报告名、签名完成时间
 */
public class SignrecordAdapter extends BaseQuickAdapter<GetSignReportListResult.ResponseObjBean, BaseViewHolder> {

    public SignrecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSignReportListResult.ResponseObjBean item) {
        // Differs from the pending list only in the time column, which shows the sign-end value as
        // is.
        helper.setText(R.id.item_tv_title, item.getProj_Name())
                .setText(R.id.item_tv_sub, item.getReport_Name())
                .setText(R.id.item_tv_time, item.getSign_End_Timestamp());
    }
}
