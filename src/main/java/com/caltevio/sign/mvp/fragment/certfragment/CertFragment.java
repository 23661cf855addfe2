/*
 * Fragment that lists sign reports and leads into signing a chosen report. It asks CertPresenter
 * for the list on every resume and whenever a true value arrives on the "notify_refresh"
 * LiveDataBus channel. Tapping a row, or a push payload of type "7" from the launch intent or the
 * "notify_bundle" channel, requests that report's detail. The detail callback checks two flags
 * and, when neither is "0", hands off to the presenter's permission request. That request leads on
 * to the PDF download and the signing screen.
 */
package com.caltevio.sign.mvp.fragment.certfragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltevio.sign.R;
import com.caltevio.sign.adapter.ReportlistAdapter;
import com.caltevio.sign.base.BaseFragment;
import com.caltevio.sign.livedata.LiveDataBus;
import com.caltevio.sign.net.beans.NotifyBean;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.reposen.GetSignReportListResult;
import com.caltevio.sign.utils.ToastUtils;
import com.google.gson.Gson;

public class CertFragment extends BaseFragment<CertPresenter> implements CertView, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recyclerview_db)
    RecyclerView recyclerviewDb;

    private ReportlistAdapter mReportlistAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_cert;
    }

    @Override
    protected CertPresenter createPresenter() {
        return new CertPresenter();
    }

    @Override
    protected void initData(View view) {
        // INVISIBLE rather than GONE, so the back area still takes its space and the title layout
        // keeps its spacing.
        relaBack.setVisibility(View.INVISIBLE);
        tvTitleCenter.setText("太原市评标签名");


        // The adapter shows this view while its data list is empty, including before the first
        // list response arrives.
        View empetyView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);

        LinearLayoutManager pendingLayoutManager = new LinearLayoutManager(mContext);//设置线性布局
        pendingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为竖向
        recyclerviewDb.setLayoutManager(pendingLayoutManager);
        mReportlistAdapter = new ReportlistAdapter(R.layout.item_report_list);
        mReportlistAdapter.setEmptyView(empetyView);
        recyclerviewDb.setAdapter(mReportlistAdapter);
        mReportlistAdapter.setOnItemClickListener(this);

        // An activity opened from a notification can carry the push payload in its launch extras.
        // It is handled once here, and later payloads arrive through "notify_bundle".
        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            handleBund(bundle);
        }

        // Both observers follow this fragment's lifecycle. A true refresh value reloads the list
        // and false does nothing.
        LiveDataBus.get().with("notify_refresh", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.requestReportList(mContext);
                }
            }
        });
        LiveDataBus.get().with("notify_bundle", Bundle.class).observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(@Nullable Bundle bundle) {
                handleBund(bundle);
            }
        });
    }

    /**
     * Parses the JSON stored under "cn.jpush.android.EXTRA" into a NotifyBean and branches on
     * message_type_id. Only "7" sends a request: the report detail for the ids in the payload's
     * extras. A null bundle or a missing key is ignored.
     */
    private void handleBund(Bundle bundle) {
        if (bundle != null) {
            String result = bundle.getString("cn.jpush.android.EXTRA");
            if (result != null) {
                Log.e(TAG, "initData: " + result);
                Gson gson = new Gson();
                NotifyBean notifyBean = gson.fromJson(result, NotifyBean.class);
                if (notifyBean.getMessage_type_id().equals("7")) {
                    mPresenter.requestReportDetail(notifyBean.getExtras(), mContext);
                } else if (notifyBean.getMessage_type_id().equals("6")) {

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Reloads the list every time the fragment resumes, including the first show right after
        // initData.
        mPresenter.requestReportList(mContext);
    }

    @Override
    public void onGetReportList(GetSignReportListResult listResult) {
        // Rows are replaced only when Is_Success is the string "true" and a body is present;
        // otherwise the current rows stay on screen.
        if (listResult.getIs_Success().equals("true")) {
            if (listResult.getResponse_Obj() != null) {
                mReportlistAdapter.setNewData(listResult.getResponse_Obj());
            }
        }
    }

    @Override
    public void onGetReportDetail(GetSignReportDetailResult result) {
        if (result.getIs_Success().equals("true") && result.getResponse_Obj() != null) {
            // Checks run in order. A report not yet created is reported first, then a sign
            // instruction not yet issued: Is_CreateReport "1" with Is_StartSign "0" gives the
            // second toast. Only when neither is "0" does the flow go on to permissions and the
            // download.
            if ("0".equals(result.getResponse_Obj().getIs_CreateReport())) {
                ToastUtils.getInstanc().showToast("尚未生成评标报告");
            } else if ("0".equals(result.getResponse_Obj().getIs_StartSign())) {
                ToastUtils.getInstanc().showToast("尚未下达签名指令");
            } else {
                mPresenter.requestPermission(mActivity, result);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, so the clicked row's bean supplies the
        // three ids for the detail request.
        mPresenter.requestReportDetail(mReportlistAdapter.getData().get(position), mContext);
    }
}
