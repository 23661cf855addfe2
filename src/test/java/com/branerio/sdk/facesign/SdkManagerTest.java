/*
 * Tests SdkManager flows against the local servers started once for the class: looking up a
 * voucher by phone, creating and reading an SM2 certificate, signing a hash, and the login check.
 * Listeners write into the shared got array, and the test waits until one slot is set. Calls that
 * are checked without waiting give their answer before they return.
 */
package com.branerio.sdk.facesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.branerio.sdk.facesign.model.SignP7;

import com.caltevio.sign.TestSupport;
import com.caltevio.stubs.Servers;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SdkManager sdk = SdkManager.getInstance();
    /**
     * Shared by all the listener factories, so only one request can be in flight at a time.
     */
    private final Object[] got = new Object[2]; // success value, error text

    @BeforeClass
    public static void ca() throws Exception {
        Servers.startAll(null);
    }

    private GdcaResultListener result() {
        // Both slots are cleared before the listener is handed out, so an answer from an earlier
        // call cannot satisfy the next wait.
        got[0] = got[1] = null;
        return new GdcaResultListener() {
            @Override
            public void onResultSuccess(String s) {
                got[0] = s;
            }

            @Override
            public void onResultError(int code, String message) {
                // Errors are flattened to code, a space and the message, so one string comparison
                // checks both.
                got[1] = code + " " + message;
            }
        };
    }

    private GdcaCertResultListener certResult() {
        got[0] = got[1] = null;
        return new GdcaCertResultListener() {
            @Override
            public void onResultSuccess(GdcaCertModel model) {
                got[0] = model;
            }

            @Override
            public void onResultError(int code, String message) {
                got[1] = code + " " + message;
            }
        };
    }

    private void answered() throws InterruptedException {
        // Blocks through TestSupport.await until either slot is filled.
        TestSupport.await(() -> got[0] != null || got[1] != null);
    }

    @Test
    public void voucherOfAKnownPhoneAndErrorForAnUnknownOne() throws Exception {
        sdk.getVoucherIdWithPhoneNo(ctx, TestSupport.VOUCHER_PHONE, result());
        answered();
        assertTrue(((String) got[0]).startsWith("V"));
        sdk.getVoucherIdWithPhoneNo(ctx, "13900000009", result());
        answered();
        assertEquals("1001 该手机号没有凭证", got[1]);
    }

    @Test
    public void createdCertGivesItsInfoAndSignsAHash() throws Exception {
        sdk.getVoucherIdWithPhoneNo(ctx, TestSupport.VOUCHER_PHONE, result());
        answered();
        String voucherId = (String) got[0];
        sdk.getSM2DoubleCertInfo(ctx, voucherId, 3, certResult());
        // Before creation no certificate exists, and the answer arrives before the call returns,
        // since no wait precedes this check.
        assertEquals(SdkManager.NO_CERT + " 本地无证书", got[1]);

        sdk.createSM2DoubleCert(ctx, voucherId, 3, result());
        answered();
        // Creation answers with the voucher id it was given.
        assertEquals(voucherId, got[0]);
        sdk.getSM2DoubleCertInfo(ctx, voucherId, 3, certResult());
        GdcaCertModel model = (GdcaCertModel) got[0];
        assertEquals("李娜", model.getPersonName());
        assertTrue(model.getCertName().contains("SERIALNUMBER=440304198506152344"));
        assertTrue(model.getCertIssuerName().contains("CN=Caltevio Test SM2 CA"));
        // 300L keeps the product in long arithmetic: 300 days are 25,920,000,000 ms, which is
        // beyond the int range. The certificate must therefore outlive 300 days from now.
        assertTrue(Long.parseLong(model.getEndDate()) > System.currentTimeMillis() + 300L * 24 * 3600 * 1000);

        List<SignP7>[] p7 = new List[1];
        sdk.signHash(ctx, "aGFzaA==", voucherId, 3, new GdcaSignResultListener() {
            @Override
            public void onResultSuccess(List<SignP7> list) {
                p7[0] = list;
            }

            @Override
            public void onResultError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        CMSSignedData signed = new CMSSignedData(Base64.decode(p7[0].get(0).getP7(), Base64.NO_WRAP));
        // The signed content is the Base64 text itself as UTF-8, not its decoded bytes.
        assertEquals("aGFzaA==", new String((byte[]) signed.getSignedContent().getContent(), "UTF-8"));
        SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
        X509CertificateHolder cert = (X509CertificateHolder) signed.getCertificates().getMatches(signer.getSID()).iterator().next();
        // Serial numbers are compared as upper-case hexadecimal, the form the model reports.
        assertEquals(model.getCertSerialNumber(), cert.getSerialNumber().toString(16).toUpperCase());
        // The signer info is verified against the embedded certificate, with BouncyCastle given as
        // a provider object rather than by name.
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(new BouncyCastleProvider()).build(cert)));
    }

    @Test
    public void checkLoginIsRefused() throws Exception {
        String[] error = new String[1];
        sdk.checkLogin(ctx, new GdcaLoginListener() {
            @Override
            public void onLoginSuccess(int resultCode) {
                error[0] = "accepted";
            }

            @Override
            public void onLoginError(int code, String message) {
                error[0] = code + " " + message;
            }
        });
        TestSupport.await(() -> error[0] != null);
        // The server refuses the app check with code 4001 and a fixed message.
        assertEquals("4001 应用校验失败：无法核验应用授权", error[0]);
    }
}
