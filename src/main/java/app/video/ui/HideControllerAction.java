/*
 * Hides the controller: it drops pending message 2 on the handler, marks the controller hidden,
 * and puts the window into immersive fullscreen with the navigation bar hidden.
 */
package app.video.ui;

import android.view.View;

public final class HideControllerAction implements PendingAction {
    public final MediaControllerView player;

    public HideControllerAction(MediaControllerView mView) {
        player = mView;
    }

    @Override
    public final void run() {
        MediaControllerView controller = player;
        controller.messageHandler.removeMessages(2);
        controller.controllerVisible = false;
        controller.player.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
