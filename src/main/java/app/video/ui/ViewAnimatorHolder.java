/*
 * Helpers around ViewPropertyAnimatorCompat for the controller's slide-in. A holder wraps a
 * possibly null view, a builder wraps that view's animator and registers an AnimatorCallback, and
 * the callback reads the builder's startAction and endAction when the animation starts and ends.
 * When the view is null, no listener is attached and no delay is copied.
 */
package app.video.ui;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.vx.video.player.vmplayer.R;

public  class ViewAnimatorHolder {
   public View view;

  public ViewAnimatorHolder(View container) {
    this.view = container;
  }

  /**
   * Animation callback that runs the builder's start action when the animation starts and, when it
   * ends, marks the controller visible and restores the window's bars.
   */
  public static class AnimatorCallback implements ViewPropertyAnimatorListener {
    public ViewAnimatorBuilder builder;

    @Override
    public void onAnimationStart(View v) {
      // The start action runs only when both the builder and its startAction are set.
      if (builder != null) {
        PendingAction startAction = builder.startAction;
        if (startAction != null) {
          startAction.run();
        }
      }
    }

    @Override
    public void onAnimationEnd(View v) {
          if (builder != null) {
                    SlideInAction action = builder.endAction;
                    if (action != null) {
                         MediaControllerView controller = action.controller;
                         controller.controllerVisible = true;
                         controller.messageHandler.sendEmptyMessage(2);
                         android.view.Window window = controller.player.getWindow();

                          window.setNavigationBarColor (controller.getResources().getColor(R.color.colorblack));
                         controller.player.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
             }
        }


    @Override
    public void onAnimationCancel(View v) {
    }

    public AnimatorCallback(ViewAnimatorBuilder builder) {
      this.builder = builder;
    }
  }

  public static class ViewAnimatorBuilder {
      public final ViewPropertyAnimatorCompat info;
      public final ViewAnimatorHolder owner;
      public PendingAction startAction;
      public SlideInAction endAction;

    public ViewAnimatorBuilder(ViewAnimatorHolder owner) {
      // The animator is fetched even for a null view, but the callback is attached only when a
      // view exists.
      info   = ViewCompat.animate(owner.view);
      this.owner = owner;
      AnimatorCallback callback = new AnimatorCallback(this);
      View v = owner.view;
      if (v != null) {
        this.info.setListener(callback);
      }

    }

    /**
     * Builds an animator for another view that starts with the same delay as this builder's view,
     * so a 150 ms delay on the top bar is copied to the bottom bar; with no current view the delay
     * stays 0.
     */
    public ViewAnimatorBuilder animateTo(View container) {
      ViewAnimatorHolder holder = new ViewAnimatorHolder(container);
      ViewAnimatorBuilder next = new ViewAnimatorBuilder(holder);
      long delay = 0L;
      View current = this.owner.view;
      if (current != null) {
        delay = current.animate().getStartDelay();
      }

      View nextView = next.owner.view;
      if (nextView != null) {
        nextView.animate().setStartDelay(delay);
      }

      // The returned builder is a fresh one over the new holder, and its constructor registers a
      // callback bound to it, which reads the actions set on the returned object.
      return new ViewAnimatorBuilder(holder);
    }


  }
}
