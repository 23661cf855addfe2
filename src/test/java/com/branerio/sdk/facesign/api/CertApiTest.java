package com.branerio.sdk.facesign.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.RequestCallBack;

import com.caltevio.sign.TestSupport;
import com.caltevio.stubs.Servers;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertApiTest {

    @BeforeClass
    public static void ca() throws Exception {
        Servers.startAll(null);
    }

    static class Answer implements RequestCallBack {
        JSONObject data;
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

    @Test
    public void plainAndEnvelopedBodiesReachTheCaAndItsAnswerTheCallBack() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Answer plain = new Answer();
        CertApi.getProtocol(ctx, plain);
        TestSupport.await(() -> plain.data != null || plain.error != null);
        assertEquals("free_PIN_code_signing", plain.data.getString("protocolType"));
        assertTrue(plain.data.getString("content").startsWith("免密签署协议"));

        // v2 path, Base64 JSON in the envelope: the CA reads the voucher id out of it
        SdkManager.voucherId = "V-unknown";
        Answer wrapped = new Answer();
        CertApi.issueSm2PersonalCertByType(ctx, 3, "AAAA", "SM2", wrapped);
        TestSupport.await(() -> wrapped.data != null || wrapped.error != null);
        assertEquals("1001 凭证不存在", wrapped.error);
    }
}
