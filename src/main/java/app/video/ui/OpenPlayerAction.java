/*
 * Gesture action that opens VX_MainActivity from the given home activity through an explicit
 * intent. The home activity is not finished, so it stays on the back stack.
 */
package app.video.ui;

import android.content.Intent;

import com.vx.video.player.vmplayer.VX_First_Home_activity;
import com.vx.video.player.vmplayer.VX_MainActivity;

public final class OpenPlayerAction implements GestureAction {
   public final VX_First_Home_activity activity;

   @Override
   public final void run() {
      this.activity.startActivity(new Intent(this.activity, VX_MainActivity.class));
   }

   public OpenPlayerAction(VX_First_Home_activity activity) {
      this.activity = activity;
   }
}
