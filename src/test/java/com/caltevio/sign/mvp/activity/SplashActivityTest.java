/*
 * Checks where SplashActivity sends the user once its posted work runs. It opens LoginActivity
 * when no user is saved, HomeActivity after a logout one hour ago, and LoginActivity with the
 * saved user cleared after a logout three hours ago. The push extra is carried along in the first
 * two cases.
 */
package com.caltevio.sign.mvp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.caltevio.sign.TestSupport;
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

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Idling the main looper runs the splash's posted delay; the next started activity is then
     * read from the application.
     */
    private Intent start() {
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("push", "7")).setup();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withoutUserOpensLoginWithTheExtras() {
        Intent next = start();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("push"));
    }

    @Test
    public void userWithRecentLogoutOpensHome() {
        TestSupport.signIn();
        // One hour back is inside the allowed gap, so the saved user is kept.
        UserUtils.saveLastLogoutTime(System.currentTimeMillis() - 60 * 60 * 1000);
        Intent next = start();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("push"));
    }

    @Test
    public void logoutOverTwoHoursAgoClearsTheUser() {
        TestSupport.signIn();
        UserUtils.saveLastLogoutTime(System.currentTimeMillis() - 3 * 60 * 60 * 1000);
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        // Clearing leaves the phone number as an empty string, not null.
        assertEquals("", UserUtils.getPhoneNum());
    }
}
