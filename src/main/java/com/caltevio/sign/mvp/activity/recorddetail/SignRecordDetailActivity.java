/*
 * Shows the details of one signature record handed in by the caller. BaseActivity uses getLayout
 * and createPresenter. initData then reads the record from the "bean" Serializable extra and
 * copies its fields into the bound text views. The presenter holds no logic, so all display work
 * happens in initData. The back bar only closes the screen.
 */
package com.caltevio.sign.mvp.activity.recorddetail;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltevio.sign.R;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.net.reposen.GetSignReportListResult;

public class SignRecordDetailActivity extends BaseActivity<SignRecordDetailPresenter> implements SignRecordDetailView {

    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_record_project_name)
    TextView tvRecordProjectName;
    @BindView(R.id.tv_record_project_num)
    TextView tvRecordProjectNum;
    @BindView(R.id.tv_record_project_type)
    TextView tvRecordProjectType;
    @BindView(R.id.tv_record_sign_result)
    TextView tvRecordSignResult;
    @BindView(R.id.tv_record_sign_date)
    TextView tvRecordSignDate;
    @BindView(R.id.tv_record_project_remark)
    TextView tvRecordProjectRemark;

    private GetSignReportListResult.ResponseObjBean mObjBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_sign_record_detail;
    }

    @Override
    protected SignRecordDetailPresenter createPresenter() {
        return new SignRecordDetailPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("签名详情");

        // The extra must be a GetSignReportListResult.ResponseObjBean or the cast throws
        // ClassCastException. If the extra is missing, the result is null and every field keeps
        // its layout default.
        mObjBean = (GetSignReportListResult.ResponseObjBean) getIntent().getSerializableExtra("bean");

        if (mObjBean != null){
            // Each nullable field falls back to an empty string, so a missing value shows as blank
            // text.
            tvRecordProjectName.setText(mObjBean.getProj_Name()!=null?mObjBean.getProj_Name():"");
            tvRecordProjectNum.setText(mObjBean.getProj_Code()!=null?mObjBean.getProj_Code():"");
            // The status text is fixed rather than read from the record, and the remark is always
            // cleared.
            tvRecordSignResult.setText("签名完成");
            tvRecordSignDate.setText(mObjBean.getSign_End_Timestamp()!=null?mObjBean.getSign_End_Timestamp():"");
            tvRecordProjectType.setText(mObjBean.getReport_Name()!=null?mObjBean.getReport_Name():"");
            tvRecordProjectRemark.setText("");
        }
    }

    @OnClick(R.id.rela_back)
    public void onViewClicked() {
        finish();
    }
}
