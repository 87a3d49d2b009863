/*
 * Click listener that closes the settings activity it was built with by calling finish on it when
 * its view is tapped.
 */
package app.video.ui;

import android.view.View;

import com.vx.video.player.vmplayer.VX_SettingsActivity;

public final class ActivityFinishListener implements View.OnClickListener {
    public final VX_SettingsActivity activity;

    public ActivityFinishListener(VX_SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
