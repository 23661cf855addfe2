/*
 * Drives the signing screen end to end against the servers from Servers.startAll. A report detail
 * fetched through CertPresenter opens SignActivity. A first sign with no voucher yields a
 * DownLoadService start that creates the certificate, and a second sign goes on to the hash step.
 * The backend records are then checked through MycertActivity and a direct GetCertApplyRecord
 * call. A second test feeds handwriting results straight into onActivityResult and checks that the
 * screen lock is released.
 */
package com.caltevio.sign.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branerio.sdk.facesign.GdcaCertResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;
import com.caltevio.sign.adapter.MyCertAdapter;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.mvp.activity.mycert.MycertActivity;
import com.caltevio.sign.mvp.fragment.certfragment.CertModel;
import com.caltevio.sign.mvp.fragment.certfragment.CertPresenter;
import com.caltevio.sign.mvp.fragment.certfragment.CertView;
import com.caltevio.sign.net.reposen.GetCertApplyRecordResult;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.reposen.GetSignReportListResult;
import com.caltevio.sign.net.requestbean.GetCertApplyRecordRequest;
import com.caltevio.sign.service.DownLoadService;
import com.caltevio.sign.utils.MD5;
import com.caltevio.stubs.Servers;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /**
     * Runs once for the class, so every test here talks to the same running servers.
     */
    @BeforeClass
    public static void servers() {
        Servers.startAll(null);
    }

    /** 张伟 gets his CA voucher here (CA state lives for the run), so all in one method. */
    @Test
    public void signGetsACertificateThenReachesSignHash() throws Exception {
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        CertModel model = new CertModel();
        CertPresenter presenter = new CertPresenter();
        GetSignReportDetailResult[] report = new GetSignReportDetailResult[1];
        // Only the detail callback matters; report is a one-slot array so that the anonymous view
        // can fill it from the callback.
        presenter.attachView(new CertView() {
            public void onGetReportList(GetSignReportListResult r) {
            }

            public void onGetReportDetail(GetSignReportDetailResult r) {
                report[0] = r;
            }
        });
        model.requestReportDetail("p-0001", "u-0001", "s-0003", app, presenter);
        TestSupport.await(() -> report[0] != null);
        // toPdfActivity builds the intent that SignActivity is started with; the intent is taken
        // from the application's started activities rather than launched.
        model.toPdfActivity(new File(Constant.SDCARD_PATH, "szcalibrate.pdf"), app, report[0]);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        assertEquals("技术评审报告", ((TextView) sign.findViewById(R.id.tv_report_name)).getText().toString());
        assertEquals(TestSupport.NAME, ((TextView) sign.findViewById(R.id.tv_title_center)).getText().toString());
        // The voucher check at creation fails for a user who has none yet, so this toast is
        // expected before any sign.
        assertTrue(ShadowToast.showedToast("授权码无效"));

        // no voucher yet: the CA gives one; DownLoadService makes the certificate and saves its records
        TestSupport.click(sign.findViewById(R.id.rala_sign));
        // The CA answer comes back on another thread; the service start is only peeked here so
        // that it can be taken on the next line.
        TestSupport.await(() -> Shadows.shadowOf(app).peekNextStartedService() != null);
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        // needSave true is the path that also writes the download records checked at the end of
        // the test.
        assertTrue(service.getBooleanExtra("needSave", false));
        String voucher = service.getStringExtra("voucherId");
        // Robolectric does not run started services, so the service is created and handed the
        // intent by hand.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        GdcaCertModel[] cert = new GdcaCertModel[1];
        // Polls the SDK on each loop until the certificate made for this voucher can be read. The
        // listener fills cert[0] on success, and errors are simply retried until await's 20 second
        // limit.
        TestSupport.await(() -> {
            SdkManager.getInstance().getSM2DoubleCertInfo(app, voucher, 3, new GdcaCertResultListener() {
                public void onResultSuccess(GdcaCertModel m) {
                    cert[0] = m;
                }

                public void onResultError(int code, String message) {
                }
            });
            return cert[0] != null;
        });

        // the second sign reaches signHash, which fails on the engine's null document hash (no licence)
        ShadowLooper.idleMainLooper();
        // Idling first lets the first sign's posted work finish; TestSupport.click resets the
        // ButterKnife one-click flag that the first click left off.
        TestSupport.click(sign.findViewById(R.id.rala_sign));
        // String.valueOf turns a still-null toast into "null", so the wait keeps polling instead
        // of throwing.
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("java.lang.NullPointerException"));

        // the backend's records: my certificates lists the download, GetCertApplyRecord the apply
        MycertActivity certs = Robolectric.buildActivity(MycertActivity.class).setup().get();
        // The adapter's data loads asynchronously, so the match on the serial number is polled.
        MyCertAdapter adapter = (MyCertAdapter) ((RecyclerView) certs.findViewById(R.id.recyclerview_cert)).getAdapter();
        TestSupport.await(() -> adapter.getData().stream()
                .anyMatch(r -> cert[0].getCertSerialNumber().equals(r.getCert_Serial_Number())));
        GetCertApplyRecordResult[] applied = new GetCertApplyRecordResult[1];
        // The request is signed the way the app signs it: a Sign header holding the MD5 of the
        // JSON body followed by ComParamContact.MD5_SECRET.
        String json = new GetCertApplyRecordRequest(TestSupport.ID_CARD, TestSupport.PHONE, "0").toString();
        EasyHttp.post(UrlUtils.PROCESS_DATA).headers(new HttpHeaders("Sign", MD5.encode(json + ComParamContact.MD5_SECRET)))
                .upJson(json).execute(new SimpleCallBack<GetCertApplyRecordResult>() {
                    public void onError(ApiException e) {
                    }

                    public void onSuccess(GetCertApplyRecordResult r) {
                        applied[0] = r;
                    }
                });
        TestSupport.await(() -> applied[0] != null);
        // The apply record is matched to the certificate through its end timestamp, since the
        // serial number is not compared here.
        assertTrue(applied[0].getResponse_Obj().stream().anyMatch(r -> cert[0].getEndDate().equals(r.getCert_End_Timestamp())));
    }

    /** Back from the handwriting stamps nothing; a stamp that the engine refuses says so; both unlock the screen. */
    @Test
    public void handwritingResultUnlocksTheScreen() {
        // A minimal report with one sign location on page 1, enough for SignActivity to start from
        // the bean extra.
        GetSignReportDetailResult report = new Gson().fromJson("{\"Response_Obj\":{\"Report_Name\":\"r\",\"Sign_Result_Id\":\"0\","
                + "\"Sign_Location\":[{\"Page_Start\":\"1\",\"Page_End\":\"1\",\"X\":\"10\",\"Y\":\"10\",\"Width\":\"50\",\"Height\":\"20\"}]}}",
                GetSignReportDetailResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class).putExtra("bean", report);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        sign.lockScreen();
        // Request code 1 with RESULT_CANCELED and no data is the user leaving the handwriting
        // screen.
        sign.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(sign.isLocked);
        assertFalse(ShadowToast.showedToast("签名失败"));

        sign.lockScreen();
        // An empty intent carries no extras, so the stamp is refused and the failure toast
        // appears; the lock is still released afterwards.
        sign.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowToast.showedToast("签名失败"));
        assertFalse(sign.isLocked);
    }
}
