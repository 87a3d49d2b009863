/*
 * Action that, when run, launches VMTVideoMainActivity from the held home activity;
 * DownloaderButtonClickListener passes it to AppUtils.runAction.
 */
package app.video.ui;

import android.content.Intent;

import com.drasavik.activity.VMTVideoMainActivity;
import com.vx.video.player.vmplayer.VX_First_Home_activity;

public final class OpenDownloaderAction implements GestureAction {
    public final VX_First_Home_activity homeActivity;

    public OpenDownloaderAction(VX_First_Home_activity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void run() {
        this.homeActivity.startActivity(new Intent(this.homeActivity, VMTVideoMainActivity.class));
    }
}
