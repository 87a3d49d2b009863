package app.video.ui;

import android.content.DialogInterface;

import com.vx.video.player.vmplayer.VX_SettingsActivity;

/**
 * Shared, stateless "No" handler for the restart prompt; it only cancels the dialog.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener instance = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int restartFlag = VX_SettingsActivity.restartApp;
        dialog.cancel();
    }
}
