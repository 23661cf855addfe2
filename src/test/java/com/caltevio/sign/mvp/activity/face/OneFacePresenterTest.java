/*
 * Runs OneFacePresenter's face compare against the face API server from Servers by calling
 * detective directly for a freshly started OneFaceActivity. A matching photo brings up a success
 * dialog whose exit button finishes the activity with result 1003. Another person's photo finishes
 * it with 1002. A stopped server closes the wait dialog after an error toast.
 */
package com.caltevio.sign.mvp.activity.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;
import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.utils.WaitUtil;
import com.caltevio.stubs.FaceApiServer;
import com.caltevio.stubs.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class OneFacePresenterTest {

    @BeforeClass
    public static void servers() {
        Servers.startAll(null);
    }

    /** The liveness licence is refused, so the compare runs from the presenter as OneFaceActivity calls it. */
    @Test
    public void samePersonGives1003AnotherGives1002() throws Exception {
        // The photo the server holds for the signed-in user's ID card, so the compare finds the
        // same person.
        OneFaceActivity same = compare(Servers.faceApi.photo(TestSupport.ID_CARD));
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        // The activity finishes only through the dialog's exit button, so the result code is read
        // after the click.
        success.findViewById(R.id.oneFace_dialogSuccess_tvExit).performClick();
        assertTrue(same.isFinishing());
        assertEquals(1003, Shadows.shadowOf(same).getResultCode());

        // A photo kept under a different ID card, so the compare must report a mismatch.
        OneFaceActivity other = compare(Servers.faceApi.photo("440304198506152344"));
        TestSupport.await(other::isFinishing);
        assertEquals(1002, Shadows.shadowOf(other).getResultCode());
    }

    /** The compare API can't be reached: the wait dialog that OneFaceActivity showed closes. */
    @Test
    public void unreachableCompareClosesTheWaitDialog() throws Exception {
        // Lets the startup toast arrive first, so it cannot hide the error toast awaited below.
        TestSupport.awaitStartupCheck();
        Servers.faceApi.stop();
        try {
            OneFaceActivity activity = compare(Servers.faceApi.photo(TestSupport.ID_CARD));
            // Shown here by hand, as OneFaceActivity would show it before the compare, so the test
            // holds the dialog and can see it close.
            WaitUtil.showDialog(activity);
            Dialog wait = ShadowDialog.getLatestDialog();
            TestSupport.await(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(wait.isShowing());
        } finally {
            // Restarts the server on the port from UrlUtils.FACE_API, so later tests still reach
            // it even when an assert above failed.
            Servers.faceApi = FaceApiServer.start(new URL(UrlUtils.FACE_API).getPort());
        }
    }

    /**
     * Builds the activity with the user's name and card extras, attaches a new presenter to it and
     * starts the compare on the given image.
     */
    private static OneFaceActivity compare(String image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneFaceActivity.class)
                .putExtra("userName", TestSupport.NAME).putExtra("userCard", TestSupport.ID_CARD);
        OneFaceActivity activity = Robolectric.buildActivity(OneFaceActivity.class, intent).setup().get();
        OneFacePresenter presenter = new OneFacePresenter();
        presenter.attachView(activity);
        presenter.detective("YOUR_APP_KEY", "YOUR_APP_SECRET", TestSupport.NAME, TestSupport.ID_CARD, image);
        return activity;
    }
}
