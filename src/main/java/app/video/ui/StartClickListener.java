package app.video.ui;

import android.view.View;

import app.util.AppUtils;

import com.vx.video.player.vmplayer.StartActivity;

public final class StartClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public StartClickListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * The home screen opens through AppUtils.runAction rather than being started directly.
     */
    @Override
    public final void onClick(View view) {
        AppUtils.runAction(activity, new OpenHomeCallback(activity));
    }
}
