/*
 * Runs when a full-screen ad is closed: it first passes the stored activity to
 * AppUtils.handleAdCallback and then runs the follow-up action, if one was given.
 */
package app.video.ui;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

import app.util.AppUtils;

public final class AdDismissedCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final GestureAction callback;

    public AdDismissedCallback(Activity activity, GestureAction callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.handleAdCallback(this.activity);
        if (callback != null) {
            callback.run();
        }

    }
}
