package app.video.ui;

import android.view.KeyEvent;
import android.view.View;

public final class VideoKeyListener implements View.OnKeyListener {
    public final VideoListFragment presenter;

    public VideoKeyListener(VideoListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        VideoListFragment fragment = this.presenter;
        // Reacts only on the release of the Back key. Consuming it stops default Back handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.goHome();
            return true;
        } else {
            return false;
        }
    }
}
