package com.caltevio.stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * README's start command: starts the server stand-ins on 127.0.0.1, points the app's settings at
 * them, then has Robolectric create the app from its manifest and launch SplashActivity
 * ({@link AppLauncher}), printing the screen it lands on. It asserts nothing.
 */
public class Start {

    public static void main(String[] args) {
        Servers.startAll(System.out);
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The app stopped: " + failure.getTrace());
        }
        System.exit(0);
    }
}
