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
        // Reacts only on key release (ACTION_UP = 1) of the Back key (KEYCODE_BACK = 4). Consuming
        // it stops default Back handling.
        if (event.getAction() == 1 && keyCode == 4) {
            fragment.goHome();
            return true;
        } else {
            return false;
        }
    }
}
