package com.caltevio.stubs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Run by {@link Start} (not by the test suite): launches the app's launcher activity under
 * Robolectric, follows the activities that it starts, and prints the one it lands on with the
 * texts that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static final String LAUNCHER = "com.caltevio.sign.mvp.activity.SplashActivity";

    @Test
    public void launch() throws Exception {
        Class<? extends Activity> type = Class.forName(LAUNCHER).asSubclass(Activity.class);
        Intent intent = null;
        Activity activity = null;
        for (int hops = 0; hops < 5 && type != null; hops++) {
            activity = (intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent))
                    .setup().get();
            ShadowLooper.idleMainLooper();
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            type = intent == null ? null : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
