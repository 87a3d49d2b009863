/*
 * Holds one MediaControllerView reference and has no behaviour beyond keeping it.
 */
package app.video.ui;

public final class ControllerRefB {
    public final MediaControllerView controller;

    public ControllerRefB(MediaControllerView controller) {
        this.controller = controller;
    }
}
