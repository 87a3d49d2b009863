package app.ui.listener;

import android.content.Intent;

import com.drasavik.activity.VMTVideoGalleryActivity;

import app.video.ui.GestureAction;

/**
 * Opens the downloads gallery from the Likee screen once the ad is done.
 */
public final class LikeeGalleryAction implements GestureAction {

    public final LikeeGalleryClickListener activity;

    public LikeeGalleryAction(LikeeGalleryClickListener activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Started from the listener's activity with no extras.
        activity.activity.startActivity(new Intent(activity.activity, VMTVideoGalleryActivity.class));
    }
}
