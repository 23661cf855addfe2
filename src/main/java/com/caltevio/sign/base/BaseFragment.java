/*
 * Gives fragments a shared lifecycle: inflate the subclass layout, bind its views with
 * ButterKnife, create or reuse a presenter and attach the fragment to it, then hand the view to
 * initData. When the view is destroyed, the presenter is detached and the bindings are released,
 * while the fragment and its presenter live on.
 */
package com.caltevio.sign.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Description: 碎片基类（BaseActivity 的 Fragment 版本）
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected String TAG = this.getClass().getName();
    protected Context mContext;
    /**
     * Stays null when the host is not a BaseActivity.
     */
    protected BaseActivity mActivity;
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The presenter is built once per fragment and reattached to each new view, so state it
        // holds survives the view being torn down and rebuilt.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initData(view);
        return view;
    }

    abstract protected int getLayout();

    abstract protected P createPresenter();

    abstract protected void initData(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
