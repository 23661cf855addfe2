/*
 * Drives the login screen. It checks the phone, ID card and code fields, shows the warning row for
 * the first bad field, and passes valid input to LoginPresenter, which answers through the
 * LoginView callbacks. A code request also starts a countdown on the get-code label. After a
 * successful login it stores the returned profile in UserUtils, forwards the extras it was
 * launched with to HomeActivity, and finishes. When launched with the activity_destory flag, it
 * first closes other activities and sends the "activity_destory_pdf" broadcast.
 */
package com.caltevio.sign.mvp.activity.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltevio.sign.R;
import com.caltevio.sign.application.MyApplication;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.mvp.activity.home.HomeActivity;
import com.caltevio.sign.net.reposen.CheckLoginResult;
import com.caltevio.sign.net.reposen.GetVerificationCodeResult;
import com.caltevio.sign.utils.CountDownTimerUtils;
import com.caltevio.sign.utils.StringUtils;
import com.caltevio.sign.utils.UserUtils;
import com.caltevio.sign.utils.Validator;
import com.caltevio.sign.views.dialog.ToastDialog;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnFocusChangeListener {

    @BindView(R.id.imgv_home_logo)
    ImageView imgvHomeLogo;
    @BindView(R.id.edit_phone_num)
    EditText editPhoneNum;
    @BindView(R.id.edit_card_num)
    EditText editCardNum;
    @BindView(R.id.edit_code_num)
    EditText editCodeNum;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.layout_warn_phone)
    LinearLayout layoutWarnPhone;     //输入手机号码提示
    @BindView(R.id.layout_warn_icard)
    LinearLayout layoutWarnIcard;      //输入身份证号提示
    @BindView(R.id.layout_warn_code)
    LinearLayout layoutWarnCode;     //输入验证码提示
    /**
     * Runs its countdown on tvGetCode; it is created in initData.
     */
    private CountDownTimerUtils timer;
    /**
     * Extras from the launching intent, passed on to HomeActivity after login; null when the
     * intent carried none.
     */
    private Bundle mBundle;

    private ObjectAnimator animator;
    private int translateDistance = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData() {
        // A total of 60000 ms in 1000 ms steps gives 60 one-second updates of the label.
        timer = new CountDownTimerUtils(tvGetCode, 60000, 1000);
        if (getIntent() != null) {
            mBundle = getIntent().getExtras();
            // The flag defaults to false, so only intents that set it close the other activities,
            // which are named relative to this class's name, and send the broadcast.
            if (getIntent().getBooleanExtra("activity_destory", false)) {
                MyApplication.getInstance().destroyOtherActivity(this.getClass().getName());
                Intent intent = new Intent("activity_destory_pdf");
                sendBroadcast(intent);
            }
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        }
    }

    private void traslate(boolean hasFocus, EditText view, TextView tvWarn) {
        translateDistance = view.getMeasuredHeight() + 10;
        if (hasFocus) {
            animator = ObjectAnimator.ofFloat(tvWarn, "translationY", -translateDistance);
            animator.setDuration(500);
            animator.start();
        } else {
            if (StringUtils.isEmpty(view.getText().toString())) {
                animator = ObjectAnimator.ofFloat(tvWarn, "translationY", 0);
                animator.setDuration(500);
                animator.start();
            }
        }
    }

    /**
     * Serves both the get-code and submit clicks. All three fields are read and trimmed first, so
     * input made only of spaces counts as empty.
     */
    @OnClick({R.id.tv_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        String phone = editPhoneNum.getText().toString().trim();
        String idCardNo = editCardNum.getText().toString().trim();
        String code = editCodeNum.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                // An invalid phone shows the warning and sends nothing. The timer starts as soon
                // as the request is issued, without waiting for the reply, so it runs even if the
                // server later rejects the number.
                if (StringUtils.isEmpty(phone) || !Validator.isMobile(phone)) {
                    layoutWarnPhone.setVisibility(View.VISIBLE);
                } else {
                    layoutWarnPhone.setVisibility(View.INVISIBLE);
                    mPresenter.requestCode(phone);
                    timer.start();
                }
                break;
            case R.id.btn_submit:
                // Checks run in order: phone, then ID card, then code. Only the first field that
                // fails changes its warning, and warnings for later fields keep whatever
                // visibility they had. INVISIBLE keeps each warning's space in the layout.
                if (StringUtils.isEmpty(phone) || !Validator.isMobile(phone)) {
                    layoutWarnPhone.setVisibility(View.VISIBLE);
                } else {
                    layoutWarnPhone.setVisibility(View.INVISIBLE);
                    if (StringUtils.isEmpty(idCardNo) || !Validator.checkIdentityCode(idCardNo)) {
                        layoutWarnIcard.setVisibility(View.VISIBLE);
                    } else {
                        layoutWarnIcard.setVisibility(View.INVISIBLE);
                        if (StringUtils.isEmpty(code)) {
                            layoutWarnCode.setVisibility(View.VISIBLE);
                        } else {
                            layoutWarnCode.setVisibility(View.INVISIBLE);
                            // The ID card number was validated as typed, then upper-cased, so a
                            // lowercase letter such as x is sent as X.
                            mPresenter.login(phone, idCardNo.toUpperCase(), code, mContext);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Is_Success is a string, and only exactly "true" counts as success. A null or any other value
     * shows the server's message instead.
     */
    @Override
    public void onGetVerificationSuccess(GetVerificationCodeResult result) {
        if (result.getIs_Success() == null || !result.getIs_Success().equals("true")) {
            new ToastDialog(mContext).build()
                    .setMsg(result.getMessage())
                    .show();
        } else {
            // The message tells the user the verification code has been sent to their phone.
            new ToastDialog(mContext).build()
                    .setMsg("验证码已发送到您的手机")
                    .show();
            // If the reply carries the code itself, it is filled into the field so the user need
            // not type it. This reads Response_Obj without a null check.
            if (result.getResponse_Obj().getVerification_Code() != null) {
                editCodeNum.setText(result.getResponse_Obj().getVerification_Code());
            }
        }

    }

    @Override
    public void onCheckloginSuccess(CheckLoginResult result, String phone) {
        // Failure is judged the same way as in onGetVerificationSuccess: anything other than
        // "true" shows the server message and keeps the user on this screen.
        if (result.getIs_Success() == null || !result.getIs_Success().equals("true")) {
            new ToastDialog(mContext).build()
                    .setMsg(result.getMessage())
                    .show();
        } else {
            // The profile goes into UserUtils before navigating, so later screens can read it. The
            // phone comes from the request, not from the reply.
            UserUtils.setUserName(result.getResponse_Obj().getUser_Name());
            UserUtils.setUserType(result.getResponse_Obj().getRole_Id());
            UserUtils.setHeadId(result.getResponse_Obj().getHead_Portrait());
            UserUtils.setPhoneNum(phone);
            UserUtils.setUserCardNo(result.getResponse_Obj().getIDCardNo());
            Intent intent = new Intent(mContext, HomeActivity.class);
            if (mBundle != null) {
                intent.putExtras(mBundle);
            }
            startActivity(intent);
            // Finishing removes the login screen, so going back from HomeActivity does not return
            // here.
            finish();
        }
    }

}
