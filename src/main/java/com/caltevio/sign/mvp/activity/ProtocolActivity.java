/*
 * Shows the user agreement screen: sets the title and lets the back area close it.
 */
package com.caltevio.sign.mvp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caltevio.sign.R;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.base.BasePresenter;

/**
 * 用户协议: the agreement's text sits in the layout's LinearLayout.
 */
public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView title;
    @BindView(R.id.activity_handBid_ll)
    LinearLayout linearLayout;

    @Override
    protected int getLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen needs no presenter, so none is created.
        return null;
    }

    @Override
    protected void initData() {
        title.setText(R.string.protocol_title);
        // The back area is looked up by id rather than bound, and a click on it just finishes the
        // activity.
        findViewById(R.id.rela_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
