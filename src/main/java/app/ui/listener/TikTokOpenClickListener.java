/*
 * Launches one of two external apps on click. The first package name is preferred over the second,
 * and an app-not-available toast appears when neither can be launched.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.prefs.ToastHelper;
import com.drasavik.activity.VMTVideoTikTokActivity;
import com.vx.video.player.vmplayer.R;

public final class TikTokOpenClickListener implements View.OnClickListener {

    public final VMTVideoTikTokActivity activity;

    public TikTokOpenClickListener(VMTVideoTikTokActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VMTVideoTikTokActivity tikTok = activity;
        // getLaunchIntentForPackage returns null when a package is not installed or has no
        // launcher activity, and the checks below rely on that.
        Intent launchIntentForPackage = tikTok.activity.getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically.go");
        Intent launchIntentForPackage2 = tikTok.activity.getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");
        if (launchIntentForPackage != null) {
            tikTok.activity.startActivity(launchIntentForPackage);
        } else if (launchIntentForPackage2 != null) {
            tikTok.activity.startActivity(launchIntentForPackage2);
        } else {
            ToastHelper.showToast(tikTok.activity, tikTok.getResources().getString(R.string.app_not_available));
        }
    }
}
