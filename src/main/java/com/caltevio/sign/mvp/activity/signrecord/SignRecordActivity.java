/*
 * Lists signature records in a vertical RecyclerView and opens a detail screen for a tapped row.
 * initData asks the presenter to fetch the records and installs an adapter with an empty-state
 * view. The model later calls onGetReportList with the parsed response, which replaces the
 * adapter's data. The refresh and load-more callbacks have empty bodies.
 */
package com.caltevio.sign.mvp.activity.signrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltevio.sign.R;
import com.caltevio.sign.adapter.SignrecordAdapter;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.mvp.activity.recorddetail.SignRecordDetailActivity;
import com.caltevio.sign.net.reposen.GetSignReportListResult;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;


/**
 * Title:签名记录
 */
public class SignRecordActivity extends BaseActivity<SignRecordPresenter> implements SignRecordView,
        OnRefreshLoadMoreListener {
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout_titile_bar)
    LinearLayout layoutTitileBar;
    @BindView(R.id.recyclerview_signrecord)
    RecyclerView recyclerviewSignrecord;
    private SignrecordAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_sign_record;
    }

    @Override
    protected SignRecordPresenter createPresenter() {
        return new SignRecordPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("签名记录");

        // Inflated with no parent, so the root layout parameters in the XML are not applied.
        View empetyView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);

        //线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewSignrecord.setLayoutManager(linearLayoutManager);

        // The request is sent before mAdapter is assigned. onGetReportList uses mAdapter, so this
        // order works only because the HTTP result arrives after initData returns.
        mPresenter.requestRecord(this);

        mAdapter = new SignrecordAdapter(R.layout.item_sign_record);
        mAdapter.setEmptyView(empetyView);
        recyclerviewSignrecord.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, SignRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped record is passed whole as a Serializable under the key "bean", so its
                // class must stay Serializable.
                bundle.putSerializable("bean", mAdapter.getData().get(position));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        relaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onGetReportList(GetSignReportListResult signReport) {
        // Success is signalled by the string "true". Any other value, or a null response object,
        // leaves the list unchanged, so the empty view stays if nothing loaded.
        if (signReport.getIs_Success().equals("true")) {
            if (signReport.getResponse_Obj() == null)
                return;
            mAdapter.setNewData(signReport.getResponse_Obj());

        }


    }


}
