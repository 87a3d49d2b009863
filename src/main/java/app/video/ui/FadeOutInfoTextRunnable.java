package app.video.ui;

import app.video.ui.ViewAnimatorHolder.ViewAnimatorBuilder;

public final class FadeOutInfoTextRunnable implements Runnable {
    public final MediaControllerView player;

    public FadeOutInfoTextRunnable(MediaControllerView mView) {
        player = mView;
    }

    @Override
    public final void run() {
        // The builder is given 0 and a 200 ms duration. HideInfoTextAction runs when the
        // animation starts.
        ViewAnimatorBuilder viewAnimator = new ViewAnimatorBuilder(new ViewAnimatorHolder(player.infoText));

        // Alpha 0 only makes the text transparent. It keeps its layout space until
        // HideInfoTextAction sets it gone.
        viewAnimator.info.alpha(0f);
        viewAnimator.info.setDuration(200L);

        viewAnimator.startAction = new HideInfoTextAction(player);
    }
}
