/*
 * Exercises the static calls of SignatureServer against a local server from SignatureServerStub,
 * started once for the whole class. The calls cover logging, certificate download, password
 * checks, stamp loading, error reporting and the network check. After each call the test reads
 * getErrorType or getErrorMsg and treats them as describing the call just made, so those reads
 * must directly follow the call they check.
 */
package com.almetix.signatureserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.caltevio.stubs.SignatureServerStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SignatureServerTest {

    private static SignatureServerStub server;
    /**
     * The base URL of the local server, shared by every test.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignatureServerStub.start();
        url = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void saveLogAndCertificates() throws Exception {
        assertTrue(SignatureServer.saveLog("VK0001", url, "测试评标单位", "SN-1", "张三"));
        // The server keeps the key, serial and user name of each log, space-separated, without the
        // unit name.
        assertTrue(server.logs.contains("VK0001 SN-1 张三"));

        PfxInfo pfx = SignatureServer.getCertByKeySN("VK0001", url);
        KeyStore store = KeyStore.getInstance("PKCS12");
        // The returned bytes are a PKCS#12 store, opened with the password returned alongside
        // them.
        store.load(new ByteArrayInputStream(pfx.getCert()), pfx.getPassword().toCharArray());
        X509Certificate cert = (X509Certificate) store.getCertificate(store.aliases().nextElement());
        assertTrue(cert.getSubjectX500Principal().getName().contains("CN=张三"));

        CertificateInfo info = SignatureServer.downloadCertInfo("VK0001", url, "AC-0001", "hash-text");
        X509Certificate signer = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(info.getCertContext())));
        // The signing certificate must carry the same public key as the downloaded store, which
        // ties the remote signature to that certificate.
        assertEquals(cert.getPublicKey(), signer.getPublicKey());
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(signer);
        signature.update("hash-text".getBytes("UTF-8"));
        // The signature is checked over the UTF-8 bytes of the text that was sent, so the server
        // signs the text exactly as given.
        assertTrue(signature.verify(Base64.getDecoder().decode(info.getSignResult())));
    }

    @Test
    public void verifyPasswordForms() {
        assertTrue(SignatureServer.verifyPassword("VK0001", "111111", url));
        assertFalse(SignatureServer.verifyPassword("VK0001", "222222", url));
        // A wrong password yields false with error type -1, unlike the server-error case below.
        assertEquals(-1, SignatureServer.getErrorType());
        assertTrue(SignatureServer.verifyPasswordWithUserCode("lisi", "222222", url));
        assertTrue(SignatureServer.verifyPasswordWithAuthorizeCode("VK0002", "222222", url, "AC-0002"));
        assertFalse(SignatureServer.verifyPasswordWithAuthorizeCode("VK0002", "222222", url, "AC-0001"));
        // An authorize code that belongs to another key is reported as a server run error, not
        // just a plain false.
        assertEquals(SignatureServer.ERROR_SERVER_RUN_EXCEPTIONALLY, SignatureServer.getErrorType());

        Context context = RuntimeEnvironment.getApplication();
        // Gives the device an ANDROID_ID before the device-bound checks.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-0001");
        assertTrue(SignatureServer.verifyPasswordAndDeviceSN(context, "VK0001", "111111", url));
        assertFalse(SignatureServer.verifyPasswordAndDeviceSN(context, "VK0002", "222222", url));
        // The server accepts this device only for the first key, and its refusal text reaches
        // getErrorMsg.
        assertEquals("device is not bound to key VK0002", SignatureServer.getErrorMsg());
    }

    @Test
    public void loadStampsWithImagesAndOwner() throws Exception {
        List<SignatureInfo> stamps = SignatureServer.loadStamp("VK0001", url);
        assertEquals(2, stamps.size());
        assertEquals("S0001", stamps.get(0).getSignSN());
        assertEquals("公章.png", stamps.get(0).getFileName());
        assertEquals("张三", stamps.get(1).getUserName());
        assertEquals("测试评标单位", stamps.get(1).getCompName());
        // The stamp data is a decodable image, here 64 pixels wide.
        assertEquals(64, ImageIO.read(new ByteArrayInputStream(stamps.get(1).getSignData())).getWidth());

        List<SignatureInfo> byUser = SignatureServer.loadStampWithUserCode("lisi", url);
        assertEquals(1, byUser.size());
        assertEquals("VK0002", byUser.get(0).getKeySN());
        // The first four bytes are the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(byUser.get(0).getSignData(), 4));
    }

    @Test
    public void serverErrors() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system; closing the socket leaves nothing
        // listening there, so calls to that port fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String nowhere = "http://127.0.0.1:" + port + "/SignatureServer";
        assertFalse(SignatureServer.saveLog("VK0001", nowhere, "c", "s", "u"));
        assertEquals(SignatureServer.ERROR_SERVER_CONNECT_FAILED, SignatureServer.getErrorType());
        // On failure, loadStamp gives an empty list rather than null.
        assertTrue(SignatureServer.loadStamp("VK0001", nowhere).isEmpty());
        assertEquals(SignatureServer.ERROR_SERVER_CONNECT_FAILED, SignatureServer.getErrorType());

        // An unknown key still returns a PfxInfo, with a null certificate, and the server's
        // message is kept as the error text.
        assertNull(SignatureServer.getCertByKeySN("NOKEY", url).getCert());
        assertEquals(SignatureServer.ERROR_SERVER_RUN_EXCEPTIONALLY, SignatureServer.getErrorType());
        assertEquals("unknown key: NOKEY", SignatureServer.getErrorMsg());
        assertTrue(SignatureServer.loadStamp("NOKEY", url).isEmpty());
        assertEquals(SignatureServer.ERROR_SERVER_RUN_EXCEPTIONALLY, SignatureServer.getErrorType());
        assertEquals("unknown key: NOKEY", SignatureServer.getErrorMsg());
    }

    @Test
    public void checkNetConnected() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with a connected network, so the first check passes.
        assertTrue(SignatureServer.checkNetConnected(context));
        for (NetworkInfo info : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            // Every network is marked disconnected, so none can satisfy the check.
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(SignatureServer.checkNetConnected(context));
    }
}
