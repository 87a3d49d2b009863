/*
 * When the dialog is cancelled, calls the controller's doPauseResume only if the player's
 * MediaPlayer exists and is not playing; with no MediaPlayer, or one already playing, nothing
 * happens.
 */
package app.video.ui;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class PlayerCancelIfStopped implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        VX_VideoPlayerActivity player = this.player;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            player.controller.doPauseResume();
        }
    }

    public PlayerCancelIfStopped(VX_VideoPlayerActivity player) {
        this.player = player;
    }

    public final VX_VideoPlayerActivity player;
}
