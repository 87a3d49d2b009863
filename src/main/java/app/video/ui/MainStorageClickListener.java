/*
 * Snackbar action on the main screen: it hides the snackbar, then either loads videos when
 * read-storage permission is already granted or asks the user for it.
 */
package app.video.ui;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vx.video.player.vmplayer.VX_MainActivity;

public final class MainStorageClickListener implements View.OnClickListener {
    public final VX_MainActivity activity;

    public MainStorageClickListener(VX_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.snackbar.dismiss();
        boolean granted;
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else {
            granted = false;
        }

        if (granted) {
            this.activity.loadVideos(false);
        } else {
            // The answer arrives later through the activity's permission-result callback with
            // request code 12; no videos are loaded here in this case.
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 12);
        }

    }
}
