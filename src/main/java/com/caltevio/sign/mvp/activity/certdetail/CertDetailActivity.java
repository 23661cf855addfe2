/*
 * Shows one certificate record, passed in the intent as a Serializable extra under "bean", by
 * filling each label from its fields. Null fields show as empty text, and the date strings are
 * reshaped before display. With no intent or no bean, the labels keep what the layout gives them.
 */
package com.caltevio.sign.mvp.activity.certdetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caltevio.sign.R;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.net.reposen.GetCertdownloadRecordResult;
import com.caltevio.sign.utils.DateTimeUtils;

public class CertDetailActivity extends BaseActivity<CertDetailPresenter> {
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_cert_name)
    TextView tvCertName;
    @BindView(R.id.tv_cert_type)
    TextView tvCertType;
    @BindView(R.id.tv_cert_code)
    TextView tvCertCode;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_install_date)
    TextView tvInstallDate;
    @BindView(R.id.tv_cert_org)
    TextView tvCertOrg;
    private GetCertdownloadRecordResult.ResponseObjBean mBean;
    @Override
    protected int getLayout() {
        return R.layout.activity_cert_detail;
    }

    @Override
    protected CertDetailPresenter createPresenter() {
        return new CertDetailPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("数字证书");
        relaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (getIntent()!=null){
            // The cast throws ClassCastException if the extra holds another type. A missing extra
            // gives null and skips the filling.
            mBean = (GetCertdownloadRecordResult.ResponseObjBean) getIntent().getSerializableExtra("bean");
            if (mBean!=null){
                tvCertName.setText(mBean.getCert_Name()!=null?mBean.getCert_Name():"");
                tvCertCode.setText(mBean.getCert_Serial_Number()!=null?mBean.getCert_Serial_Number():"");
                tvCertType.setText(mBean.getCert_Type()!=null?mBean.getCert_Type():"");
                // A Y年M月D日 string becomes Y-M-D: 年 and 月 turn into dashes and 日 is dropped. Text
                // in another form passes through unchanged.
                tvStartDate.setText(mBean.getCert_Start_Time()!=null?mBean.getCert_Start_Time().replace("年","-")
                        .replace("月","-")
                        .replace("日",""):"");
                tvEndDate.setText(mBean.getCert_End_Time()!=null?mBean.getCert_End_Time().replace("年","-")
                        .replace("月","-")
                        .replace("日",""):"");
                // The download time is parsed as a number before formatting, so non-numeric text
                // throws NumberFormatException here.
                tvInstallDate.setText(mBean.getCert_Download_Time()!=null? DateTimeUtils.transFormat(Long.valueOf(mBean.getCert_Download_Time()), "yyyy-MM-dd HH:mm:ss"):"");//装机日期
                tvCertOrg.setText(mBean.getCert_Issuer_Name()!=null?mBean.getCert_Issuer_Name():"");
            }

        }
    }
}
