/*
 * Dialog button listener that seeks the player's controller to a position fixed when the listener
 * is built, then calls doPauseResume. Each dialog needs its own instance for its own position.
 */
package app.video.ui;

import android.content.DialogInterface;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class SeekClickListener implements DialogInterface.OnClickListener {
    public final VX_VideoPlayerActivity player;
    public final long               position;

    public SeekClickListener(VX_VideoPlayerActivity player, long position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VX_VideoPlayerActivity player = this.player;
        long position = this.position;
        MediaControllerView controller = player.controller;
        // The long position is narrowed to int, so it must lie within int range for the seek to
        // land where intended.
        controller.mediaPlayerControl.seekTo((int) position);
        controller.doPauseResume();
    }
}
