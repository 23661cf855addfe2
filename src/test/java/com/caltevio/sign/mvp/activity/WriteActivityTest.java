/*
 * Checks that saving on WriteActivity with an empty drawing only shows a toast and leaves the
 * screen open.
 */
package com.caltevio.sign.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WriteActivityTest {

    @Test
    public void saveWithNothingDrawnToasts() throws InterruptedException {
        // The path points into the application's cache directory and is passed to the activity as
        // signPath.
        String signPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png").getPath();
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class,
                new Intent().putExtra("signPath", signPath)).setup().get();
        // Waits for the startup toast first, so it cannot replace the save toast read below.
        TestSupport.awaitStartupCheck();
        TestSupport.click(write.findViewById(R.id.btn_save));
        assertEquals("没有签批内容，无需保存！", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
    }
}
