/*
 * Robolectric tests of PermissionActivity, which reads permission names from its PERMISSION extra
 * and requests those not yet held under code 1001. It fires the static PermissionNotifier listener
 * and finishes, either on the answer or at once when nothing needs asking. start installs a
 * listener that counts its calls, so each test checks how many times it ran.
 */
package com.github.telranix.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.permission.core.callback.PermissionNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * JUnit makes a new test object for each test, so the count starts at zero every time.
     */
    private int calls;

    private PermissionActivity start(Intent intent) {
        PermissionNotifier.setListener(() -> calls++);
        // Only create runs, which is enough for the activity to request or to finish at once.
        return Robolectric.buildActivity(PermissionActivity.class, intent).create().get();
    }

    @Test
    public void asksForMissingPermissionsThenNotifiesAndFinishes() {
        // A rationale flag for CAMERA does not hold back the request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        PermissionActivity activity = start(new Intent().putExtra("PERMISSION", new String[]{CAMERA, RECORD_AUDIO}));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(0, calls);
        assertFalse(activity.isFinishing());

        // One grant and one denial still notify once and finish; the listener takes no arguments,
        // so it is not told which were granted.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(1, calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notifiesAtOnceWhenAllAreHeldOrNoneAreGiven() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PermissionActivity held = start(new Intent().putExtra("PERMISSION", new String[]{CAMERA}));
        assertNull(shadowOf(held).getLastRequestedPermission());
        assertTrue(held.isFinishing());
        // An intent without the extra finishes at once as well, which brings the count to two.
        assertTrue(start(new Intent()).isFinishing());
        assertEquals(2, calls);
    }
}
