package com.caltevio.sign.mvp.activity.signenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltevio.sign.R;
import com.caltevio.sign.adapter.ItemEnterSignAdapter;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.net.beans.EnterSignBeans;
import com.caltevio.sign.views.MeasureListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SignEnterActivity extends BaseActivity<SignEnterPresenter> implements SignEnterView {
    @BindView(R.id.tv_title_center)
    TextView mTvTitle;
    @BindView(R.id.tv_item_name)
    TextView mTvItemName;
    @BindView(R.id.measureListView)
    MeasureListView mMeasureListView;
    private ItemEnterSignAdapter mAdapter;
    private String userName = "admin";
    /**
     * Passed unchanged through the presenter and model and attached to the launch intent as the
     * "LIC" extra; this class never reads its content.
     */
    private String copyRight = "SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLiUHbjadYueX9v51H9GgnjUhmNW1xPkB++KQqSv/VKLDsR8V6RvNmv0xyTLOrQoGzAT81iKFYb1SZ/Zera1cjGwQSq79AcI/N/6DgBIfpnlwiEiP2am/4w4+38lfUELaNFry8HbpbpTqV4sqXN1WpeJ7CHHwcDBnMVj8djMthFaapMFm/i6swvGEQ2JoygFU3W8onCO1AgMAD2SkxfJXM/mX1uF23u5oNhx5kpmkBkb3x6aD2yiupr6ji7hzsE6/Qng3l3AbK2vtwyJLdcl2md6r5JJO51PJS2vAlVxcmvGGVWEbHWAH22+t7LdPt+jENOIq5GN/n4KME0L/SFgUD1b8zb/8DFI+sDLA8bVOqHBiSgCNRP4FpYjl8hG/IVrYXOzDNrpoUGsPwMMlLKBA40uW8fXpxdRHfEuWC1PB9ruQ=";
    /**
     * The same path is both where the asset is copied and what the model later opens, so the two
     * stay in step only through this one field.
     */
    private String filePath = Constant.SDCARD_PATH + "/电信受理单.pdf";

    @Override
    protected int getLayout() {
        return R.layout.activity_sign_enter;
    }

    @Override
    protected SignEnterPresenter createPresenter() {
        return new SignEnterPresenter();
    }

    @Override
    protected void initData() {
        // Runs before anything else so the PDF is normally on disk before the sign button can be
        // pressed; the model launches nothing when the file is missing.
        copyFiles();
        mTvTitle.setText("定标电子签名");
        mTvItemName.setText("大鹏新区社区给水网改造工程（四期） -东涌社区");
        List<EnterSignBeans> list = new ArrayList<>();
        // Builds six unchecked sample rows with statuses 1 to 6; each name gets the index and then
        // "1" appended, so i = 2 adds "21".
        for (int i = 0; i < 6; i++) {
            EnterSignBeans beans = new EnterSignBeans();
            beans.setCheck(false);
            beans.setName("王小明" + i + "1");
            beans.setStatus(i + 1);
            list.add(beans);
        }
        mAdapter = new ItemEnterSignAdapter(mContext, list);
        mMeasureListView.setAdapter(mAdapter);
        mMeasureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // single selection: clear all, then check the clicked item
                for (EnterSignBeans mBean : mAdapter.getEntities()) {
                    mBean.setCheck(false);
                }
                mAdapter.getEntities().get(position).setCheck(true);
                // A full refresh is needed because the row that was checked before has changed as
                // well as the clicked one.
                mAdapter.notifyDataSetChanged();
            }
        });


    }


    @OnClick({R.id.rela_back, R.id.enter_sign, R.id.next})
    public void onViewClick(View view) {
        // The back id closes the screen, and the sign id starts the permission-then-open flow.
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.enter_sign:
                mPresenter.doOpenFile(this, userName, copyRight, filePath);
                break;
        }
    }

    private void copyFiles() {
        try {
            copyAssetsFileToSDCard("dx.pdf", filePath);
        } catch (IOException e) {

        }

    }

    /**
     * Copies the asset in 1024-byte chunks and stops when read returns no more bytes. It returns
     * at once if the destination already exists, so an existing file is never overwritten. mkdirs
     * creates any missing parent directories first.
     */
    private void copyAssetsFileToSDCard(String assetsFile, String desPath) throws IOException {
        File desFile = new File(desPath);
        if (desFile.exists()) {
            return;
        }
        desFile.getParentFile().mkdirs();
        OutputStream myOutput = new FileOutputStream(desPath);
        InputStream myInput = getAssets().open(assetsFile);
        byte[] buffer = new byte[1024];
        int length = myInput.read(buffer);
        while (length > 0) {
            myOutput.write(buffer, 0, length);
            length = myInput.read(buffer);
        }
        myOutput.flush();
        myInput.close();
        myOutput.close();
    }
}
