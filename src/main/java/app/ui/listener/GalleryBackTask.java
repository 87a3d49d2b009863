package app.ui.listener;

/**
 * Deferred back navigation for the gallery screen.
 */
public final class GalleryBackTask implements PendingAction {

    public final GalleryBackHandler task;

    public GalleryBackTask(GalleryBackHandler activity) {
        this.task = activity;
    }

    @Override
    public final void perform() {
        task.activity.onBackPressed();
    }
}
