/*
 * Drives the personal-centre screens against servers started once per class. The sign-record list
 * must open the detail of s-0004. The certificate list must open the detail of the certificate
 * that DownLoadService fetched with 李娜's voucher. The class also checks that DownLoadService stops
 * itself when given a null intent, and that logout clears the stored phone and opens
 * LoginActivity. Robolectric records started activities without launching them, so the helpers
 * poll an adapter for an item, tap its row and build the target from the captured intent.
 */
package com.caltevio.sign.mvp.fragment.personfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;
import com.caltevio.sign.adapter.MyCertAdapter;
import com.caltevio.sign.adapter.SignrecordAdapter;
import com.caltevio.sign.mvp.activity.certdetail.CertDetailActivity;
import com.caltevio.sign.mvp.activity.home.HomeActivity;
import com.caltevio.sign.mvp.activity.login.LoginActivity;
import com.caltevio.sign.mvp.activity.mycert.MycertActivity;
import com.caltevio.sign.mvp.activity.recorddetail.SignRecordDetailActivity;
import com.caltevio.sign.mvp.activity.signrecord.SignRecordActivity;
import com.caltevio.sign.service.DownLoadService;
import com.caltevio.sign.utils.UserUtils;
import com.caltevio.stubs.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Started before any test in the class, so every list request made here has a server to answer
     * it.
     */
    @BeforeClass
    public static void servers() {
        Servers.startAll(null);
    }

    @Test
    public void signRecordsAndDetail() throws Exception {
        TestSupport.signIn();
        SignRecordActivity records = Robolectric.buildActivity(SignRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerview_signrecord);
        // indexOf gives -1 until s-0004 is among the returned records, so position keeps polling
        // until then.
        int at = position(() -> ((SignrecordAdapter) list.getAdapter()).getData().stream()
                .map(r -> r.getSign_Record_Guid()).toList().indexOf("s-0004"));
        SignRecordDetailActivity detail = open(records, list, at, SignRecordDetailActivity.class);
        assertEquals("办公楼装修工程评标", text(detail, R.id.tv_record_project_name));
    }

    /** The CA's seed holds 李娜's voucher: the app downloads her certificate and records it. */
    @Test
    public void myCertificatesAndDetail() throws Exception {
        String phone = "13800000002";
        // Replaces the signed-in user with the one the CA seed holds a voucher for. The voucher
        // lookup below uses this same phone number.
        UserUtils.setPhoneNum(phone);
        UserUtils.setUserCardNo("440304198506152344");
        UserUtils.setUserName("李娜");
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener hand the id back. On an error it stays
        // null, and the await below never sees it set.
        String[] voucher = new String[1];
        SdkManager.getInstance().getVoucherIdWithPhoneNo(app, phone, new GdcaResultListener() {
            public void onResultSuccess(String id) {
                voucher[0] = id;
            }

            public void onResultError(int code, String message) {
            }
        });
        TestSupport.await(() -> voucher[0] != null);
        // The service is given needSave false and the fetched voucher id. startCommand(0, 1)
        // delivers this intent with start id 1.
        Intent service = new Intent(app, DownLoadService.class).putExtra("needSave", false).putExtra("voucherId", voucher[0]);
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // the serial is kept once the certificate is on the device and its record sent
        TestSupport.await(() -> !UserUtils.getCertSerialNumber().isEmpty());
        String serial = UserUtils.getCertSerialNumber();

        MycertActivity certs = Robolectric.buildActivity(MycertActivity.class).setup().get();
        RecyclerView list = certs.findViewById(R.id.recyclerview_cert);
        // The certificate's row is found by the serial the service stored, not by a fixed
        // position.
        int at = position(() -> ((MyCertAdapter) list.getAdapter()).getData().stream()
                .map(r -> r.getCert_Serial_Number()).toList().indexOf(serial));
        CertDetailActivity detail = open(certs, list, at, CertDetailActivity.class);
        assertEquals(serial, text(detail, R.id.tv_cert_code));
        // contains rather than equals: the name field is expected to hold a subject string that
        // includes a CN part.
        assertTrue(text(detail, R.id.tv_cert_name).contains("CN=李娜"));
    }

    @Test
    public void downloadServiceRestartedWithoutItsIntentStops() {
        // Only create() is run, so the test calls onStartCommand itself with the null intent
        // Android passes when it restarts a sticky service.
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        service.onStartCommand(null, 0, 2);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        TestSupport.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.layout_bottom)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        TestSupport.click(home.findViewById(R.id.tv_logout));
        // login opens once the backend has answered Logout
        TestSupport.await(() -> LoginActivity.class.getName().equals(TestSupport.nextStarted(home)));
        // An empty phone number shows that the stored user was cleared.
        assertEquals("", UserUtils.getPhoneNum());
        assertTrue(home.isFinishing());
    }

    /** Awaits the list's answer: the position of the item looked for. */
    private static int position(IntSupplier position) throws Exception {
        // Evaluates the supplier until it gives a non-negative index, then once more for the
        // value. Both calls agree once the adapter's data has stopped changing.
        TestSupport.await(() -> position.getAsInt() >= 0);
        return position.getAsInt();
    }

    private static <T extends Activity> T open(Activity from, RecyclerView list, int at, Class<T> type) {
        // Lets pending main-thread work lay out the rows, so that a view holder exists at the
        // position.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        // Robolectric only records this start, so the target activity is built by hand from the
        // intent.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
