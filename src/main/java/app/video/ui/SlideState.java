package app.video.ui;

/**
 * The controller whose bars TransitionPreDrawListener slides in.
 */
public final class SlideState {
    /**
     * Holds the controller reference only. Nothing else is kept here.
     */
    public final MediaControllerView controller;

    public SlideState(MediaControllerView controller) {
        this.controller = controller;
    }
}
