package app.video.ui;

/**
 * Run when the slide-in ends: the animation callback marks this controller visible.
 */
public final class SlideInAction {
    /**
     * Only holds the controller. This class has no behaviour of its own.
     */
    public final MediaControllerView controller;

    public SlideInAction(MediaControllerView controller) {
        this.controller = controller;
    }
}
