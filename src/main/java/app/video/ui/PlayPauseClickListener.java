/*
 * A click toggles the controller's locked flag and applies it with setControlsLocked, but only
 * when the controller view, fullscreen button and player control are all set; show2 runs in every
 * case.
 */
package app.video.ui;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final MediaControllerView player;

    public PlayPauseClickListener(MediaControllerView mView) {
        this.player = mView;
    }

    @Override
    public final void onClick(View view) {
        MediaControllerView mView = this.player;
        if (mView.controllerView != null && mView.fullscreenButton != null && mView.mediaPlayerControl != null) {
            boolean trackBlock = !mView.locked;
            mView.locked = trackBlock;
            mView.setControlsLocked(trackBlock);
        }
        mView.show2();
    }
}
