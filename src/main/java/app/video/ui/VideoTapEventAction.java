package app.video.ui;

import android.view.MotionEvent;

/**
 * Delivers a confirmed single tap to the video list's onClick, with the row
 * under the tap point.
 */
public final class VideoTapEventAction implements GestureAction {
  @Override
  public final void run() {
    VideoListFragment fragment = this.listener.getFragment();
    // findChildViewUnder returns null when the tap misses every row, so onClick can receive null.
    fragment.onClick(fragment.recyclerView.findChildViewUnder(this.event.getX(), this.event.getY()));
  }

  public VideoTapEventAction(VideoListFragment.GestureListener listener, MotionEvent event) {
    this.listener = listener;
    this.event = event;
  }

  public final VideoListFragment.GestureListener listener;
  public final MotionEvent event;
}
