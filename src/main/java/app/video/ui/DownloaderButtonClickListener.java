/*
 * Click listener for a view: each click builds an OpenDownloaderAction for the held home activity
 * and hands both to AppUtils.runAction.
 */
package app.video.ui;

import android.view.View;

import com.vx.video.player.vmplayer.VX_First_Home_activity;

import app.util.AppUtils;

public final class DownloaderButtonClickListener implements View.OnClickListener {
    public final VX_First_Home_activity homeActivity;

    public DownloaderButtonClickListener(VX_First_Home_activity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        // A new action is built on every click, tied to the same activity the listener was created
        // with.
        AppUtils.runAction(this.homeActivity, new OpenDownloaderAction(this.homeActivity));
    }
}
