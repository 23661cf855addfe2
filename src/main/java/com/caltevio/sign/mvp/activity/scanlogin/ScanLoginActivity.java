/*
 * Shows the result of a QR scan passed in through the launching Intent and, when the scan
 * succeeded, lets the user confirm a backend login. initData reads the "success" flag and, on
 * success, the scanned bean and the url, guid and role_id extras into fields. The login button
 * hands these fields to ScanLoginPresenter. Replies come back through the ScanLoginView callbacks:
 * a successful save closes the screen, and a successful report fetch starts the permission request
 * and report download in the presenter.
 */
package com.caltevio.sign.mvp.activity.scanlogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltevio.sign.R;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.net.beans.CertSaveResultBean;
import com.caltevio.sign.net.beans.CertScanBeans;
import com.caltevio.sign.net.beans.RQCBeans;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.utils.ToastUtils;

/**
 * 生物签名后台登陆处理界面
 */
public class ScanLoginActivity extends BaseActivity<ScanLoginPresenter> implements ScanLoginView {
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.layout_titile_bar)
    LinearLayout layoutTitileBar;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.img_tag)
    ImageView imgTag;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    private String QRC_RESULT = "";

    private CertScanBeans mScanBeans;

    private String message;
    private String type;
    private String url;
    private String guid;

    /**
     * Decides both the login button's label and its action: submit the confirmation when true, or
     * just close the screen so the user can scan again.
     */
    private boolean isSuccess = false;
    private String role_id;
    private RQCBeans mRQCBeans;

    @Override
    protected int getLayout() {
        return R.layout.activity_scan_login;
    }

    @Override
    protected ScanLoginPresenter createPresenter() {
        return new ScanLoginPresenter();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing extra defaults to false, so the screen falls back to the failure state.
            isSuccess = getIntent().getBooleanExtra("success", false);
            if (isSuccess) {
                tvLogin.setText("确认登录");
                imgTag.setImageResource(R.mipmap.icon_scan_success);
                tvMsg.setText("扫码成功");
                mScanBeans = (CertScanBeans) getIntent().getSerializableExtra("bean");

                // Without a bean, message and type stay null; they are still passed to the
                // presenter, and the save request does not include them.
                if (mScanBeans != null) {
                    message = mScanBeans.getMessage();
                    type = mScanBeans.getType();
                }
                url = getIntent().getStringExtra("url");
                guid = getIntent().getStringExtra("guid");
                // role_id reaches the server inside the extMessage JSON built by the model.
                role_id = getIntent().getStringExtra("role_id");
            } else {
                tvLogin.setText("重新扫描");
                imgTag.setImageResource(R.mipmap.icon_scan_success);
                tvMsg.setText("扫码失败");
            }
        }

    }


    @OnClick({R.id.rela_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_login:
                if (isSuccess) {
                    // The reply arrives later in onSaveCertResult, not as a return value.
                    mPresenter.scanResultHandle(message, type, url, guid, mContext, role_id);
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public void onRequestScanData(CertScanBeans bean) {
        // An invokeCode of 1 counts as success; any other code only shows the server's message as
        // a toast and leaves the fields unchanged.
        if (bean.getInvokeCode() == 1) {
            message = bean.getMessage();
            type = bean.getType();
            // The button label is set only for type "4"; other types keep whatever label initData
            // chose.
            if (bean.getType() != null && bean.getType().equals("4")) {
                tvLogin.setText("确认登录");
            }
            imgTag.setImageResource(R.mipmap.icon_scan_success);
            tvMsg.setText("扫码成功");
        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onSaveCertResult(CertSaveResultBean bean) {
        // Only invokeCode 1 closes the screen; any other code leaves it open with no message.
        if (bean.getInvokeCode() == 1) {
            finish();
        }
    }

    @Override
    public void onGetReport(GetSignReportDetailResult result) {
        // Is_Success is compared as the string "true"; any other value leaves the report unopened.
        if (result.getIs_Success().equals("true")) {
            mPresenter.requestPermission(this, result);
        }
    }
}
