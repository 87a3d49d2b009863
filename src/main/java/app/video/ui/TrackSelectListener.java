/*
 * Dialog listener for a track list. The tapped row picks an entry of the player's audioTracks,
 * whose position goes to the media player's selectTrack. The controller is then moved forward and
 * the player's dialog closed.
 */
package app.video.ui;

import android.content.DialogInterface;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final VX_VideoPlayerActivity player;

    public TrackSelectListener(VX_VideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        /* select the chosen track, then seek slightly ahead of the current position */
        VX_VideoPlayerActivity player = this.player;

        // The index which is used directly on audioTracks, so the dialog's rows must be listed in
        // the same order as that list.
        player.mediaPlayer.selectTrack(player.audioTracks.get(which).position);

        MediaControllerView controller = player.controller;
        if (controller.mediaPlayerControl != null) {
            controller.ready = true;

            // Example: at 12000 the seek goes to 12800, and that same value is formatted into the
            // time label.
            int i = (int) (800L + controller.mediaPlayerControl.getCurrentPosition());
            controller.mediaPlayerControl.seekTo(i);
            controller.doPauseResume();
            if (controller.currentTimeText != null)
                controller.currentTimeText.setText(controller.formatTime(i));
        }
        // This also runs when mediaPlayerControl is null, so the dialog closes even without a
        // seek.
        player.dialog.dismiss();
    }
}
