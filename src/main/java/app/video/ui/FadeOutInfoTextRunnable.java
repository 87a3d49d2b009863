package app.video.ui;

import android.widget.TextView;

import app.video.ui.ViewAnimatorHolder.ViewAnimatorBuilder;

public final class FadeOutInfoTextRunnable implements Runnable {
    public final MediaControllerView player;

    public FadeOutInfoTextRunnable(MediaControllerView mView) {
        player = mView;
    }

    @Override
    public final void run() {
        MediaControllerView mView = player;

        TextView view = mView.infoText;
        // The builder is given 0 and a 200 ms duration. HideInfoTextAction is attached for the end
        // of the animation.
        ViewAnimatorHolder viewAnimatorHolder = new ViewAnimatorHolder(view);
        ViewAnimatorBuilder viewAnimator = new ViewAnimatorBuilder(viewAnimatorHolder);

        viewAnimator.info.alpha((float) 0);
        long duration = 200L;
        viewAnimator.info.setDuration(duration);

        HideInfoTextAction listener = new HideInfoTextAction(mView);

        viewAnimator.listener = listener;
    }
}
