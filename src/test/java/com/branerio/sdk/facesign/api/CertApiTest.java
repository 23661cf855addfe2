/*
 * Drives CertApi requests against the local CA servers started once for the class, and waits for
 * each callback. One test goes from an SMS code to a certificate for a freshly made SM2 key, then
 * finds that certificate in the listing. The other test checks a plain request and one whose body
 * travels in an envelope.
 */
package com.branerio.sdk.facesign.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.RequestCallBack;

import com.caltevio.sign.TestSupport;
import com.caltevio.stubs.Servers;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

@RunWith(RobolectricTestRunner.class)
public class CertApiTest {

    @BeforeClass
    public static void ca() throws Exception {
        Servers.startAll(null);
    }

    static class Answer implements RequestCallBack {
        JSONObject data;
        /**
         * Either field being set ends the wait in ask; the error holds the code and message joined
         * by a space.
         */
        String error;

        @Override
        public void onSuccess(JSONObject data) {
            this.data = data;
        }

        @Override
        public void onError(int code, String message) {
            error = code + " " + message;
        }
    }

    interface Call {
        /**
         * Lets a lambda start a request that may throw checked exceptions.
         */
        void send(Answer answer) throws Exception;
    }

    private static Answer ask(Call call) throws Exception {
        Answer answer = new Answer();
        // The request starts first, then the wait polls until the callback fills data or error.
        call.send(answer);
        TestSupport.await(() -> answer.data != null || answer.error != null);
        return answer;
    }

    @Test
    public void smsCodeLetsTheVoucherHaveACertificateThatItsInfoLists() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String voucher = "V100001"; // 李娜's, in the CA stand-in's data
        JSONObject sms = ask(a -> CertApi.issueSmsCode(ctx, voucher, a)).data;
        assertEquals("1006 短信验证码错误",
                ask(a -> CertApi.validatePartnerSmsCode(ctx, sms.getString("uuid"), "000000x", voucher, a)).error);
        // These static SdkManager fields are set before the certificate request below, using the
        // uuid from a successful validation.
        SdkManager.voucherId = voucher;
        SdkManager.smsCodeValidUuid = ask(a -> CertApi.validatePartnerSmsCode(ctx, sms.getString("uuid"),
                sms.getString("smsCode"), voucher, a)).data.getString("smsCodeValidUuid");

        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        // The sm2p256v1 curve comes from the BouncyCastle provider passed in, not from the
        // platform's default providers.
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        byte[] publicKey = g.generateKeyPair().getPublic().getEncoded();
        JSONObject cert = ask(a -> CertApi.issueSm2PersonalCertByKey(ctx, Base64.encodeToString(publicKey, Base64.NO_WRAP),
                "app", "SM2", a)).data;
        // The issued certificate must hold exactly the submitted public key, compared as encoded
        // SubjectPublicKeyInfo bytes.
        assertArrayEquals(publicKey, new X509CertificateHolder(Base64.decode(cert.getString("signCert"), Base64.NO_WRAP))
                .getSubjectPublicKeyInfo().getEncoded());

        JSONArray certs = ask(a -> CertApi.getCertInfo(ctx, 0, 3, a)).data.getJSONArray("certs");
        boolean listed = false;
        for (int i = 0; i < certs.length(); i++) {
            // The new certificate's uuid must appear among the listed ones; |= keeps a match once
            // it is found.
            listed |= certs.getJSONObject(i).getString("certUuid").equals(cert.getString("certUuid"));
        }
        assertTrue(listed);
    }

    @Test
    public void plainAndEnvelopedBodiesReachTheCaAndItsAnswerTheCallBack() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Answer plain = new Answer();
        CertApi.getProtocol(ctx, plain);
        TestSupport.await(() -> plain.data != null || plain.error != null);
        // The plain request returns the protocol type and text directly in data.
        assertEquals("free_PIN_code_signing", plain.data.getString("protocolType"));
        assertTrue(plain.data.getString("content").startsWith("免密签署协议"));

        // v2 path, Base64 JSON in the envelope: the CA reads the voucher id out of it
        SdkManager.voucherId = "V-unknown";
        Answer wrapped = new Answer();
        CertApi.issueSm2PersonalCertByType(ctx, 3, "AAAA", "SM2", wrapped);
        TestSupport.await(() -> wrapped.data != null || wrapped.error != null);
        // A voucher the CA does not know gives error 1001.
        assertEquals("1001 凭证不存在", wrapped.error);
    }
}
