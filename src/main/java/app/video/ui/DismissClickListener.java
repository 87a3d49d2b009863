package app.video.ui;

import android.content.DialogInterface;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

/**
 * Stateless dismiss handler, so one shared instance serves every dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The read value is not used; the only effect is dismissing the dialog.
        int index = VX_VideoPlayerActivity.initialIndex;
        dialog.dismiss();
    }
}
