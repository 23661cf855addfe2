/*
 * Stand-in for the GDCA certificate authority: the voucher service that SignActivity.requestCert
 * posts to (Constant.GDCA_SERVER_IP) and the CA API of the facesign SDK (ApiEnvelope.baseUrl).
 * It holds its own SM2 CA key and self-signed certificate, made at start, and its seed vouchers
 * in stubs/data/ca-vouchers.properties. It can't verify an app's licence: checkLogin is refused.
 */
package com.caltevio.stubs;

import com.caltevio.sign.application.Constant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class CaServer {

    private static final String CA_NAME = "CN=Caltevio Test SM2 CA,O=Caltevio CA stand-in,C=CN";
    private static final long DAY = 24L * 3600 * 1000;

    private final HttpServer server;
    private final Properties data = new Properties();
    private final KeyPair caKey;
    private final X509CertificateHolder caCert;
    private final SecureRandom random = new SecureRandom();
    /** voucher id -> {phone, ID card number, name, business id (organisation vouchers)} */
    private final Map<String, String[]> vouchers = new HashMap<>();
    /** phone -> its personal voucher id */
    private final Map<String, String> byPhone = new HashMap<>();

    public static CaServer start(int port) throws IOException {
        return new CaServer(port);
    }

    private CaServer(int port) throws IOException {
        data.load(new InputStreamReader(CaServer.class.getResourceAsStream("/ca-vouchers.properties"), StandardCharsets.UTF_8));
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("voucher.")) {
                keep(key.substring(8), data.getProperty(key).split(","), null);
            }
        }
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
            g.initialize(new ECGenParameterSpec("sm2p256v1"));
            caKey = g.generateKeyPair();
            caCert = cert(new X500Name(CA_NAME), caKey.getPublic().getEncoded(), true, KeyUsage.keyCertSign | KeyUsage.cRLSign);
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String answer;
        try {
            JsonObject in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                answer = route(ex.getRequestURI().getPath(), in);
            }
        } catch (Exception e) {
            answer = fail(1002, "请求无效: " + e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String route(String path, JsonObject in) throws Exception {
        switch (path) {
            case "/voucher":
                return issueVoucher(in);
            case "/api/v1/voucher/getVoucherIdByPhone": {
                String id = byPhone.get(str(in, "phoneNo"));
                return id == null ? fail(1001, "该手机号没有凭证") : ok(voucherJson(id));
            }
            case "/api/v1/voucher/getOrgVoucherId": {
                String id = byPhone.get(str(in, "phoneNo"));
                if (id == null || str(in, "businessId") == null) {
                    return fail(1001, "该手机号没有凭证");
                }
                return ok(voucherJson(keep(null, vouchers.get(id), str(in, "businessId"))));
            }
            case "/api/v1/app/checkLogin":
                return fail(4001, "应用校验失败：无法核验应用授权");
            case "/api/v1/protocol/getProtocol": {
                String text = data.getProperty("protocol." + str(in, "protocolType"));
                if (text == null) {
                    return fail(1003, "没有该协议");
                }
                JsonObject p = new JsonObject();
                p.addProperty("protocolType", str(in, "protocolType"));
                p.addProperty("content", text);
                return ok(p);
            }
            case "/api/v2/certGr/issueSM2PersonalCert":
            case "/api/v2/certJg/issueSM2PersonalCert":
                return issueCert(unwrap(in), path.contains("certJg"));
            default:
                return fail(404, "没有该接口: " + path);
        }
    }

    /** SignActivity.requestCert: a GetVoucherIdRequest, answered with a GetVoucheridResult. */
    private String issueVoucher(JsonObject in) throws Exception {
        JsonObject r = new JsonObject();
        String map = "app_id=" + str(in, "app_id") + "&bussNo=" + str(in, "bussNo") + "&data=" + str(in, "data")
                + "&timestamp=" + str(in, "timestamp");
        if (!Constant.APP_ID_GDCA.equals(str(in, "app_id"))
                || !sha256(map + "&app_secret=" + Constant.APP_SECRET_GDCA).equals(str(in, "signInfo"))) {
            r.addProperty("success", false);
            r.addProperty("message", "签名校验失败");
            return r.toString();
        }
        Map<String, String> person = new HashMap<>();
        for (String pair : new String(Base64.getMimeDecoder().decode(str(in, "data")), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            person.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String phone = person.get("phoneNum");
        if (phone == null || person.get("idNo") == null || person.get("userName") == null) {
            r.addProperty("success", false);
            r.addProperty("message", "缺少手机号、身份证号或姓名");
            return r.toString();
        }
        r.addProperty("success", true);
        r.addProperty("message", "成功");
        r.add("content", voucherJson(keep(null, new String[]{phone, person.get("idNo"), person.get("userName")}, null)));
        return r.toString();
    }

    /** The enveloped call: a sign and an encryption certificate on the given SM2 public key. */
    private String issueCert(JsonObject in, boolean org) throws Exception {
        String[] v = vouchers.get(str(in, "voucherId"));
        if (v == null) {
            return fail(1001, "凭证不存在");
        }
        if (org != (v[3] != null)) {
            return fail(1004, org ? "不是机构凭证" : "不是个人凭证");
        }
        X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, v[2])
                .addRDN(BCStyle.SERIALNUMBER, v[1]);
        if (org) {
            subject.addRDN(BCStyle.OU, v[3]);
        }
        byte[] publicKey = Base64.getDecoder().decode(str(in, "publicKey"));
        JsonObject certs = new JsonObject();
        certs.addProperty("signCert", b64(cert(subject.build(), publicKey, false, KeyUsage.digitalSignature | KeyUsage.nonRepudiation)));
        certs.addProperty("encCert", b64(cert(subject.build(), publicKey, false, KeyUsage.keyEncipherment | KeyUsage.dataEncipherment)));
        return ok(certs);
    }

    /** A certificate signed with the CA key; the CA's own (ca true) is self-signed. */
    private X509CertificateHolder cert(X500Name subject, byte[] publicKey, boolean ca, int usage) throws Exception {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(ca ? subject : caCert.getSubject(),
                new BigInteger(63, random), new Date(now - 60000), new Date(now + (ca ? 3650 : 365) * DAY), subject,
                SubjectPublicKeyInfo.getInstance(publicKey));
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        b.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
        return b.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(new BouncyCastleProvider()).build(caKey.getPrivate()));
    }

    private static String b64(X509CertificateHolder cert) throws IOException {
        return Base64.getEncoder().encodeToString(cert.getEncoded());
    }

    private String keep(String id, String[] person, String businessId) {
        String voucherId = id != null ? id : "V" + UUID.randomUUID().toString().replace("-", "");
        vouchers.put(voucherId, new String[]{person[0], person[1], person[2], businessId});
        if (businessId == null) {
            byPhone.put(person[0], voucherId);
        }
        return voucherId;
    }

    private static JsonObject unwrap(JsonObject envelope) {
        String xData = str(envelope, "xData");
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(xData), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject voucherJson(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("voucherId", id);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String sha256(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, d));
    }

    private static String ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "成功");
        o.add("data", data);
        return o.toString();
    }

    private static String fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o.toString();
    }
}
