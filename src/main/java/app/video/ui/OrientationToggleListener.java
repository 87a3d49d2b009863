/*
 * Button handler that flips the player activity between portrait and landscape, then calls show2
 * on the controller view.
 */
package app.video.ui;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class OrientationToggleListener implements View.OnClickListener {
    public final MediaControllerView player;

    public OrientationToggleListener(MediaControllerView player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        MediaControllerView.PlayerControl control = this.player.mediaPlayerControl;
        if (control != null) {
            // Assumes the control object is the player activity itself; any other type would throw
            // ClassCastException here.
            VX_VideoPlayerActivity activity = (VX_VideoPlayerActivity) control;
            boolean landscape;
            // 0 is SCREEN_ORIENTATION_LANDSCAPE, so landscape turns into portrait, and any other
            // requested value, including unspecified, turns into landscape.
            if (activity.getRequestedOrientation() == 0) {
                landscape = true;
            } else {
                landscape = false;
            }

            if (landscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        this.player.show2();
    }
}
