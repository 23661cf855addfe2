package com.branerio.sdk.facesign;

import static org.junit.Assert.assertTrue;

import com.caltevio.stubs.Servers;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** For the CA tests: one CA stand-in for the run, and waiting for main-thread answers. */
public class CaSupport {

    /** A phone the stand-in's seed data holds a voucher for. */
    public static final String PHONE = "13800000002";

    /** Before anything reads ApiEnvelope.baseUrl or Constant.GDCA_SERVER_IP. */
    public static void startCa() throws IOException {
        Servers.startAll(null);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
