/*
 * Welcome screen that gets its layout and presenter from BaseActivity through getLayout and
 * createPresenter. A scan result returned through onActivityResult is shown as a toast and logged.
 * The auth dialog is closed on back key, on a token result and on destroy. Leaving the screen
 * takes two back presses within mExitInterval.
 */
package com.caltevio.sign.mvp.activity.welcome;

import android.content.Intent;
import android.view.KeyEvent;

import com.caltevio.sign.R;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.net.reposen.GetVerifyTokenBeans;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.views.dialog.AuthDialog;
import com.orhanobut.logger.Logger;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeView {

    /**
     * Time of the last back press that showed the exit prompt. With the initial 0, the difference
     * from the current time is far larger than the interval, so the first press always prompts.
     */
    private long mLastBackPressTime = 0;
    /**
     * Window in milliseconds in which a second back press exits. It is public, so it can be set
     * from outside.
     */
    public int mExitInterval = 2000;
    private AuthDialog mAuthDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    protected void initData() {
    }

    public void getVerifyToken() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 carries the scanned text, under the extra "qrc_result".
        if (resultCode == 2000) {
            String result = data.getStringExtra("qrc_result");
            ToastUtils.getInstanc().showToast(result);
            Logger.e(result);
        }
    }

    private void startAuth(String token) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAuthDialog != null && mAuthDialog.isShowing()) {
            mAuthDialog.dismiss();
        }
    }

    /**
     * 处理返回键
     *
     * @param keyCode 键值
     * @param event   事件
     * @return 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event of a back press is handled here, not auto-repeats. A showing
        // auth dialog is dismissed and false is returned without calling super.onKeyDown, so that
        // press goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (null != mAuthDialog && mAuthDialog.isShowing()) {
                mAuthDialog.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出程序
     */
    @Override
    public void onBackPressed() {
        long timeNow = System.currentTimeMillis();
        long sinceLastPress = timeNow - mLastBackPressTime;
        // Example: presses at 10000 and 11500 ms differ by 1500, under 2000, so the second one
        // exits. A second press at 12500 would differ by 2500, so it shows the prompt again and
        // restarts the window from 12500.
        if (sinceLastPress < mExitInterval) {
            super.onBackPressed();
        } else {
            ToastUtils.getInstanc().showToast("再点击一次退出当前程序");
            mLastBackPressTime = timeNow;
        }
    }

    @Override
    public void onResultVerifyToken(GetVerifyTokenBeans beans) {
        String token = beans.getToken();
        // A null token leaves the dialog as it is; a token starts auth and then dismisses the
        // dialog.
        if (token != null) {
            startAuth(token);
            if (mAuthDialog != null) {
                mAuthDialog.dismiss();
            }
        }
    }

}
