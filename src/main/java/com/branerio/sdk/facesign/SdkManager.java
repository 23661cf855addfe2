/*
 * Singleton front of the CA SDK, with all state held in static fields. Login and voucher calls go
 * through call() to HttpClient, whose answers arrive on the main thread and are forwarded to the
 * listener. createSM2DoubleCert makes a key pair, sends the public key through CertApi, and writes
 * the key, sign and enc files that file() names. getSM2DoubleCertInfo and signHash read those
 * files back later. init must run before checkLogin so that the app id and secret are set.
 */
package com.branerio.sdk.facesign;

import android.content.Context;
import android.util.Base64;

import com.branerio.sdk.facesign.api.CertApi;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.SignP7;
import com.branerio.sdk.facesign.utils.ApiEnvelope;
import com.branerio.sdk.facesign.utils.HttpClient;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The CA SDK: vouchers and the app check at the CA, SM2 double certificates made and kept on the
 * device (files named by voucher id and certificate type under getFilesDir()/gdca), hash signing.
 */
public class SdkManager {

    /**
     * HttpClient already uses -1 for transport and parse failures, so the local failures take -2
     * and -3.
     */
    public static final int ERROR = -2;
    public static final int NO_CERT = -3;

    /** The voucher the CertApi calls go out with. */
    public static String voucherId;
    public static String smsCodeValidUuid;

    private static final SdkManager INSTANCE = new SdkManager();
    /**
     * Passed directly to each key, signer and digest lookup, so SM2 and SM3 come from Bouncy
     * Castle.
     */
    private static final Provider BC = new BouncyCastleProvider();
    private static boolean publicSite;
    private static String appId;
    private static String appSecret;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /** true: the production site, false: the test site. */
    public static void setPublicSite(boolean isPublic) {
        publicSite = isPublic;
    }

