/*
 * Turns a tap event into a click on the folder list: it finds the row under the tap point and
 * passes it to the fragment's onClick, which receives null when no row lies there.
 */
package app.video.ui;

import android.view.MotionEvent;

public final class TapEventAction implements GestureAction {
    @Override
    public final void run() {
        FolderListFragment fragment = this.listener.getFragment();
        fragment.onClick(fragment.folderList.findChildViewUnder(this.event.getX(), this.event.getY()));
    }

    public TapEventAction(FolderListFragment.FolderLongPressListener listener, MotionEvent event) {
        this.listener = listener;
        this.event = event;
    }

    public final FolderListFragment.FolderLongPressListener listener;
    public final MotionEvent event;
}
