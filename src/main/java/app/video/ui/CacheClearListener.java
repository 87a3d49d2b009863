/*
 * Positive-button handler for the restart dialog: it deletes every entry in the app's data
 * directory except the one named lib, then schedules a RestartTask on a new Timer.
 */
package app.video.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.vx.video.player.vmplayer.VX_SettingsActivity;

import java.io.File;
import java.util.Timer;

public final class CacheClearListener implements DialogInterface.OnClickListener {
    public final VX_SettingsActivity activity;
    //初始化
    public CacheClearListener(VX_SettingsActivity activity){
        this.activity = activity;
    }
    //删除应用数据目录中除lib以外的文件，然后重启
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VX_SettingsActivity activity = this.activity;
        if (VideoApplication.instance == null) {
            VideoApplication.instance = new VideoApplication();
        }
        Context context = activity.getApplicationContext();
        // The data directory is taken as the parent of getCacheDir(), so the cache directory is
        // itself one of the entries removed below.
        File dataDir = new File(context.getCacheDir().getParent());
        if (dataDir.exists()) {
            String[] names = dataDir.list();
            int count = names.length;

            for(int i = 0; i < count; ++i) {
                String name = names[i];
                // Entries named lib are kept; any other file or folder is removed together with
                // its contents through deleteRecursive.
                if (!name.equals("lib")) {
                    File child = new File(dataDir, name);
                    VideoApplication.deleteRecursive(child);
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + name + " DELETED *******************");
                }
            }
        }

        Timer timer = new Timer();
        // A delay of 0 runs the RestartTask at once on the Timer's background thread, after all
        // deletions above have finished.
        timer.schedule(new RestartTask(activity), 0L);
    }
}
