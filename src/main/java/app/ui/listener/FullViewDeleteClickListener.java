/*
 * Asks for confirmation, then deletes the file at the activity's current position. It tells the
 * media scanner the path changed and hands the position to the activity's deleteImage. If
 * File.delete fails, nothing else happens and no message is shown.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import com.drasavik.activity.VMTVideoFullViewActivity;
import com.vx.video.player.vmplayer.R;

import java.io.File;

import app.video.ui.MediaScanner;

/**
 * Deletes the shown file once the user confirms.
 */
public class FullViewDeleteClickListener implements View.OnClickListener {

    public final VMTVideoFullViewActivity activity;

    public FullViewDeleteClickListener(VMTVideoFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.media_delete_confirm)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The file is read when Yes is tapped, not when the dialog opens, so it is
                    // whatever page is current at that moment.
                    File file = activity.imageFiles.get(activity.position);
                    if (file.delete()) {
                        // Scanning a path that no longer exists lets the media store drop its
                        // entry.
                        MediaScanner.scan(activity, file);
                        activity.deleteImage(activity.position);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
