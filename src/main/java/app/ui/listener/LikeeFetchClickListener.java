/*
 * Checks the URL field on click in three steps. Empty text gives an enter-URL toast. Text matching
 * Patterns.WEB_URL goes on to LikeeFetchAction through the shared runner. Anything else gives an
 * invalid-URL toast.
 */
package app.ui.listener;

import android.util.Patterns;
import android.view.View;

import app.prefs.ToastHelper;
import com.drasavik.activity.VMTVideoLikeeActivity;
import com.vx.video.player.vmplayer.R;

import app.util.AppUtils;

public final class LikeeFetchClickListener implements View.OnClickListener {

    public final VMTVideoLikeeActivity activity;

    public LikeeFetchClickListener(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VMTVideoLikeeActivity likeeActivity = activity;
        String url = likeeActivity.binding.urlEditText.getText().toString();

        if (url.equals("")) {
            ToastHelper.showToast(likeeActivity.context, likeeActivity.getResources().getString(R.string.enter_url));
        } else if (Patterns.WEB_URL.matcher(url).matches()) {
            // The action reads the field again and adds its own likee check, so a well-formed URL
            // that lacks that text still ends in the invalid-URL toast.
            AppUtils.runAction(likeeActivity, new LikeeFetchAction(likeeActivity));
        } else {
            ToastHelper.showToast(likeeActivity.context, likeeActivity.getResources().getString(R.string.enter_valid_url));
        }
    }
}
