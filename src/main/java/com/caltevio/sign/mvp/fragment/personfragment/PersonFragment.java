/*
 * Shows the signed-in user's profile screen. On setup it fills in the name, avatar and card number
 * from UserUtils and asks the presenter to fetch the certificate serial number. Taps on the four
 * bound views either open another screen directly or start logout through the presenter. The
 * server's logout reply comes back through onLogout.
 */
package com.caltevio.sign.mvp.fragment.personfragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltevio.sign.R;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.base.BaseFragment;
import com.caltevio.sign.mvp.activity.ProtocolActivity;
import com.caltevio.sign.mvp.activity.login.LoginActivity;
import com.caltevio.sign.mvp.activity.mycert.MycertActivity;
import com.caltevio.sign.mvp.activity.signrecord.SignRecordActivity;
import com.caltevio.sign.net.reposen.LogoutResult;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;

public class PersonFragment extends BaseFragment<PersonPresenter> implements PersonView, View.OnClickListener {

    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_card_num)
    TextView tvUserCardNum;

    private String filePath = Constant.SDCARD_PATH + "/示例.pdf";

    @Override
    protected int getLayout() {
        return R.layout.fragment_person;
    }

    @Override
    protected PersonPresenter createPresenter() {
        return new PersonPresenter();
    }

    @Override
    protected void initData(View rootView) {
        tvUserName.setText(UserUtils.getUserName());
        imageAvatar.setImageResource(R.mipmap.header_logo);
        tvUserCardNum.setText(UserUtils.getUserCardNo());
        // The model saves the serial number through UserUtils; nothing on this screen is refreshed
        // when it arrives.
        mPresenter.getCertSernum(mContext);
    }

    /**
     * Local user info is cleared and the login screen opened whatever the server answered. The
     * toast appears only when Is_Success is not the string "true"; for example, "false" shows the
     * server's message after navigation.
     */
    @Override
    public void onLogout(LogoutResult logoutResult) {
        UserUtils.removeUserInfo();
        startActivity(new Intent(mContext, LoginActivity.class));
        getActivity().finish();
        if (!logoutResult.getIs_Success().equals("true")) {
            ToastUtils.getInstanc().showToast(logoutResult.getMessage());
        }
    }

    /**
     * ButterKnife sends clicks on these four ids here. The first three open screens at once, while
     * logout waits for the server reply before leaving.
     */
    @OnClick({R.id.layout_sign_record, R.id.layout_protocol, R.id.layout_my_cert, R.id.tv_logout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_sign_record:
                startActivity(new Intent(getContext(),SignRecordActivity.class));
                break;
            case R.id.layout_protocol:
                startActivity(new Intent(getContext(), ProtocolActivity.class));
                break;
            case R.id.layout_my_cert:
                startActivity(new Intent(getContext(), MycertActivity.class));
                break;
            case R.id.tv_logout:
                mPresenter.logOut(getActivity());
        }
    }
}
