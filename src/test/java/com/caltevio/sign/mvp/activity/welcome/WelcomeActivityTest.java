/*
 * Checks two behaviours of the welcome screen. A result with code 2000 and a qrc_result extra,
 * passed to onActivityResult, is shown as a toast. Back must be pressed twice to finish the
 * activity.
 */
package com.caltevio.sign.mvp.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity start() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void scanResultIsToasted() {
        start().onActivityResult(1, 2000, new Intent().putExtra("qrc_result", "扫码内容"));
        assertEquals("扫码内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceExits() {
        WelcomeActivity welcome = start();
        welcome.onBackPressed();
        assertEquals("再点击一次退出当前程序", ShadowToast.getTextOfLatestToast());
        assertFalse(welcome.isFinishing());
        // The second press follows at once, with no time advanced on the looper.
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
    }
}
