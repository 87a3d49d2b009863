/*
 * Starts VX_First_Home_activity from the held StartActivity; StartClickListener runs it through
 * AppUtils.runAction rather than calling it directly.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Intent;

import com.vx.video.player.vmplayer.StartActivity;
import com.vx.video.player.vmplayer.VX_First_Home_activity;

public final class OpenHomeCallback implements GestureAction {
    public final StartActivity activity;

    public OpenHomeCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, VX_First_Home_activity.class));
    }
}
