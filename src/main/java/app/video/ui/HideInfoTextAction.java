package app.video.ui;

public final class HideInfoTextAction implements PendingAction {
    public final MediaControllerView host;

    @Override
    public final void run() {
        // 8 is View.GONE, so the info text also gives up its layout space.
        this.host.infoText.setVisibility(8);
    }

    public HideInfoTextAction(MediaControllerView host) {
        this.host = host;
    }
}
