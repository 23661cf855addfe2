package com.caltevio.stubs;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;

/**
 * Starts every server stand-in of stubs/ on 127.0.0.1 and sets the system properties that the
 * app's settings read, so that the app talks to them. Where a setting is already given (the test
 * run sets them in the pom), the stand-in listens at its port; otherwise at a free one, and the
 * setting is set to it.
 */
public class Servers {

    public static SignBackend backend;
    public static ScanLoginServer scanLogin;
    public static PdfSealServer pdfSeal;
    public static FaceApiServer faceApi;
    public static CaServer ca;
    public static SignatureServerStub signatureServer;

    public static synchronized void startAll(PrintStream out) {
        if (backend != null) {
            return;
        }
        try {
            backend = SignBackend.start(port("caltevio.processdata"));
            set("caltevio.processdata", backend.url() + "/Signjk/db/processdata");
            set("caltevio.processdata31", backend.url() + "/Signjk/db/processdata");
            scanLogin = ScanLoginServer.start(backend, port("stubs.scanlogin"));
            set("stubs.scanlogin", scanLogin.url());
            pdfSeal = PdfSealServer.start(backend, port("caltevio.pdfseal"));
            set("caltevio.pdfseal", pdfSeal.url() + "/pdfseal/seal/seal");
            faceApi = FaceApiServer.start(port("caltevio.faceapi"));
            set("caltevio.faceapi", faceApi.url() + "/api/router/rest");
            ca = CaServer.start(port("facesign.ca.url"));
            set("facesign.ca.url", ca.url() + "/api/v1/");
            set("caltevio.gdca", ca.url() + "/voucher");
            signatureServer = SignatureServerStub.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (out != null) {
            out.println("sign backend      " + System.getProperty("caltevio.processdata"));
            out.println("scan-login server " + scanLogin.url() + "/scan (QR sessions: POST " + scanLogin.url() + "/qr/new?type=4)");
            out.println("pdfseal           " + System.getProperty("caltevio.pdfseal"));
            out.println("face-compare API  " + System.getProperty("caltevio.faceapi"));
            out.println("CA                " + System.getProperty("facesign.ca.url") + " , vouchers " + System.getProperty("caltevio.gdca"));
            out.println("signature server  " + signatureServer.url());
        }
    }

    private static int port(String property) throws IOException {
        String url = System.getProperty(property);
        return url == null ? 0 : new URL(url).getPort();
    }

    private static void set(String property, String url) {
        if (System.getProperty(property) == null) {
            System.setProperty(property, url);
        }
    }
}
