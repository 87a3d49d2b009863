/*
 * Timer task that finishes the settings activity and starts VX_MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing main instance. It runs on the
 * timer's thread.
 */
package app.video.ui;

import android.content.Intent;

import com.vx.video.player.vmplayer.VX_MainActivity;
import com.vx.video.player.vmplayer.VX_SettingsActivity;

import java.util.TimerTask;

public class RestartTask extends TimerTask {

    public final VX_SettingsActivity activity;

    public RestartTask(VX_SettingsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.finish();
        Intent intent = new Intent(activity.getApplicationContext(), VX_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
