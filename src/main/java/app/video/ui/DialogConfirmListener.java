/*
 * Positive or negative button handler that calls doPauseResume on the activity's controller,
 * whichever button was pressed.
 */
package app.video.ui;

import android.content.DialogInterface;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final VX_VideoPlayerActivity activity;

    public DialogConfirmListener(VX_VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.controller.doPauseResume();
    }
}
