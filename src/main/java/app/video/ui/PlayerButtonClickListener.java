/*
 * Turns a click into a new OpenPlayerAction for the home activity and passes both to
 * AppUtils.runAction; the clicked view is ignored.
 */
package app.video.ui;

import android.view.View;

import com.vx.video.player.vmplayer.VX_First_Home_activity;

import app.util.AppUtils;

public final class PlayerButtonClickListener implements
    View.OnClickListener {

  @Override
  public final void onClick(View view) {
      AppUtils.runAction(activity, new OpenPlayerAction(activity));
  }

  public PlayerButtonClickListener(VX_First_Home_activity activity) {
    this.activity = activity;
  }

  public final VX_First_Home_activity activity;
}
