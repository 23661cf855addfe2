/*
 * Tests the pending-report list on the home screen against servers that Servers.startAll starts
 * once per class. The signed-in user sees reports s-0001 to s-0003, and switching the stored user
 * then resuming reloads the list into its empty view. Tapping the first two reports toasts why
 * they can't be signed. The third report, or a type 7 push naming it, starts SignActivity with its
 * detail bean and the PDF at szcalibrate.pdf under Constant.SDCARD_PATH. The list fills
 * asynchronously, so lookups poll with TestSupport.await.
 */
package com.caltevio.sign.mvp.fragment.certfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;
import com.caltevio.sign.adapter.ReportlistAdapter;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.mvp.activity.SignActivity;
import com.caltevio.sign.mvp.activity.home.HomeActivity;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.reposen.GetSignReportListResult;
import com.caltevio.sign.utils.UserUtils;
import com.caltevio.stubs.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CertFragmentTest {

    /**
     * Runs before any test in the class, so the list requests have servers to answer them.
     */
    @BeforeClass
    public static void servers() {
        Servers.startAll(null);
    }

    private static RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.recyclerview_db);
    }

    /**
     * Reads the adapter's data rather than the views, so it reflects the server's answer even
     * before rows are laid out.
     */
    private static List<String> guids(HomeActivity home) {
        List<String> guids = new ArrayList<>();
        for (GetSignReportListResult.ResponseObjBean report : ((ReportlistAdapter) list(home).getAdapter()).getData()) {
            guids.add(report.getSign_Record_Guid());
        }
        return guids;
    }

    /** 张伟 signed in (permissions granted), HomeActivity started with the intent, his list loaded. */
    private static HomeActivity home(Intent intent) throws InterruptedException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TestSupport.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Callers rely on all three of the user's reports being in the adapter on return.
        TestSupport.await(() -> guids(home).size() == 3);
        return home;
    }

    private static void assertOpensSignActivity(HomeActivity home) throws InterruptedException {
        // The start can follow a network call, so the test polls until some activity has been
        // started and only then takes it with getNextStartedActivity.
        TestSupport.await(() -> TestSupport.nextStarted(home) != null);
        Intent sign = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        GetSignReportDetailResult bean = (GetSignReportDetailResult) sign.getSerializableExtra("bean");
        assertEquals("s-0003", bean.getResponse_Obj().getSign_Record_Guid());
        // The intent's data must be this fixed file, and the length check shows that content was
        // written to it.
        File pdf = new File(Constant.SDCARD_PATH, "szcalibrate.pdf");
        assertEquals(Uri.fromFile(pdf), sign.getData());
        assertTrue(pdf.length() > 0);
    }

    @Test
    public void listsTheUsersPendingReportsOrTheEmptyView() throws Exception {
        // The controller is kept so that the same activity can later be paused and resumed after
        // the user changes.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        TestSupport.signIn();
        HomeActivity home = controller.setup().get();
        TestSupport.await(() -> guids(home).size() == 3);
        assertEquals(Arrays.asList("s-0001", "s-0002", "s-0003"), guids(home));

        // These three setters replace the user stored by signIn with a second user, whose list is
        // expected to come back empty.
        UserUtils.setPhoneNum("13800000002");
        UserUtils.setUserCardNo("440304198506152344");
        UserUtils.setUserName("李娜");
        controller.pause().resume(); // the list is asked for again on resume
        // Waits for an empty adapter with exactly one child, the empty view, whose text is checked
        // next.
        TestSupport.await(() -> guids(home).isEmpty() && list(home).getChildCount() == 1);
        assertEquals("暂无数据", ((TextView) list(home).getChildAt(0)).getText().toString());
    }

    @Test
    public void tapsToastWhyAReportCantBeSignedAndOpenTheReadyOne() throws Exception {
        HomeActivity home = home(new Intent());
        String[] toasts = {"尚未生成评标报告", "尚未下达签名指令"};
        // Taps s-0001, s-0002 and s-0003 in that order. Each of the first two must produce its
        // matching toast, and the last tap leads into assertOpensSignActivity.
        for (int i = 0; i < 3; i++) {
            // Waits for three laid-out rows before each tap, so that
            // findViewHolderForAdapterPosition finds a holder.
            TestSupport.await(() -> list(home).getChildCount() == 3);
            // The position is looked up by guid, so the order in which the server returns reports
            // doesn't matter.
            list(home).findViewHolderForAdapterPosition(guids(home).indexOf("s-000" + (i + 1))).itemView.performClick();
            if (i < 2) {
                String toast = toasts[i];
                // Copied into an effectively final local so the lambda can capture it.
                TestSupport.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        assertOpensSignActivity(home);
    }

    @Test
    public void aType7PushOpensThatReport() throws Exception {
        // The JSON goes under the key a JPush extra uses, for the started HomeActivity to read. It
        // holds message type 7 and the project, report and user guids.
        Intent push = new Intent().putExtra("cn.jpush.android.EXTRA", "{\"message_type_id\":\"7\",\"extras\":"
                + "{\"BidProj_Guid\":\"p-0001\",\"Sign_Record_Guid\":\"s-0003\",\"User_Guid\":\"u-0001\"}}");
        assertOpensSignActivity(home(push));
    }
}
