package app.video.ui;

import android.view.View;

import com.vx.video.player.vmplayer.VX_First_Home_activity;

import app.util.AppUtils;

/**
 * Click handler that passes navigation to AppUtils.runAction instead of starting the activity
 * directly.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final VX_First_Home_activity homeActivity;

    public HomeClickListener(VX_First_Home_activity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.runAction(this.homeActivity, new MainNavigationAction(this.homeActivity));
    }
}
