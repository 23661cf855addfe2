/*
 * Exercises LoginActivity's form. Local checks on phone, ID card and code show their warning
 * layouts and start nothing. Against the backend from Servers, a requested code is filled into the
 * code field. A code one higher is refused with the server's message in a dialog, and the real
 * code opens HomeActivity and saves the user's name and card.
 */
package com.caltevio.sign.mvp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;
import com.caltevio.sign.mvp.activity.home.HomeActivity;
import com.caltevio.sign.utils.UserUtils;
import com.caltevio.stubs.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void servers() {
        Servers.startAll(null);
    }

    /** The message of the dialog shown last (ToastDialog is an AlertDialog). */
    private static String dialogText() {
        // Returns null when the latest dialog is missing or is not an AlertDialog; String.valueOf
        // turns a null message into "null" rather than failing.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()) : null;
    }

    /**
     * Sets all three fields on each call, so an empty string clears what an earlier step typed.
     */
    private static void fill(LoginActivity login, String phone, String idCard, String code) {
        ((EditText) login.findViewById(R.id.edit_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_card_num)).setText(idCard);
        ((EditText) login.findViewById(R.id.edit_code_num)).setText(code);
    }

    /**
     * Returns the View visibility constant of the view with the given id.
     */
    private static int shown(LoginActivity login, int id) {
        return login.findViewById(id).getVisibility();
    }

    @Test
    public void formChecksShowTheirWarningsAndSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.tv_get_code);

        // Ten digits fail the phone check, and the get-code label stays unchanged, so no countdown
        // began.
        fill(login, "1380000000", "", "");
        TestSupport.click(getCode);
        assertEquals(View.VISIBLE, shown(login, R.id.layout_warn_phone));
        assertEquals("获取验证码", getCode.getText().toString());

        // The phone now passes and its warning returns to INVISIBLE, while this ID card, ending in
        // a digit, fails its check.
        fill(login, "13800000001", "110105194912310021", "");
        TestSupport.click(login.findViewById(R.id.btn_submit));
        assertEquals(View.INVISIBLE, shown(login, R.id.layout_warn_phone));
        assertEquals(View.VISIBLE, shown(login, R.id.layout_warn_icard));

        // The same digits ending in a lowercase x pass the card check, so the empty code is what
        // gets flagged next.
        fill(login, "13800000001", "11010519491231002x", "");
        TestSupport.click(login.findViewById(R.id.btn_submit));
        assertEquals(View.INVISIBLE, shown(login, R.id.layout_warn_icard));
        assertEquals(View.VISIBLE, shown(login, R.id.layout_warn_code));
        // No submission passed every check, so no activity was started.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void codeFromTheBackendLogsInAndAWrongOneShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText code = login.findViewById(R.id.edit_code_num);
        fill(login, TestSupport.PHONE, TestSupport.ID_CARD, "");
        TestSupport.click(login.findViewById(R.id.tv_get_code));
        // The backend's code arrives asynchronously and is put into the field, so the field's
        // length is polled.
        TestSupport.await(() -> code.length() > 0);
        String right = code.getText().toString();

        // Makes a different six-digit code by adding one, wrapping at a million and zero-padding,
        // so 123456 becomes 123457 and 999999 becomes 000000.
        fill(login, TestSupport.PHONE, TestSupport.ID_CARD, String.format("%06d", (Integer.parseInt(right) + 1) % 1000000));
        TestSupport.click(login.findViewById(R.id.btn_submit));
        TestSupport.await(() -> "验证码错误".equals(dialogText()));
        // A refused code starts nothing.
        assertNull(TestSupport.nextStarted(login));

        fill(login, TestSupport.PHONE, TestSupport.ID_CARD, right);
        TestSupport.click(login.findViewById(R.id.btn_submit));
        TestSupport.await(() -> TestSupport.nextStarted(login) != null);
        // After a successful login, the user's name and card are read back from UserUtils.
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(login));
        assertEquals(TestSupport.NAME, UserUtils.getUserName());
        assertEquals(TestSupport.ID_CARD, UserUtils.getUserCardNo());
    }
}
