/*
 * Holds one MediaControllerView reference; the class has no behaviour of its own.
 */
package app.video.ui;

public final class ControllerRef {
    public final MediaControllerView controller;

    public ControllerRef(MediaControllerView controller) {
        this.controller = controller;
    }
}
