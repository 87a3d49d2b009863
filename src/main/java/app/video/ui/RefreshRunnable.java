/*
 * Stops the folder list's swipe-to-refresh spinner when run, by setting its refreshing flag to
 * false.
 */
package app.video.ui;

public final class RefreshRunnable implements Runnable {
    @Override
    public final void run() {
        this.fragment.swipeRefresh.setRefreshing(false);
    }

    public RefreshRunnable(FolderListFragment fragment) {
        this.fragment = fragment;
    }

    public final FolderListFragment fragment;
}
