/*
 * Checks the URL field on click. For a well-formed URL, it sets the private mode flag and starts
 * the activity's download through the shared runner.
 */
package app.ui.listener;

import android.util.Patterns;
import android.view.View;

import app.prefs.ToastHelper;
import com.drasavik.activity.VMTVideoTikTokActivity;
import com.vx.video.player.vmplayer.R;

import app.util.AppUtils;

public final class TikTokPrivateClickListener implements View.OnClickListener {

    public final VMTVideoTikTokActivity activity;

    public TikTokPrivateClickListener(VMTVideoTikTokActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VMTVideoTikTokActivity tikTok = activity;
        // The flag is set before the check, so it stays true even when the URL is empty or
        // rejected.
        tikTok.isPrivate = true;
        String url = tikTok.binding.urlEditText.getText().toString();

        // Empty text and text failing Patterns.WEB_URL each end in a toast and start nothing.
        if (url.equals("")) {
            ToastHelper.showToast(tikTok.activity, tikTok.getResources().getString(R.string.enter_url));
        } else if (Patterns.WEB_URL.matcher(url).matches()) {
            AppUtils.runAction(tikTok, () -> tikTok.startDownload());
        } else {
            ToastHelper.showToast(tikTok.activity, tikTok.getResources().getString(R.string.enter_valid_url));
        }
    }
}
