/*
 * Calls CountDownTimerUtils' callbacks directly, without starting the timer, to check the label
 * and click state it sets on its TextView.
 */
package com.caltevio.sign.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerUtilsTest {

    @Test
    public void tickShowsSecondsAndFinishRestoresLabel() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        CountDownTimerUtils timer = new CountDownTimerUtils(view, 60000, 1000);
        // 59999 ms remaining shows as 59, so seconds are truncated rather than rounded up.
        timer.onTick(59999);
        assertEquals("59(s)", view.getText().toString());
        assertFalse(timer.isClickState());
        timer.onFinish();
        assertEquals("获取验证码", view.getText().toString());
        assertTrue(timer.isClickState());
    }
}
