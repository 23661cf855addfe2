/*
 * The main screen. It pairs a ViewPager with a bottom bar, runs an idle-logout countdown, listens
 * for logout and activity broadcasts, and looks up the stored certificate on each resume. initData
 * starts a two-hour timer and registers one receiver for "logout" and "timeOut". A "timeOut"
 * broadcast, such as the one the face screen sends on each touch, restarts the timer. The timer
 * expiring and a "logout" broadcast both clear the user info and open the login screen. Selecting
 * the second tab asks for permissions, opens the QR screen, and stores the previous tab so
 * onResume can switch back.
 */
package com.caltevio.sign.mvp.activity.home;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.caltevio.sign.R;
import com.caltevio.sign.adapter.MyPagerAdapter;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.application.MyApplication;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.mvp.activity.login.LoginActivity;
import com.caltevio.sign.mvp.activity.rqc.RQCActivity;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;
import com.branerio.sdk.facesign.GdcaCertResultListener;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 主页
 */

public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView {
    @BindView(R.id.viewpager_content)
    ViewPager viewpagerContent;
    @BindView(R.id.layout_bottom)
    BottomBarLayout layoutBottom;

    /**
     * A value of -1 means there is no tab to restore. It is set only when the QR screen is opened,
     * and it is cleared once onResume uses it.
     */
    private int lastPos = -1;
    /**
     * A single receiver instance is registered for both actions and unregistered once, in
     * onDestroy.
     */
    MyReceiv mMyReceiver = new MyReceiv();

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initData() {
        // 120 × 60 × 1000 = 7,200,000 ms, which is two hours. It ticks every second, but onTick
        // does nothing.
        mMyTimer = new MyTimer(120 * 60 * 1000, 1000);
        mMyTimer.start();
        // Only broadcasts from senders holding Constant.BROADCAST_PERMISSION are delivered to the
        // receiver.
        registerReceiver(mMyReceiver,new IntentFilter("logout"), Constant.BROADCAST_PERMISSION, null);
        registerReceiver(mMyReceiver,new IntentFilter("timeOut"), Constant.BROADCAST_PERMISSION, null);
        viewpagerContent.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        layoutBottom.setViewPager(viewpagerContent);
        layoutBottom.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, final int previousPosition, int currentPosition) {
                // Only index 1 gets special handling. Other tabs just switch pages through the
                // bottom bar.
                if (currentPosition==1){
                    RxPermissions rxPermissions = new RxPermissions(HomeActivity.this);
                    // With several permissions, RxPermissions emits a single boolean that is true
                    // only if all three are granted.
                    rxPermissions.request(WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE,CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean){
                                startActivity(new Intent(mContext, RQCActivity.class));
                                // The previous tab is remembered only after a grant, so onResume
                                // returns the bar to it when the QR screen closes.
                                lastPos = previousPosition;
                            }else{
                                ToastUtils.getInstanc().showToast("请打开权限");
                            }
                        }
                    });
                }
            }
        });
        NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            Log.e(TAG, "onRequestPermissionsResult: " + grantResults.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the tab that was active before the QR screen was opened, then resets the
        // marker.
        if (lastPos!=-1){
            layoutBottom.setCurrentItem(lastPos);
            lastPos = -1;
        }
        // Runs on every resume, so the saved serial number is refreshed each time the screen
        // returns.
        getCert();
    }

    private void getCert() {
        // The lookup is chained: first the voucher id for the stored phone number, then the SM2
        // double certificate for that voucher.
        SdkManager.getInstance().getVoucherIdWithPhoneNo(mContext, UserUtils.getPhoneNum(), new GdcaResultListener() {
            @Override
            public void onResultSuccess(String voucherId) {
                Log.e(TAG, "onResultSuccess: 凭证号:" + voucherId);
                SdkManager.getInstance().getSM2DoubleCertInfo(mContext, voucherId, 3, new GdcaCertResultListener() {
                    @Override
                    public void onResultSuccess(GdcaCertModel gdcaCertModel) {
                        // Only a successful lookup writes the serial number. Both failures are
                        // merely logged, leaving any saved value unchanged.
                        UserUtils.saveCertSerialNum(gdcaCertModel.getCertSerialNumber());
                    }

                    @Override
                    public void onResultError(int errorCode, String message) {
                        Log.e(TAG, "onResultError: 本地无证书:" + message);
                    }
                });
            }

            @Override
            public void onResultError(int errorCode, String message) {
                Log.e(TAG, "onResultError: 无凭证号" + message);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: home");
        // Matches the registration in initData. The same receiver was registered for both filters.
        unregisterReceiver(mMyReceiver);
        // The logout time is recorded both here and on the double back-press exit.
        UserUtils.saveLastLogoutTime(System.currentTimeMillis());
        if (mMyTimer!=null){
            mMyTimer.cancel();
            // Nulling the timer makes the receiver's null check skip any restart that arrives
            // after destruction.
            mMyTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onLoadCertSuccess() {
        // Success and an existing local certificate both lead to the QR screen.
        startActivity(new Intent(mContext, RQCActivity.class));
    }

    @Override
    public void onLoadCertError() {
        // On failure the bar returns to the first tab before the toast is shown.
        layoutBottom.setCurrentItem(0);
        ToastUtils.getInstanc().showToast("生成证书失败");
    }

    @Override
    public void onLocalCertExist() {
        startActivity(new Intent(mContext, RQCActivity.class));
    }

    private class MyReceiv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: 收到广播"+intent.getAction() );
            if (intent.getAction().equals("logout")) {
                //退出登录
                ToastUtils.getInstanc().showToast("当前账号已在其他设备登录");
                // The onReceive of a receiver registered without a handler runs on the main
                // thread, so this handler posts the login switch there after 1,000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent loginIntent = new Intent(mContext,LoginActivity.class);
                        // The extra key is used exactly as spelled here, so the login screen must
                        // read the same key.
                        loginIntent.putExtra("activity_destory",true);
                        startActivity(loginIntent);
                        // The login screen is started, the stored user info is removed, and this
                        // screen finishes.
                        UserUtils.removeUserInfo();
                        finish();
                    }
                },1000);
            }else if (intent.getAction().equals("timeOut")){
                //重置计时器
                if (mMyTimer!=null){
                    // Cancelling and then starting again restarts the full two-hour countdown from
                    // the beginning.
                    mMyTimer.cancel();
                    mMyTimer.start();
                }
            }
        }
    }

    /**
     * Starting at 0 makes the first press always show the toast, because the gap is far larger
     * than the interval.
     */
    private long mLastBackPressTime = 0L;
    public int mExitInterval = 2000;
    @Override
    public void onBackPressed() {
        long timeNow = System.currentTimeMillis();
        long sinceLastPress = timeNow-mLastBackPressTime;
        // For example, a second press 1,500 ms after the first exits. A press 2,500 ms later shows
        // the toast again and becomes the new reference time.
        if (sinceLastPress < mExitInterval){
            UserUtils.saveLastLogoutTime(System.currentTimeMillis());
            // The application's exitApp runs before the superclass handles the back press.
            MyApplication.getInstance().exitApp();
            super.onBackPressed();
        }else{
            ToastUtils.getInstanc().showToast("再点击一次退出当前程序");
            mLastBackPressTime = timeNow;
        }
    }


    private MyTimer mMyTimer;
    /**
     * Expiry follows the same path as a "logout" broadcast but without the 1,000 ms delay.
     */
    private class MyTimer extends CountDownTimer{
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            ToastUtils.getInstanc().showToast("您已长时间无任何操作,退出登录");
            Intent loginIntent = new Intent(mContext,LoginActivity.class);
            loginIntent.putExtra("activity_destory",true);
            startActivity(loginIntent);
            UserUtils.removeUserInfo();
            finish();
        }
    }

    private void checkPer() {
    }
}
