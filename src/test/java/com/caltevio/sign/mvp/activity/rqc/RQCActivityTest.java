/*
 * Feeds QR codes to RQCActivity by rendering the text to a PNG and naming that file in the
 * qrcode.frame system property, then checks which screen the scan starts. Login QRs from the
 * scan-login server open ScanLoginActivity with success and a type "4" bean, and its confirm
 * writes the user into the server session. Sign QRs open SignActivity with the report. A web link
 * or an unknown guid opens ScanLoginActivity marked as failed.
 */
package com.caltevio.sign.mvp.activity.rqc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;
import com.caltevio.sign.mvp.activity.SignActivity;
import com.caltevio.sign.mvp.activity.scanlogin.ScanLoginActivity;
import com.caltevio.sign.net.beans.CertScanBeans;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.stubs.Servers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RQCActivityTest {

    @BeforeClass
    public static void servers() {
        Servers.startAll(null);
    }

    @After
    public void clearFrame() {
        // Cleared after each test, so a later test cannot read a stale frame.
        System.clearProperty("qrcode.frame");
    }

    /** 张伟 signed in shows the QR text to RQCActivity's camera; the activity that it starts. */
    private static Intent scan(String qr) throws Exception {
        // Encodes the text as a 300 by 300 QR matrix and copies it pixel by pixel into a bitmap,
        // true bits black and false bits white.
        BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A temporary file removed when the JVM exits; PNG is lossless, so the quality value of
        // 100 has no effect.
        File frame = File.createTempFile("frame", ".png");
        frame.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(frame)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("qrcode.frame", frame.getPath());
        // Grants the storage and phone-state permissions up front, so the activity does not stop
        // at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TestSupport.signIn();
        RQCActivity rqc = Robolectric.buildActivity(RQCActivity.class).setup().get();
        // Decoding and any server lookup finish off the main thread, so the started activity is
        // polled.
        TestSupport.await(() -> TestSupport.nextStarted(rqc) != null);
        return Shadows.shadowOf(rqc).getNextStartedActivity();
    }

    private static String message(ScanLoginActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void loginQrOpensScanLoginWhoseConfirmSavesTheUserAndCloses() throws Exception {
        // The guid inside this QR is used later to read the same session back from the server.
        String qr = Servers.scanLogin.loginQr("2");
        Intent intent = scan(qr);
        assertEquals(ScanLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("success", false));
        assertEquals("4", ((CertScanBeans) intent.getSerializableExtra("bean")).getType());

        // The screen is built from the very intent the scan produced.
        ScanLoginActivity screen = Robolectric.buildActivity(ScanLoginActivity.class, intent).setup().get();
        assertEquals("扫码成功", message(screen));
        TestSupport.click(screen.findViewById(R.id.tv_login));
        // Confirming sends the login to the server; the screen finishes once the answer arrives.
        TestSupport.await(screen::isFinishing);
        // The guid field of the QR's JSON keys the server's session record.
        JsonObject session = Servers.scanLogin.session(JsonParser.parseString(qr).getAsJsonObject().get("guid").getAsString());
        assertEquals("2", session.get("status").getAsString());
        assertEquals(TestSupport.NAME, session.get("User_Name").getAsString());
    }

    @Test
    public void signQrOpensTheReportInSignActivity() throws Exception {
        Intent intent = scan(Servers.scanLogin.signQr("s-0003"));
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());
        // The bean's Sign_Record_Guid must equal the id the QR was made from.
        assertEquals("s-0003", ((GetSignReportDetailResult) intent.getSerializableExtra("bean")).getResponse_Obj().getSign_Record_Guid());
    }

    @Test
    public void webLinkQrOpensTheFailureScreen() throws Exception {
        // Plain link text that is not one of the app's QR payloads leads to the failure screen.
        Intent intent = scan("https://example.com/page");
        assertEquals(ScanLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("success", true));
    }

    @Test
    public void unknownGuidOpensTheFailureScreen() throws Exception {
        // Keeps the QR's shape but swaps in a guid the server never issued, so only the lookup can
        // fail.
        String qr = Servers.scanLogin.loginQr("2").replaceFirst("\"guid\":\"[^\"]+\"", "\"guid\":\"never-made\"");
        Intent intent = scan(qr);
        assertEquals(ScanLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("success", true));
        assertEquals("扫码失败", message(Robolectric.buildActivity(ScanLoginActivity.class, intent).setup().get()));
    }
}