    /**
     * Only stores the id and secret; ctx is not used. Before this call both are null.
     */
    public static void init(Context ctx, String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    /** The CA's check of the app id and secret. */
    public void checkLogin(Context ctx, final GdcaLoginListener listener) {
        // The answer's data is ignored; any code-0 answer counts as a successful login.
        call(ctx, "app/checkLogin", json("appId", appId, "appSecret", appSecret), new RequestCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onLoginSuccess(0);
            }

            @Override
            public void onError(int code, String message) {
                listener.onLoginError(code, message);
            }
        });
    }

    public void getVoucherIdWithPhoneNo(Context ctx, String phoneNo, GdcaResultListener listener) {
        // voucher() hands back the answer's voucherId, or "" when the field is absent.
        call(ctx, "voucher/getVoucherIdByPhone", json("phoneNo", phoneNo), voucher(listener));
    }

    public void getOrgVoucherId(Context ctx, String phoneNo, String businessId, GdcaResultListener listener) {
        call(ctx, "voucher/getOrgVoucherId", json("phoneNo", phoneNo, "businessId", businessId), voucher(listener));
    }

    /**
     * Makes an SM2 key pair, has the CA issue the sign and encryption certificates on its public
     * key, and keeps both with the private key under the voucher.
     */
    public void createSM2DoubleCert(final Context ctx, final String voucher, final int certType,
                                    final GdcaResultListener listener) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
            g.initialize(new ECGenParameterSpec("sm2p256v1"));
            final KeyPair keys = g.generateKeyPair();
            // Set before the issue call, because CertApi sends this static voucher.
            voucherId = voucher;
            // The public key goes out in its X.509 encoding as one unwrapped Base64 line.
            String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
            CertApi.issueSm2PersonalCertByType(ctx, certType, publicKey, "SM2", new RequestCallBack() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        // The private key is stored PKCS#8-encoded, the form signHash reads back.
                        // The files are written key, sign, enc in that order, so a failure part
                        // way leaves the earlier files in place.
                        write(file(ctx, voucher, certType, "key"), keys.getPrivate().getEncoded());
                        // A missing signCert or encCert makes getString throw, which is reported
                        // as ERROR.
                        write(file(ctx, voucher, certType, "sign"), Base64.decode(data.getString("signCert"), Base64.NO_WRAP));
                        write(file(ctx, voucher, certType, "enc"), Base64.decode(data.getString("encCert"), Base64.NO_WRAP));
                    } catch (Exception e) {
                        listener.onResultError(ERROR, e.toString());
                        return;
                    }
                    listener.onResultSuccess(voucher);
                }

                @Override
                public void onError(int code, String message) {
                    listener.onResultError(code, message);
                }
            });
        } catch (Exception e) {
            // Catches a failure to make the key pair, or a throw raised synchronously by the issue
            // call.
            listener.onResultError(ERROR, e.toString());
        }
    }

    public void getSM2DoubleCertInfo(Context ctx, String voucher, int certType, GdcaCertResultListener listener) {
        // Only the sign file decides NO_CERT; a missing enc file fails in read and comes back as
        // ERROR.
        File sign = file(ctx, voucher, certType, "sign");
        if (!sign.exists()) {
            listener.onResultError(NO_CERT, "本地无证书");
            return;
        }
        GdcaCertModel model;
        try {
            model = new GdcaCertModel(read(sign), read(file(ctx, voucher, certType, "enc")), certType);
        } catch (IOException e) {
            listener.onResultError(ERROR, e.toString());
            return;
        }
        listener.onResultSuccess(model);
    }

    /** Signs the hash text (UTF-8) with the kept key: one PKCS#7 holding it and the sign certificate. */
    public void signHash(Context ctx, String hash, String voucher, int certType, GdcaSignResultListener listener) {
        // Only the key file decides NO_CERT; a missing sign file fails later and comes back as
        // ERROR.
        File key = file(ctx, voucher, certType, "key");
        if (!key.exists()) {
            listener.onResultError(NO_CERT, "本地无证书");
            return;
        }
        String p7;
        try {
            PrivateKey privateKey = KeyFactory.getInstance("EC", BC).generatePrivate(new PKCS8EncodedKeySpec(read(key)));
            X509CertificateHolder cert = new X509CertificateHolder(read(file(ctx, voucher, certType, "sign")));
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            // One signer: SM3withSM2 with the kept key, identified by the sign certificate.
            gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(BC).build())
                    .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(privateKey), cert));
            gen.addCertificate(cert);
            // The UTF-8 bytes of the hash text are signed as content, digested with SM3, and
            // embedded, since true encapsulates them.
            byte[] der = gen.generate(new CMSProcessableByteArray(hash.getBytes("UTF-8")), true).getEncoded();
            p7 = Base64.encodeToString(der, Base64.NO_WRAP);
        } catch (Exception e) {
            listener.onResultError(ERROR, e.toString());
            return;
        }
        listener.onResultSuccess(Collections.singletonList(new SignP7(p7)));
    }

    private static void call(Context ctx, String path, JSONObject inData, RequestCallBack callBack) {
        // Every call sends an empty xData through the JSON-body send; baseUrl ends with '/', so
        // the path is appended directly.
        HttpClient.getInstance().send(ctx, ApiEnvelope.baseUrl + path, "", inData, callBack);
    }

    private static RequestCallBack voucher(final GdcaResultListener listener) {
        return new RequestCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onResultSuccess(data.optString("voucherId"));
            }

            @Override
            public void onError(int code, String message) {
                listener.onResultError(code, message);
            }
        };
    }

    /**
     * Takes key, value pairs; an odd count throws, and a repeated key keeps its last value.
     */
    private static JSONObject json(String... keyValues) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(m);
    }

    private static File file(Context ctx, String voucher, int certType, String kind) {
        // For example, voucher "abc", certType 1 and kind "key" give getFilesDir()/gdca/abc_1.key.
        return new File(new File(ctx.getFilesDir(), "gdca"), voucher + "_" + certType + "." + kind);
    }

    private static void write(File f, byte[] b) throws IOException {
        // Creates the gdca directory on the first write; the result of mkdirs is not checked.
        f.getParentFile().mkdirs();
        // Opening the stream truncates an existing file, so a new issue replaces the old one.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b);
        }
    }

    private static byte[] read(File f) throws IOException {
        // The buffer is sized to the whole file, and readFully fills it or throws.
        byte[] b = new byte[(int) f.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            in.readFully(b);
        }
        return b;
    }
}
