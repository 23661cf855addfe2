/*
 * Sends JPush-style broadcasts to the app's receiver and checks what follows. A registration
 * broadcast stores the push id. An opened notification starts SplashActivity carrying its extras.
 * A type 6 message logs a running HomeActivity out to LoginActivity. Broadcasts are delivered on
 * the main looper, so each send is followed by idling it.
 */
package com.caltevio.sign.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.caltevio.sign.TestSupport;
import com.caltevio.sign.mvp.activity.SplashActivity;
import com.caltevio.sign.mvp.activity.home.HomeActivity;
import com.caltevio.sign.mvp.activity.login.LoginActivity;
import com.caltevio.sign.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** Sent as JPush sends it: to the receiver that the manifest registers. */
    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Without this idle the broadcast stays queued, and the receiver hasn't run by the time
        // the assertions look.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registrationStoresPushIdAndOpenedNotificationStartsSplash() {
        push(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "rid-42"));
        assertEquals("rid-42", UserUtils.getPushId());

        // no activity of the app runs: the opened notification starts the splash with its bundle
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra("push", "7"));
        // No activity exists in this test, so the start is recorded on the application's shadow.
        Intent next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("push"));
    }

    @Test
    public void typeSixMessageLogsTheRunningHomeOut() {
        TestSupport.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"message_type_id\":\"6\"}"));
        // Advances the main looper's clock by 1.1 s so that work posted with a delay up to that
        // length runs. The logout is expected within that time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(home));
        assertEquals("", UserUtils.getPhoneNum());
        assertTrue(home.isFinishing());
    }
}
