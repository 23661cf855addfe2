/*
 * Checks that, with the iapppdf.fullscreen property on, FullScreenCallback sets FLAG_FULLSCREEN
 * only after two seconds pass with no further check, and that each check restarts that wait. Time
 * is advanced by idling Robolectric's main looper.
 */
package com.almetix.iapppdf.ui.viewer.viewers;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The callback reads System.currentTimeMillis: instrumented, it reads the looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.almetix.iapppdf.ui.viewer.viewers")
public class FullScreenCallbackTest {

    @After
    public void settingOff() {
        // Clears the property so it cannot leak into other tests in the same JVM.
        System.clearProperty("iapppdf.fullscreen");
    }

    private static boolean fullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void withTheSettingOnTheWindowGoesFullScreenTwoSecondsAfterTheLastCheck() {
        System.setProperty("iapppdf.fullscreen", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        FullScreenCallback callback = FullScreenCallback.get(activity, view);
        callback.checkFullScreenMode();
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        callback.checkFullScreenMode(); // pushes the deadline back
        ShadowLooper.idleMainLooper(1900, MILLISECONDS);
        // Only 1900 ms have passed since the second check, although 3400 ms have passed since the
        // first, so the window must not be full screen yet.
        assertFalse(fullScreen(activity));
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // 100 ms more makes 2000 ms since the last check, the point at which the flag appears.
        assertTrue(fullScreen(activity));
    }
}
