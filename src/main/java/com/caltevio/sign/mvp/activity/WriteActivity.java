/*
 * Captures a handwritten signature on a canvas view and writes it as an image to the path the
 * caller passes in the signPath extra. initData sets up a blocking progress dialog and a pen from
 * stored settings. The save button checks for ink, deletes any old file, then saves. It returns
 * RESULT_OK only on success, so the caller reads the file at the path it supplied.
 */
package com.caltevio.sign.mvp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltevio.sign.R;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.base.BasePresenter;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.views.dialog.SignConfigDialog;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;
import com.almetix.signature.commen.FileUtils;

import java.io.File;

public class WriteActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.v_canvas)
    PDFHandWriteView sign_handWriteView;
    private ProgressDialog mProgressDialog;
    private String signPath;

    @Override
    protected int getLayout() {
        return R.layout.activity_write;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Supplies no presenter; all work here happens in the activity itself.
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("手写签名");
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("请稍候...");
        // Back and outside touches cannot close it, so each save branch below must dismiss it
        // itself.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        // Null if the extra is absent, and then new File(signPath) on save throws
        // NullPointerException.
        signPath = this.getIntent().getStringExtra("signPath");
        //设置手写签名许可证授权
        sign_handWriteView.setCopyRight(this, "YOUR_ALMETIX_LICENSE_KEY");
        SignConfigDialog signConfigDialog = new SignConfigDialog(mContext,sign_handWriteView,"sign_size","sign_color","sign_type",50);
        // Pen size, colour and type are read from the settings the config dialog keeps under these
        // three keys.
        sign_handWriteView.setPenInfo( signConfigDialog.getPenMaxSizeFromXML("sign_size"), signConfigDialog.getPenColorFromXML("sign_color"), signConfigDialog.getPenTypeFromXML("sign_type"));

    }

    @OnClick({R.id.btn_save, R.id.btn_clear, R.id.rela_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                // Closing here sets no result, so the caller sees the default RESULT_CANCELED.
                finish();
                break;
            case R.id.btn_save:
                mProgressDialog.show();
                if (sign_handWriteView.canSave()) {//判断是否有手写内容，否则保存会报错
                    // Any file already at the path is deleted first, so the new image replaces it.
                    File signFile = new File(signPath);
                    if (signFile.exists()) {
                        signFile.delete();
                    }
                    boolean saved =
                            FileUtils.savePdfWriteImage(sign_handWriteView, signPath);
                    // Only a successful save sets the result and closes the screen; a failed one
                    // says so and leaves the canvas to try again.
                    if (saved) {
                        mProgressDialog.dismiss();
                        Intent intent = new Intent();
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        mProgressDialog.dismiss();
                        ToastUtils.getInstanc().showToast("保存失败");
                    }
                } else {
                    mProgressDialog.dismiss();
                    ToastUtils.getInstanc().showToast("没有签批内容，无需保存！");
                }
                break;
            case R.id.btn_clear:
                sign_handWriteView.doClearHandwriteInfo();
                break;
        }
    }
}
