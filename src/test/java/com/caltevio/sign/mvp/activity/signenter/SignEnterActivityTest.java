/*
 * Robolectric tests of the sign-entry screen. One checks that picking items in its list leaves
 * only the last one checked. The other checks that the enter button copies the bundled dx.pdf
 * asset and starts SignActivity on that copy with a LIC extra, and that SignActivity then shows
 * the "授权码无效" toast.
 */
package com.caltevio.sign.mvp.activity.signenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;
import com.caltevio.sign.adapter.ItemEnterSignAdapter;
import com.caltevio.sign.mvp.activity.SignActivity;
import com.caltevio.sign.views.MeasureListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SignEnterActivityTest {

    /**
     * setup() takes the activity through create, start and resume. Each test gets a fresh
     * instance.
     */
    private SignEnterActivity start() {
        return Robolectric.buildActivity(SignEnterActivity.class).setup().get();
    }

    @Test
    public void oneSignerCheckedAtATime() {
        MeasureListView list = start().findViewById(R.id.measureListView);
        ItemEnterSignAdapter adapter = (ItemEnterSignAdapter) list.getAdapter();
        // Clicks position 1 and then position 4, passing the position as the id too. The loop
        // below expects only position 4 checked, so the second click must clear the first.
        list.performItemClick(list.getChildAt(1), 1, 1);
        list.performItemClick(list.getChildAt(4), 4, 4);
        // Checks every entity, not just the two clicked, so a row that starts out checked also
        // fails the test.
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(i == 4, adapter.getEntities().get(i).isCheck());
        }
    }

    @Test
    public void enterSignOpensSignActivityOnTheCopiedPdfBehindTheLicence() throws Exception {
        // Granted before the activity starts, so the code under test finds these permissions
        // already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SignEnterActivity activity = start();
        TestSupport.click(activity.findViewById(R.id.enter_sign));
        // Runs queued main-looper work so that a start posted after the click has happened before
        // the intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caltevio.sign.mvp.activity.SignActivity", next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("LIC"));
        // The data URI's path names the copied file, and its bytes must equal the dx.pdf asset.
        File pdf = new File(next.getData().getPath());
        try (InputStream asset = activity.getAssets().open("dx.pdf")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(pdf.toPath()));
        }
        // no report in the intent: SignActivity opens the PDF as any other, and the engine refuses its licence
        Robolectric.buildActivity(SignActivity.class, next).setup();
        assertTrue(ShadowToast.showedToast("授权码无效"));
    }
}
