package app.video.ui;

import android.widget.TextView;

import app.video.ui.ViewAnimatorHolder.ViewAnimatorBuilder;

public final class FadeOutTitleRunnable implements Runnable {
    public final MediaControllerView player;

    public FadeOutTitleRunnable(MediaControllerView mView) {
        player = mView;
    }

    @Override
    public final void run() {
        MediaControllerView mView = player;

        TextView view = mView.infoText;
        // The builder is given 0 and a 200 ms duration. HideViewListener is attached for the end
        // of the animation.
        ViewAnimatorHolder viewAnimatorHolder = new ViewAnimatorHolder(view);
        ViewAnimatorBuilder viewAnimator = new ViewAnimatorBuilder(viewAnimatorHolder);

        viewAnimator.info.alpha((float) 0);
        long duration = 200L;
        viewAnimator.info.setDuration(duration);

        HideViewListener listener = new HideViewListener(mView);

        viewAnimator.listener = listener;
    }
}
