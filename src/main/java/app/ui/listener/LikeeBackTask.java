/*
 * A gesture action that sends a back press to the activity held by the wrapped handler.
 */
package app.ui.listener;

import app.video.ui.GestureAction;

public final class LikeeBackTask implements GestureAction {

    public final LikeeBackHandler task;

    public LikeeBackTask(LikeeBackHandler activity) {
        this.task = activity;
    }

    @Override
    public final void run() {
        task.activity.onBackPressed();
    }
}
