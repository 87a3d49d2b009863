/*
 * Calls the player controller's doPauseResume every time the dialog is cancelled, without first
 * checking the MediaPlayer's state.
 */
package app.video.ui;

import android.content.DialogInterface;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class PlayerCancelListener implements DialogInterface.OnCancelListener {
  @Override
  public final void onCancel(DialogInterface dialog) {
    this.player.controller.doPauseResume();
  }

  public PlayerCancelListener(VX_VideoPlayerActivity player) {
    this.player = player;
  }

  public final VX_VideoPlayerActivity player;
}
