package app.ui.listener;

import app.video.ui.GestureAction;

/**
 * Reloads the gallery's files once the ad is done.
 */
public final class GalleryLoadAction implements GestureAction {

    public final GalleryLoadClickListener activity;

    public GalleryLoadAction(GalleryLoadClickListener activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The listener's activity reloads its files, after the ad if one was shown.
        activity.activity.loadFiles();
    }
}
