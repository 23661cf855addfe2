/*
 * Stand-in for the GDCA certificate authority: the voucher service that SignActivity.requestCert
 * posts to (Constant.GDCA_SERVER_IP) and the CA API of the facesign SDK (ApiEnvelope.baseUrl).
 * It holds its own SM2 CA key and self-signed certificate, made at start, and its seed vouchers
 * in stubs/data/ca-vouchers.properties. It can't verify an app's licence: checkLogin is refused.
 * Every path of CertApi is answered from its state: SMS codes (no phone here: the code comes back
 * in the answer), double certificates (the encryption key pair is the CA's own, kept for
 * decryption; a SIM card's key pair is made and kept here), certificate info, renewal, and the
 * protocol's digest, signature and agreement.
 */
package com.caltevio.stubs;

import com.caltevio.sign.application.Constant;
import com.google.gson.JsonArray;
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
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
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
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;

public class CaServer {

    private static final String CA_NAME = "CN=Caltevio Test SM2 CA,O=Caltevio CA stand-in,C=CN";
    private static final long DAY = 24L * 3600 * 1000;
    private static final Provider BC = new BouncyCastleProvider();

    private final HttpServer server;
    private final Properties data = new Properties();
    private final KeyPair caKey;
    private final X509CertificateHolder caCert;
    private final SecureRandom random = new SecureRandom();
    /** voucher id -> {phone, ID card number, name, business id (organisation vouchers)} */
    private final Map<String, String[]> vouchers = new HashMap<>();
    /** phone -> its personal voucher id */
    private final Map<String, String> byPhone = new HashMap<>();
    /** SMS uuid -> {voucher id, code}; a valid SMS check's uuid -> voucher id */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String> smsValid = new HashMap<>();
    /** certificate uuid -> the double certificate issued */
    private final Map<String, Issued> issued = new LinkedHashMap<>();
    /** protocol id - 1 -> protocol type */
    private final List<String> protocols = new ArrayList<>();
    /** getSignHash's uuid -> {voucher id, digest (Base64), agreement once signed} */
    private final Map<String, String[]> signHashes = new HashMap<>();

    private static class Issued {
        String voucherId;
        X509CertificateHolder signCert;
        X509CertificateHolder encCert;
        PrivateKey encKey;
        KeyPair cardKey;
    }

    public static CaServer start(int port) throws IOException {
        return new CaServer(port);
    }

