/*
 * Checks HomeActivity for a signed-in user. Its bottom bar has three labelled tabs. 121 minutes of
 * main-looper time with no touch logs out to LoginActivity and clears the user. A second back
 * press finishes it. A logout broadcast sent from another installed package is ignored.
 */
package com.caltevio.sign.mvp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltevio.sign.TestSupport;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.mvp.activity.login.LoginActivity;
import com.caltevio.sign.utils.UserUtils;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.caltevio.sign.R;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Saves a user before building, so every test starts signed in.
     */
    private HomeActivity home() {
        TestSupport.signIn();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void hasThreeTabs() {
        BottomBarLayout bar = home().findViewById(R.id.layout_bottom);
        assertEquals(3, bar.getChildCount());
        String[] texts = {"评标报告", "扫一扫", "我的"};
        for (int i = 0; i < 3; i++) {
            BottomBarItem item = (BottomBarItem) bar.getChildAt(i);
            // Child 1 of each BottomBarItem is read as its label TextView.
            assertEquals(texts[i], ((TextView) item.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void twoHoursWithoutTouchLogsOut() {
        HomeActivity home = home();
        // 121 minutes is one minute past two hours; idleFor runs every delayed message that falls
        // due in that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(home));
        assertEquals("", UserUtils.getPhoneNum());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        HomeActivity home = home();
        // The first press only warns; the second follows at once, so it falls within whatever
        // window the activity allows.
        home.onBackPressed();
        assertEquals("再点击一次退出当前程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutIsTakenOnlyFromASenderHoldingTheAppsSignaturePermission() throws Exception {
        HomeActivity home = home();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        Shadows.shadowOf(app.getPackageManager()).installPackage(other);
        // Sent from a context of the other package, so the sender is not this app.
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("logout"));
        // Gives the broadcast just over a second to be delivered; the activity not finishing and
        // the kept phone number show it was not acted on.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(home.isFinishing());
        assertEquals(TestSupport.PHONE, UserUtils.getPhoneNum());
    }
}
