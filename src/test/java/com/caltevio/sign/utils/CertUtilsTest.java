/*
 * Tests CertUtils against the CA server started once per class. Personal and then organisation
 * certificates downloaded for TestSupport.VOUCHER_PHONE must be readable through the SDK
 * afterwards. A phone with no voucher must produce a failure toast.
 */
package com.caltevio.sign.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.branerio.sdk.facesign.GdcaCertResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.GdcaCertModel;

import com.caltevio.sign.TestSupport;
import com.caltevio.stubs.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertUtilsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void ca() throws Exception {
        Servers.startAll(null);
    }

    /** The certificate kept on the device for the voucher the SDK last asked the CA for. */
    private GdcaCertModel kept(int certType) {
        GdcaCertModel[] got = new GdcaCertModel[1];
        if (SdkManager.voucherId != null) {
            SdkManager.getInstance().getSM2DoubleCertInfo(ctx, SdkManager.voucherId, certType, new GdcaCertResultListener() {
                @Override
                public void onResultSuccess(GdcaCertModel model) {
                    got[0] = model;
                }

                @Override
                public void onResultError(int code, String message) {
                }
            });
        }
        return got[0];
    }

    @Test
    public void personalAndOrgCertsAreLeftOnTheDevice() throws Exception {
        // Cleared first, so kept stays null until this download has set a voucher id.
        SdkManager.voucherId = null;
        CertUtils.downLoadPersonalCert(ctx, TestSupport.VOUCHER_PHONE);
        TestSupport.await(() -> kept(3) != null);
        String personal = SdkManager.voucherId;
        assertEquals("李娜", kept(3).getPersonName());

        CertUtils.downLoadOrgCert(ctx, TestSupport.VOUCHER_PHONE);
        TestSupport.await(() -> kept(4) != null);
        // The organisation download must have replaced the personal voucher id with a different
        // one.
        assertNotEquals(personal, SdkManager.voucherId);
        assertEquals("4", kept(4).getCertType());
    }

    @Test
    public void aPhoneWithoutVoucherIsToldNotDropped() throws Exception {
        // Lets the app's startup check finish before this download starts.
        TestSupport.awaitStartupCheck();
        CertUtils.downLoadPersonalCert(ctx, "13900000009");
        // String.valueOf turns a missing toast into "null", so startsWith doesn't throw while
        // polling.
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取凭证失败"));
    }
}
