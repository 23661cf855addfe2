// Stands in for the signature server that com.almetix.signatureserver.SignatureServer talks to: DBSTEP
// packets (iMsgServer) posted over HTTP, answering SAVELOG, GETCERTBYKEYSN, SIGNCONTEXT, COMPAREPASSWORD
// and GETNETFILESIGNATURES from stubs/data/signature-server.properties (virtual keys, their users, stamps and
// certificates; the certificates and stamp images are made at start).
package com.caltevio.stubs;

import com.almetix.signatureserver.iMsgServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class SignatureServerStub {

    /** Base64 table of certificates and their passwords (GETCERTBYKEYSN), part of the protocol. */
    private static final String CERT_TABLE = "ZBCDEFGHIJKLMNOPQRSTUVWXYAzbcdefghijklmnopqrstuvwxya9123456780=/+";
    private static final String STD_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    private final HttpServer server;
    private final Properties data = new Properties();
    private final Map<String, KeyStore.PrivateKeyEntry> certs = new HashMap<>();
    private final Map<String, byte[]> stamps = new HashMap<>();
    /** SAVELOG records: "keySN signSN holder" */
    public final List<String> logs = new CopyOnWriteArrayList<>();

    private SignatureServerStub() throws Exception {
        data.load(new InputStreamReader(SignatureServerStub.class.getResourceAsStream("/signature-server.properties"), StandardCharsets.UTF_8));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        for (String name : data.stringPropertyNames()) {
            if (name.endsWith(".password")) {
                String key = name.split("\\.")[1];
                KeyPair pair = generator.generateKeyPair();
                X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, get(key, "owner")).addRDN(BCStyle.O, get(key, "company")).build();
                Date from = new Date();
                Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject,
                        BigInteger.valueOf(from.getTime()), from, new Date(from.getTime() + 365L * 86400000), subject, pair.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
                certs.put(key, new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{cert}));
                for (String stamp : get(key, "stamps").split(";")) {
                    stamps.put(stamp.split(":")[0], stampImage(stamp.hashCode()));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/SignatureServer", this::handle);
        server.start();
    }

    public static SignatureServerStub start() throws IOException {
        try {
            return new SignatureServerStub();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/SignatureServer";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        iMsgServer request = new iMsgServer();
        request.MsgVariant(exchange.getRequestBody().readAllBytes());
        iMsgServer reply = new iMsgServer();
        String error = null;
        try {
            if (!request.MsgError().isEmpty() || !"DBSTEP".equals(request.GetMsgByName("DBSTEP"))) {
                throw new IllegalArgumentException("wrong request: not a DBSTEP packet");
            }
            answer(request, reply);
        } catch (Exception e) {
            error = e.getMessage();
        }
        reply.SetMsgByName("STATUS", error == null ? "OK" : error);
        reply.MsgError(error);
        byte[] out = reply.MsgVariant();
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private void answer(iMsgServer request, iMsgServer reply) throws Exception {
        String option = request.GetMsgByName("OPTION");
        String user = request.GetMsgByName("USERCODE");
        String key = request.GetMsgByName("GETNETFILESIGNATURES".equals(option) ? "VIRTUALKEYNUMBER" : "KEYSN");
        if (!user.isEmpty()) {
            key = null;
            for (String name : data.stringPropertyNames()) {
                if (name.endsWith(".usercode") && user.equals(data.getProperty(name))) {
                    key = name.split("\\.")[1];
                }
            }
        }
        if (!certs.containsKey(key)) {
            throw new IllegalArgumentException("unknown key: " + (user.isEmpty() ? key : user));
        }
        String authorize = request.GetMsgByName("AUTHORIZECODE");
        if (!authorize.isEmpty() && !authorize.equals(get(key, "authorize"))) {
            throw new IllegalArgumentException("authorize code does not match key " + key);
        }
        KeyStore.PrivateKeyEntry cert = certs.get(key);
        switch (option) {
            case "SAVELOG":
                logs.add(key + " " + request.GetMsgByName("SIGNSN") + " " + request.GetMsgByName("KEYHOLDER"));
                break;
            case "GETCERTBYKEYSN":
                char[] password = get(key, "certpassword").toCharArray();
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setEntry(key, cert, new KeyStore.PasswordProtection(password));
                ByteArrayOutputStream pfx = new ByteArrayOutputStream();
                store.store(pfx, password);
                reply.SetMsgByName("CERTCONTEXT", encode(pfx.toByteArray(), CERT_TABLE) + "@;@"
                        + encode(new String(password).getBytes(StandardCharsets.UTF_8), CERT_TABLE));
                break;
            case "SIGNCONTEXT":
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(cert.getPrivateKey());
                signature.update(request.GetMsgByName("CERTTEXT").getBytes(StandardCharsets.UTF_8));
                reply.SetMsgByName("CERTCONTEXT", Base64.getEncoder().encodeToString(cert.getCertificate().getEncoded()));
                reply.SetMsgByName("SIGNRESULT", Base64.getEncoder().encodeToString(signature.sign()));
                break;
            case "COMPAREPASSWORD":
                if ("deviceSN".equals(request.GetMsgByName("idtype")) && !get(key, "device").equals(request.GetMsgByName("devicesn"))) {
                    throw new IllegalArgumentException("device is not bound to key " + key);
                }
                reply.SetMsgByName("KEYSTATUS", get(key, "password").equals(request.GetMsgByName("PASSWORD")) ? "01" : "00");
                break;
            case "GETNETFILESIGNATURES":
                // by user code each stamp's data starts with the image's MD5 (32 hex), then its table and its Base64
                reply.SetMsgByName("haveKey", user.isEmpty() ? "1" : "0");
                reply.SetMsgByName("USERINFO", key + "," + get(key, "owner") + "," + get(key, "company"));
                StringBuilder list = new StringBuilder();
                for (String stamp : get(key, "stamps").split(";")) {
                    String[] sn = stamp.split(":");
                    byte[] png = stamps.get(sn[0]);
                    String table = shuffledTable(sn[0]);
                    String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(png)));
                    list.append(list.length() > 0 ? ";" : "").append(sn[0]).append(',').append(sn[1]).append(",.png,png,")
                            .append(png.length).append(',').append(user.isEmpty() ? "" : md5).append(table).append(encode(png, table));
                }
                reply.SetMsgByName("NETFILESIGNATURES", list.toString());
                break;
            default:
                throw new IllegalArgumentException("unknown OPTION: " + option);
        }
    }

    private String get(String key, String field) {
        return data.getProperty("key." + key + "." + field, "");
    }

    /** Base64 over the given 65-character table (the last one pads) */
    private static String encode(byte[] bytes, String table) {
        StringBuilder out = new StringBuilder();
        for (char c : Base64.getEncoder().encodeToString(bytes).toCharArray()) {
            out.append(table.charAt(STD_TABLE.indexOf(c)));
        }
        return out.toString();
    }

    private static String shuffledTable(String seed) {
        List<Character> chars = new ArrayList<>();
        for (char c : STD_TABLE.toCharArray()) {
            chars.add(c);
        }
        Collections.shuffle(chars, new Random(seed.hashCode()));
        StringBuilder table = new StringBuilder();
        chars.forEach(table::append);
        return table.toString();
    }

    /** a red seal ring as PNG, its shade from the seed */
    private static byte[] stampImage(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(160 + Math.floorMod(seed, 96), 0, 0));
        g.setStroke(new BasicStroke(5));
        g.drawOval(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
