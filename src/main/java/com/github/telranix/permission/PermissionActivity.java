/*
 * Requests a set of runtime permissions from an activity whose window lets touches pass through.
 * It reads the "PERMISSION" string array from the intent extras. If any permission is denied it
 * asks the system and waits for onRequestPermissionsResult; otherwise it notifies
 * PermissionNotifier and finishes at once. In either path the listener is told the flow ended and
 * the activity closes.
 */
package com.github.telranix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import app.permission.core.callback.PermissionNotifier;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_TOUCHABLE makes this window ignore touches, so they reach the windows behind
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String[] permissions = null;
        if (getIntent().getExtras() != null) {
            permissions = getIntent().getExtras().getStringArray("PERMISSION");
        }


        // A missing or empty array skips all checks and goes to the final else branch.
        if (permissions != null && permissions.length != 0) {
            boolean anyDenied = false;
            boolean showRationale = false;

            for (String permission : permissions) {
                // Stops at the first denied permission; one denial is enough to trigger a request
                // for the whole array.
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                    anyDenied = true;
                    break;
                }
            }

            for (String permission : permissions) {
                // Before API 23 the rationale check is skipped, so showRationale stays false.
                if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }
            if (showRationale && !anyDenied) {
                // The listener is notified here only when no request follows; a request notifies
                // it once, from onRequestPermissionsResult.
                PermissionNotifier.notifyListener();
            }

            if (anyDenied) {
                // All permissions in the array are requested again, including those already
                // granted; the answer arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
            } else {
                PermissionNotifier.notifyListener();
                finish();
            }
        } else {
            PermissionNotifier.notifyListener();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not compared with REQUEST_CODE, so any result delivered here is handled
        // the same way.
        boolean anyDenied = false;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                anyDenied = true;
                break;
            }
        }
        // Both branches notify and finish, so the listener learns only that the request ended, not
        // whether it was granted.
        if (!anyDenied) {
            PermissionNotifier.notifyListener();
            finish();
        }else{
            PermissionNotifier.notifyListener();
            finish();
        }
    }
}
