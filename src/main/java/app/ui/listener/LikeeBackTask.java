package app.ui.listener;

/**
 * Deferred back navigation for the Likee screen.
 */
public final class LikeeBackTask implements PendingAction {

    public final LikeeBackHandler task;

    public LikeeBackTask(LikeeBackHandler activity) {
        this.task = activity;
    }

    @Override
    public final void perform() {
        task.activity.onBackPressed();
    }
}
