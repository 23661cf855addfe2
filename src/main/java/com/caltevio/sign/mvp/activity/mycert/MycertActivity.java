/*
 * Shows the user's certificate download records. initData asks the presenter for the records, then
 * sets up a vertical RecyclerView with MyCertAdapter and an empty-state view. The reply replaces
 * the adapter's data. Tapping a row opens CertDetailActivity with that record, and the back row
 * finishes the screen.
 */
package com.caltevio.sign.mvp.activity.mycert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltevio.sign.R;
import com.caltevio.sign.adapter.MyCertAdapter;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.mvp.activity.certdetail.CertDetailActivity;
import com.caltevio.sign.net.reposen.GetCertdownloadRecordResult;
import com.caltevio.sign.utils.ToastUtils;


public class MycertActivity extends BaseActivity<MycertPresenter> implements MycertView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.recyclerview_cert)
    RecyclerView recyclerviewCert;
    @BindView(R.id.rela_back)
    RelativeLayout realBack;
    private MyCertAdapter mAdapter;
    @Override
    protected int getLayout() {
        return R.layout.activity_my_cert;
    }

    @Override
    protected MycertPresenter createPresenter() {
        return new MycertPresenter();
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("我的证书");
        // The request is sent before mAdapter exists, and onGetCertdownRecord uses mAdapter. This
        // relies on the reply arriving only after this method has finished.
        mPresenter.requestCertRecord(mContext);
        // The view is inflated without a parent. The adapter shows it while its data list is
        // empty.
        View empetyView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewCert.setLayoutManager(layoutManager);
        mAdapter = new MyCertAdapter(R.layout.item_my_cert);
        mAdapter.setEmptyView(empetyView);
        recyclerviewCert.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
         realBack.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });
    }

    @Override
    public void onGetCertdownRecord(GetCertdownloadRecordResult listResult) {
      // On success, setNewData replaces the list rather than appending to it. A null Response_Obj
      // leaves the current list, or the empty view, in place.
      if (listResult.getIs_Success().equals("true")){
          if (listResult.getResponse_Obj()!=null){
              mAdapter.setNewData(listResult.getResponse_Obj());
          }
      }else {
          ToastUtils.getInstanc().showToast(listResult.getMessage());
      }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data, and that record is passed as a Serializable extra
        // under the key "bean".
        Intent intent=new Intent(mContext, CertDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("bean", mAdapter.getData().get(position));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
