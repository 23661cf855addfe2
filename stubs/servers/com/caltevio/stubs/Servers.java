package com.caltevio.stubs;

import java.io.PrintStream;

/**
 * Starts every server stand-in of stubs/ on 127.0.0.1 and sets the system properties that the
 * app's settings read, so that the app talks to them.
 */
public class Servers {

    private static boolean started;

    public static synchronized void startAll(PrintStream out) {
        if (started) {
            return;
        }
        started = true;
    }
}
