package app.video.ui;

/**
 * Single-method callback; AdDismissedCallback accepts it as null and then skips it.
 */
public interface GestureAction {
    void run();
}
