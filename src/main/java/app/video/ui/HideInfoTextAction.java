package app.video.ui;

import android.view.View;

/**
 * Runs as a pending action. The host's infoText must be set by the time it runs.
 */
public final class HideInfoTextAction implements PendingAction {
    public final MediaControllerView host;

    @Override
    public final void run() {
        // Gone, so the info text also gives up its layout space.
        this.host.infoText.setVisibility(View.GONE);
    }

    public HideInfoTextAction(MediaControllerView host) {
        this.host = host;
    }
}
