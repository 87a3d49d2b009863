/*
 * Routes toolbar navigation clicks to the video list's goHome, which may clear the folder's
 * unwatched flag and then shows the folder list.
 */
package app.video.ui;

import android.view.View;

public final class ToolbarNavListener implements View.OnClickListener {

  @Override
  public final void onClick(View v) {
    this.fragment.goHome();
  }

  public ToolbarNavListener(VideoListFragment fragment) {
    this.fragment = fragment;
  }

  public final VideoListFragment fragment;
}
