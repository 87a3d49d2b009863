/*
 * Parameterless callback that the animator callback runs when a view animation starts.
 */
package app.video.ui;

public interface PendingAction {
    void run();
}
