/*
 * Base activity that links each screen to a presenter and to the application's activity set.
 * onCreate sets the layout, applies the status bar style, binds views and attaches the presenter
 * in init, then calls the subclass's initData. onDestroy detaches and unbinds in reverse order.
 * Every touch and key press sends a "timeOut" broadcast, and one shared confirm dialog is kept and
 * closed on back or on destroy.
 */
package com.caltevio.sign.base;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltevio.sign.application.MyApplication;
import com.caltevio.sign.livedata.LiveDataBus;
import com.caltevio.sign.utils.AlertViewUtil;
import com.caltevio.sign.utils.SystemInfoUtils;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.ToolUtils;
import com.caltevio.sign.views.alertview.AlertView;
import com.caltevio.sign.views.alertview.OnItemClickListener;
import com.caltevio.sign.views.alertview.SureOnClickLIstener;

/**
 * Description: 活动基类
 */

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Runtime class name, so each subclass logs under its own fully qualified name.
     */
    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected P mPresenter;
    private Unbinder mUnbinder;
    /**
     * 用户操作时发出的超时计时广播
     */
    private Intent timeOutIntent = new Intent("timeOut");
    /**
     * Read once in onCreate, so a subclass must call setmImmersion before super.onCreate for the
     * change to take effect.
     */
    private boolean mImmersion = true;  //是否沉浸式状态栏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so that ButterKnife.bind finds the views.
        setContentView(getLayout());
        mContext = this;
        if (mImmersion)  setImmersion();
        init();
        initData();
        // The observer is tied to this activity's lifecycle; each value only writes a log line
        // with this activity's foreground state.
        LiveDataBus.get().with("activity_destory", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                Log.e(TAG, "onCreate: " + aBoolean + "," + TAG + "," + SystemInfoUtils.isForeground(mContext, TAG));
            }
        });
    }
    abstract protected int getLayout();

    abstract protected P createPresenter();

    private void init() {
        mUnbinder = ButterKnife.bind(this);
        // createPresenter may return null; the activity then runs without a presenter and
        // attachView is skipped.
        if (this.mPresenter == null) {
            this.mPresenter = createPresenter();
        }
        if (this.mPresenter != null) {
            this.mPresenter.attachView(this);
        }
        // Adds this activity to the set used by destroyOtherActivity and exitApp; onDestroy
        // removes it again.
        MyApplication.getInstance().addActivity(this);
    }

    abstract protected void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
            this.mPresenter = null;
        }
        mUnbinder.unbind();
        MyApplication.getInstance().removeActivity(this);
        ToastUtils.getInstanc().destory();
        if (alertViewDouble != null && alertViewDouble.isShowing()) { //销毁避免内存泄漏
            alertViewDouble.dismiss();
        }
    }
    
    public void setmImmersion(boolean mImmersion) {
        this.mImmersion = mImmersion;
    }

    private void setImmersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets content draw behind the status bar; on versions before API 21 this whole step
            // is skipped.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            // The default color from getColorPrimary() is Color.TRANSPARENT.
            getWindow().setStatusBarColor(setStatusBarColor());
        }
    }
    
    /**
     * 可以在子类中设置状态栏颜色
     */
    protected int setStatusBarColor() {
        return getColorPrimary();
    }

    public int getColorPrimary() {
        return Color.TRANSPARENT;
    }
    /**
     * 点击空白隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sent for every touch event, including moves, before any other handling.
        sendBroadcast(timeOutIntent);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ToolUtils.isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // For actions other than a finger-down, the window's views get the event first, then the
        // activity's own onTouchEvent.
        return onTouchEvent(ev);
    }
    private AlertView alertViewDouble;
    /**
     * 显示提示对话框，有取消和确定,确定后执行点击事件
     */
    public void showPromptDoubleDialog(String content,boolean cancle,SureOnClickLIstener listener) {
        // Each call replaces the stored dialog, so onDestroy and onKeyDown see only the latest
        // one.
        alertViewDouble = AlertViewUtil.getDoubleAlertView(this, content, cancle, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the confirm button; the listener runs before the dialog closes.
                if (position == 0) {//确定
                    listener.onClick();
                    alertViewDouble.dismiss();
                }
            }
        });
        alertViewDouble.show();
    }
    /**
     * 点击返回键时先关闭提示框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        sendBroadcast(timeOutIntent);
        // While the dialog is showing, the first back press only closes it. Returning false
        // without calling super keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (alertViewDouble != null && alertViewDouble.isShowing()) {
                alertViewDouble.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
