package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoLikeeActivity;

import app.util.AppUtils;

/**
 * The Likee screen's back button: leaves through the ad gate.
 */
public class LikeeBackHandler implements View.OnClickListener {

    public final VMTVideoLikeeActivity activity;

    public LikeeBackHandler(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The back step runs after the interstitial is closed, or at once when none is loaded.
        AppUtils.runAction(activity, new LikeeBackTask(this));
    }
}
