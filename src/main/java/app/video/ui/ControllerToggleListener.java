/*
 * Click handler that passes every tap to the player activity's controller through showDelayed,
 * which shows a hidden controller or hides a visible one.
 */
package app.video.ui;

import android.view.View;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class ControllerToggleListener implements View.OnClickListener {
   public final VX_VideoPlayerActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.controller.showDelayed();
   }

   public ControllerToggleListener(VX_VideoPlayerActivity activity) {
      this.activity = activity;
   }
}
