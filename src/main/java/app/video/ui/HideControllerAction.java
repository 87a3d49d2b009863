package app.video.ui;

public final class HideControllerAction implements PendingAction {
    public final MediaControllerView player;

    public HideControllerAction(MediaControllerView mView) {
        player = mView;
    }

    /**
     * Hides the controller: it cancels pending message 2, marks the controller hidden and changes
     * the system UI flags.
     */
    @Override
    public final void run() {
        MediaControllerView controller = player;
        controller.messageHandler.removeMessages(2);
        controller.controllerVisible = false;
        controller.player.getWindow().getDecorView().setSystemUiVisibility(2054);
    }
}
