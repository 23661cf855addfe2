/*
 * Runs a camera QR scanner and hands each decoded result to the presenter. initData sets the
 * title, registers this activity as the ZXingView delegate and sets the title bar background to
 * the translate color resource. onStart opens the camera and starts detection, and onStop closes
 * the camera. onDestroy releases the scanner view. Scanning therefore runs only between onStart
 * and onStop.
 */
package com.caltevio.sign.mvp.activity.rqc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.caltevio.sign.R;
import com.caltevio.sign.base.BaseActivity;
import com.orhanobut.logger.Logger;

public class RQCActivity extends BaseActivity<RQCPresenter> implements RQCView,QRCodeView.Delegate {
    @BindView(R.id.activity_RQC_zXingView)
    ZXingView mZXingView;
    @BindView(R.id.tv_title_center)
    TextView title;
    @BindView(R.id.layout_titile_bar)
    LinearLayout layoutTitleBar;
    @Override
    protected int getLayout() {
        return R.layout.activity_rqc;
    }

    @Override
    protected RQCPresenter createPresenter() {
        return new RQCPresenter();
    }

    @Override
    protected void initData() {
        title.setText(R.string.scan);
        mZXingView.setDelegate(this);
        layoutTitleBar.setBackgroundResource(R.color.translate);

    }
    @OnClick(R.id.rela_back)
    public void onViewClick(View view) {
        // The binding attaches this handler only to rela_back, so the check passes for every click
        // it receives.
        if (view.getId() == R.id.rela_back) {
            finish();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();  //打开Camera
        mZXingView.startSpotAndShowRect(); //开始扫描条码并预览
    }
    @Override
    protected void onStop() {
        mZXingView.stopCamera();  //关闭Camera
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();//销毁
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.e(result);
        // The decoded text is logged first. The model then vibrates, parses the text and decides
        // which screen comes next.
        mPresenter.disposeRQCResult(this,result,mZXingView);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.e("打开相机出错");
    }
}
