package app.ui.listener;

import android.content.Intent;

import com.drasavik.activity.VMTVideoGalleryActivity;

import app.video.ui.GestureAction;

/**
 * Opens the downloads gallery from the Instagram screen once the ad is done.
 */
public final class InstagramGalleryAction implements GestureAction {

    public final InstagramGalleryClickListener activity;

    public InstagramGalleryAction(InstagramGalleryClickListener activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Started from the listener's activity with no extras.
        activity.activity.startActivity(new Intent(activity.activity, VMTVideoGalleryActivity.class));
    }
}
