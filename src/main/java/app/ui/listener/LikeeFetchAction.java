/*
 * A fetch step run after the click listener has checked the URL format. It reads the URL field
 * again and starts the activity's fetch task only when the text contains likee. Otherwise it shows
 * an invalid-URL toast.
 */
package app.ui.listener;

import app.video.ui.GestureAction;

import app.prefs.ToastHelper;
import com.drasavik.activity.VMTVideoLikeeActivity;
import com.vx.video.player.vmplayer.R;

import java.util.Objects;

public final class LikeeFetchAction implements GestureAction {

    public final VMTVideoLikeeActivity activity;

    public LikeeFetchAction(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VMTVideoLikeeActivity likeeActivity = activity;
        // This sits outside the try, so a null activity throws to the caller instead of being
        // logged.
        Objects.requireNonNull(likeeActivity);
        try {
            // Clears any progress shown earlier before a new one may appear below.
            ToastHelper.dismissProgress();
            String url = likeeActivity.binding.urlEditText.getText().toString();
            if (url.contains("likee")) {
                ToastHelper.showProgress(likeeActivity.context);
                // The URL is the task's single parameter.
                likeeActivity.new LikeeFetchTask().execute(new String[]{url});
            } else {
                ToastHelper.showToast(likeeActivity.context, likeeActivity.getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