    private CaServer(int port) throws IOException {
        data.load(new InputStreamReader(CaServer.class.getResourceAsStream("/ca-vouchers.properties"), StandardCharsets.UTF_8));
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("voucher.")) {
                keep(key.substring(8), data.getProperty(key).split(","), null);
            } else if (key.startsWith("protocol.")) {
                protocols.add(key.substring(9));
            }
        }
        Collections.sort(protocols);
        try {
            caKey = sm2KeyPair();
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
        boolean org = path.contains("Org") || path.contains("certJg");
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
            // Refused for every app here, where the real CA checks the app's authorisation.
            case "/api/v1/app/checkLogin":
                return fail(4001, "应用校验失败：无法核验应用授权");
            case "/api/v1/protocol/getProtocol": {
                String text = data.getProperty("protocol." + str(in, "protocolType"));
                if (text == null) {
                    return fail(1003, "没有该协议");
                }
                JsonObject p = new JsonObject();
                p.addProperty("protocolId", protocols.indexOf(str(in, "protocolType")) + 1);
                p.addProperty("protocolType", str(in, "protocolType"));
                p.addProperty("content", text);
                return ok(p);
            }
            case "/api/v1/protocol/getSignHash":
                return signHash(in);
            case "/api/v1/protocol/protocolSign":
                return protocolSign(in);
            case "/api/v1/cert/issueCertSMSCode":
            case "/api/v1/certOrg/issueOrgCertSMSCode":
                return smsCode(in, org);
            case "/api/v1/cert/validatorSMSCodePartner":
            case "/api/v1/certOrg/validatorOrgSMSCode":
                return validateSmsCode(in);
            case "/api/v1/cert/getCertInfo":
            case "/api/v1/certOrg/getCertInfo":
                return certInfo(in, org);
            case "/api/v1/v21/cert/getCertInfo":
            case "/api/v1/v21/certOrg/getCertInfo":
                return certInfo(unwrap(in), org);
            case "/api/v1/cert/issueCert":
            case "/api/v2/certGr/issueSM2PersonalCert":
            case "/api/v2/certJg/issueSM2PersonalCert":
                return issueCert(unwrap(in), org, false, false);
            case "/api/v1/cert/issueCertPartner":
            case "/api/v1/cert/issueSM2PersonalCert":
            case "/api/v1/certOrg/issueSM2OrgCert":
                return issueCert(unwrap(in), org, true, false);
            case "/api/v1/simCert/issueCertPartner":
                return issueCert(unwrap(in), false, true, true);
            case "/api/v2/certGr/renewSM2PersonalCert":
            case "/api/v2/certJg/renewSM2PersonalCert":
                return renewCert(unwrap(in), org);
            case "/api/v1/decryption/SM2Cert":
                return decrypt(unwrap(in));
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

    /** An error answer when the voucher is unknown or of the other kind (personal, organisation), else null. */
    private String voucherError(String voucherId, boolean org) {
        String[] v = vouchers.get(voucherId);
        if (v == null) {
            return fail(1001, "凭证不存在");
        }
        return org != (v[3] != null) ? fail(1004, org ? "不是机构凭证" : "不是个人凭证") : null;
    }

    /** A code for the voucher's phone; no phone here, so the answer carries it beside its uuid. */
    private String smsCode(JsonObject in, boolean org) {
        String voucherId = str(in, "voucherId");
        String error = voucherError(voucherId, org);
        if (error != null) {
            return error;
        }
        String uuid = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(uuid, new String[]{voucherId, code});
        JsonObject r = new JsonObject();
        r.addProperty("uuid", uuid);
        // The code goes back in the answer here, where a real SMS service sends it only to the
        // phone.
        r.addProperty("smsCode", code);
        return ok(r);
    }

    /** The code of that uuid and voucher gives the smsCodeValidUuid that one issue call then sends. */
    private String validateSmsCode(JsonObject in) {
        String[] sent = smsCodes.get(str(in, "uuid"));
        if (sent == null || !sent[0].equals(str(in, "voucherId")) || !sent[1].equals(str(in, "code"))) {
            return fail(1006, "短信验证码错误");
        }
        smsCodes.remove(str(in, "uuid"));
        String valid = UUID.randomUUID().toString();
        smsValid.put(valid, sent[0]);
        JsonObject r = new JsonObject();
        r.addProperty("smsCodeValidUuid", valid);
        return ok(r);
    }

    /**
     * The enveloped issue calls: a sign certificate on the posted SM2 public key (on a SIM card,
     * a device, on a key pair made and kept here) and an encryption certificate on a key pair of
     * the CA's own, whose private key it keeps.
     */
    private String issueCert(JsonObject in, boolean org, boolean sms, boolean simCard) throws Exception {
        String voucherId = str(in, "voucherId");
        String error = voucherError(voucherId, org);
        if (error != null) {
            return error;
        }
        if (sms && !voucherId.equals(smsValid.remove(str(in, "smsCodeValidUuid")))) {
            return fail(1007, "短信验证未通过");
        }
        return issue(voucherId, simCard ? null : Base64.getDecoder().decode(str(in, "publicKey")));
    }

    /** Renewal: a new double certificate in place of the one with the voucher's encryption certificate serial. */
    private String renewCert(JsonObject in, boolean org) throws Exception {
        String voucherId = str(in, "voucherId");
        String error = voucherError(voucherId, org);
        if (error != null) {
            return error;
        }
        for (Map.Entry<String, Issued> e : issued.entrySet()) {
            if (e.getValue().voucherId.equals(voucherId) && serial(e.getValue().encCert).equalsIgnoreCase(str(in, "encryptCertSerial"))) {
                issued.remove(e.getKey());
                return issue(voucherId, Base64.getDecoder().decode(str(in, "publicKey")));
            }
        }
        return fail(1008, "该凭证没有此加密证书");
    }

    private String issue(String voucherId, byte[] publicKey) throws Exception {
        String[] v = vouchers.get(voucherId);
        X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, v[2])
                .addRDN(BCStyle.SERIALNUMBER, v[1]);
        if (v[3] != null) {
            subject.addRDN(BCStyle.OU, v[3]);
        }
        Issued c = new Issued();
        c.voucherId = voucherId;
        if (publicKey == null) {
            c.cardKey = sm2KeyPair();
            publicKey = c.cardKey.getPublic().getEncoded();
        }
        KeyPair enc = sm2KeyPair();
        c.encKey = enc.getPrivate();
        c.signCert = cert(subject.build(), publicKey, false, KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
        c.encCert = cert(subject.build(), enc.getPublic().getEncoded(), false, KeyUsage.keyEncipherment | KeyUsage.dataEncipherment);
        String certUuid = UUID.randomUUID().toString();
        issued.put(certUuid, c);
        return ok(certJson(certUuid, c));
    }

    /** The certificates that the voucher holds, and with checkPinProtocol 1 whether it agreed to the protocol. */
    private String certInfo(JsonObject in, boolean org) throws Exception {
        String voucherId = str(in, "voucherId");
        String error = voucherError(voucherId, org);
        if (error != null) {
            return error;
        }
        JsonArray certs = new JsonArray();
        for (Map.Entry<String, Issued> e : issued.entrySet()) {
            if (e.getValue().voucherId.equals(voucherId)) {
                certs.add(certJson(e.getKey(), e.getValue()));
            }
        }
        if (certs.size() == 0) {
            return fail(1005, "该凭证没有证书");
        }
        JsonObject r = new JsonObject();
        r.add("certs", certs);
        if ("1".equals(str(in, "checkPinProtocol"))) {
            r.addProperty("pinProtocol", signHashes.values().stream()
                    .anyMatch(h -> h[0].equals(voucherId) && "1".equals(h[2])) ? 1 : 0);
        }
        return ok(r);
    }

    private static JsonObject certJson(String certUuid, Issued c) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("certUuid", certUuid);
        o.addProperty("signCert", b64(c.signCert));
        o.addProperty("encCert", b64(c.encCert));
        o.addProperty("signCertSerial", serial(c.signCert));
        o.addProperty("encCertSerial", serial(c.encCert));
        return o;
    }

    /** The SM3 digest of the protocol's text, for the voucher to sign under the answer's uuid. */
    private String signHash(JsonObject in) throws Exception {
        int id = in.get("protocolId").getAsInt();
        if (id < 1 || id > protocols.size()) {
            return fail(1003, "没有该协议");
        }
        if (!vouchers.containsKey(str(in, "voucherId"))) {
            return fail(1001, "凭证不存在");
        }
        byte[] text = data.getProperty("protocol." + protocols.get(id - 1)).getBytes(StandardCharsets.UTF_8);
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SM3", BC).digest(text));
        String uuid = UUID.randomUUID().toString();
        signHashes.put(uuid, new String[]{str(in, "voucherId"), hash, null});
        JsonObject r = new JsonObject();
        r.addProperty("uuid", uuid);
        r.addProperty("hash", hash);
        return ok(r);
    }

    /**
     * The signature (PKCS#7, as SdkManager.signHash makes it) over the uuid's digest, by a sign
     * certificate that the voucher holds; then the agreement (result) is kept under the uuid.
     */
    private String protocolSign(JsonObject in) throws Exception {
        String[] h = signHashes.get(str(in, "uuid"));
        if (h == null || !h[0].equals(str(in, "voucherId"))) {
            return fail(1009, "没有该签署请求");
        }
        boolean valid = false;
        try {
            CMSSignedData p7 = new CMSSignedData(Base64.getMimeDecoder().decode(str(in, "signature")));
            SignerInformation signer = p7.getSignerInfos().getSigners().iterator().next();
            X509CertificateHolder cert = (X509CertificateHolder) p7.getCertificates().getMatches(signer.getSID()).iterator().next();
            valid = Arrays.equals(h[1].getBytes(StandardCharsets.UTF_8), (byte[]) p7.getSignedContent().getContent())
                    && issued.values().stream().anyMatch(c -> c.voucherId.equals(h[0]) && c.signCert.equals(cert))
                    && signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(cert));
        } catch (Exception e) {
            // not a signature over the digest
        }
        if (!valid) {
            return fail(1010, "签名验证失败");
        }
        h[2] = str(in, "result");
        JsonObject r = new JsonObject();
        r.addProperty("uuid", str(in, "uuid"));
        r.addProperty("result", in.get("result").getAsInt());
        return ok(r);
    }

    /** SM2 decryption of inData (Base64) with the kept encryption key of the voucher's certificate certUuid. */
    private String decrypt(JsonObject in) {
        Issued c = issued.get(str(in, "certUuid"));
        if (c == null || !c.voucherId.equals(str(in, "voucherId"))) {
            return fail(1005, "该凭证没有此证书");
        }
        JsonObject r = new JsonObject();
        try {
            Cipher cipher = Cipher.getInstance("SM2", BC);
            cipher.init(Cipher.DECRYPT_MODE, c.encKey);
            r.addProperty("outData", Base64.getEncoder().encodeToString(cipher.doFinal(Base64.getMimeDecoder().decode(str(in, "inData")))));
        } catch (Exception e) {
            return fail(1011, "解密失败");
        }
        return ok(r);
    }

    private static KeyPair sm2KeyPair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        return g.generateKeyPair();
    }

    /** As GdcaCertModel gives it: hexadecimal, upper case. */
    private static String serial(X509CertificateHolder cert) {
        return cert.getSerialNumber().toString(16).toUpperCase();
    }

    /** A certificate signed with the CA key; the CA's own (ca true) is self-signed. */
    private X509CertificateHolder cert(X500Name subject, byte[] publicKey, boolean ca, int usage) throws Exception {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(ca ? subject : caCert.getSubject(),
                new BigInteger(63, random), new Date(now - 60000), new Date(now + (ca ? 3650 : 365) * DAY), subject,
                SubjectPublicKeyInfo.getInstance(publicKey));
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        b.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
        return b.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(caKey.getPrivate()));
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
