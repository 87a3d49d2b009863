/*
 * Settings click handler that asks the user to confirm a restart: Yes runs CacheClearListener,
 * which wipes app data and schedules a RestartTask, while No cancels the dialog.
 */
package app.video.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.vx.video.player.vmplayer.VX_SettingsActivity;

public final class RestartDialogListener implements View.OnClickListener {
    public final VX_SettingsActivity activity;

    public RestartDialogListener(VX_SettingsActivity activity) {
        this.activity = activity;
    }
    //设置界面的点击触发
    @Override
    public final void onClick(View view) {
        VX_SettingsActivity activity = this.activity;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("Restart app to apply changes?");
        // Cancelable, so the Back key also closes the dialog without clearing anything.
        dialog.setCancelable(true);
        CacheClearListener positiveListener = new CacheClearListener(activity);
        dialog.setPositiveButton("Yes", positiveListener);
        DialogCancelListener negativeListener = DialogCancelListener.instance;
        dialog.setNegativeButton("No", negativeListener);
        dialog.create().show();
    }
}
