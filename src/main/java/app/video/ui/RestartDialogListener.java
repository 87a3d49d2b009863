package app.video.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.vx.video.player.vmplayer.VX_SettingsActivity;

/**
 * Opens a cancelable Yes/No prompt before restarting, because the restart wipes app data.
 */
public final class RestartDialogListener implements View.OnClickListener {
    public final VX_SettingsActivity activity;

    public RestartDialogListener(VX_SettingsActivity activity) {
        this.activity = activity;
    }
    //设置界面的点击触发
    @Override
    public final void onClick(View view) {
        VX_SettingsActivity activity = this.activity;
        d.b.c.g_2.a dialog = new d.b.c.g_2.a(activity);
        AlertController.b params = dialog.a;
        params.f = "Restart app to apply changes?";
        params.k = true;
        // "Yes" clears the app data directory and restarts; "No" only closes the prompt.
        CacheClearListener positiveListener = new CacheClearListener(activity);
        params.g = "Yes";
        params.h = positiveListener;
        DialogCancelListener negativeListener = DialogCancelListener.instance;
        params.i = "No";
        params.j = negativeListener;
        dialog.a().show();
    }
}
