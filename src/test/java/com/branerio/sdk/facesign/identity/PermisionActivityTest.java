/*
 * Checks, under Robolectric, how PermisionActivity handles the runtime permissions in
 * PermissionHelper.requiredPermissions. When all are granted, it passes the uniqueID extra on to
 * PictureUploadActivity and finishes. When one is refused, it shows an alert whose positive button
 * opens this app's details page in system settings.
 */
package com.branerio.sdk.facesign.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.branerio.sdk.facesign.certification.PictureUploadActivity;
import com.branerio.sdk.facesign.utils.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermisionActivityTest {

    /**
     * Runs the activity through create, start and resume with uniqueID "u-42", the value both
     * tests expect to see passed on.
     */
    private PermisionActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PermisionActivity.class).putExtra("uniqueID", "u-42");
        return Robolectric.buildActivity(PermisionActivity.class, i).setup().get();
    }

    @Test
    public void allGrantedOpensPictureUploadWithTheUniqueID() {
        // Granting before open() lets the activity go straight on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.requiredPermissions);
        PermisionActivity a = open();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-42", next.getStringExtra("uniqueID"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void oneDeniedShowsTheDialogWhoseOkOpensTheAppSettings() {
        PermisionActivity a = open();
        // With nothing granted, the activity asks with request code 4, and the reply below must
        // reuse that code.
        assertEquals(4, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] asked = PermissionHelper.requiredPermissions;
        int[] results = new int[asked.length];
        // Only the first entry is denied; the rest stay 0, which equals PERMISSION_GRANTED, so a
        // single refusal must be enough to bring up the dialog.
        results[0] = PackageManager.PERMISSION_DENIED;
        a.onRequestPermissionsResult(4, asked, results);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("需要相机和存储权限才能继续，请在设置中开启", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's handler may post its work, so the main looper is drained before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + a.getPackageName(), next.getDataString());
    }
}
