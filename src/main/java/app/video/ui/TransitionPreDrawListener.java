/*
 * Slides the media controller's top and bottom bars in once, on the first pre-draw after layout.
 * Each bar is offset by its own height outside its resting place and animated back to zero over
 * 300 ms. The bottom animation's builder gets a SlideInAction to run when it ends.
 */
package app.video.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public  class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  @Override
  public boolean onPreDraw() {
    View v = this.holder.view;
    if (v != null) {
      ViewTreeObserver observer = v.getViewTreeObserver();
      // Removing itself first keeps the slide from restarting on every later frame.
      observer.removeOnPreDrawListener(this);
      SlideState state = this.transition;
      if (state != null) {
        ViewAnimatorHolder holder = this.holder;
        MediaControllerView controller = state.controller;
        ViewAnimatorHolder.ViewAnimatorBuilder topAnimation = new ViewAnimatorHolder.ViewAnimatorBuilder(holder);
        // Heights are final at pre-draw, so a 120-pixel top bar starts at -120 and slides down to
        // 0.
        float to = -controller.topLayout.getHeight();
        View topView = topAnimation.owner.view;
        if (topView != null) {
          topView.setTranslationY(to);
        }

        topAnimation.info.translationY(0.0F);
        topAnimation.info.setDuration(300L);
        ViewAnimatorHolder.ViewAnimatorBuilder bottomAnimation = topAnimation.animateTo(controller.bottomLayout);
        to = (float) controller.bottomLayout.getHeight();
        View bottomView = bottomAnimation.owner.view;
        if (bottomView != null) {
          bottomView.setTranslationY(to);
        }

        bottomAnimation.info.translationY(0.0F);
        bottomAnimation.info.setDuration(300L);
        bottomAnimation.endAction = new SlideInAction( controller);
      }
    }

    // Returning false cancels the current draw pass.
    return false;
  }

  public TransitionPreDrawListener(ViewAnimatorHolder holder, SlideState transition) {
    this.holder = holder;
    this.transition = transition;
  }

  public final ViewAnimatorHolder holder;
  public final SlideState transition;
}
