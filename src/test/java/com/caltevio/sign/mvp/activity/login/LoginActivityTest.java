package com.caltevio.sign.mvp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltevio.sign.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void fill(LoginActivity login, String phone, String idCard, String code) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
        ((EditText) login.findViewById(R.id.edit_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_card_num)).setText(idCard);
        ((EditText) login.findViewById(R.id.edit_code_num)).setText(code);
    }

    private static int shown(LoginActivity login, int id) {
        return login.findViewById(id).getVisibility();
    }

    @Test
    public void formChecksShowTheirWarningsAndSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.tv_get_code);

        fill(login, "1380000000", "", "");
        getCode.performClick();
        assertEquals(View.VISIBLE, shown(login, R.id.layout_warn_phone));
        assertEquals("获取验证码", getCode.getText().toString());

        fill(login, "13800000001", "110105194912310021", "");
        login.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.INVISIBLE, shown(login, R.id.layout_warn_phone));
        assertEquals(View.VISIBLE, shown(login, R.id.layout_warn_icard));

        fill(login, "13800000001", "11010519491231002x", "");
        login.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.INVISIBLE, shown(login, R.id.layout_warn_icard));
        assertEquals(View.VISIBLE, shown(login, R.id.layout_warn_code));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
