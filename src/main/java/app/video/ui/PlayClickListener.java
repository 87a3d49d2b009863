/*
 * Click handler that toggles playback on the owning controller view and then calls its show2.
 */
package app.video.ui;

import android.view.View;

public final class PlayClickListener implements View.OnClickListener {
    public final MediaControllerView owner;

    @Override
    public final void onClick(View view) {
        MediaControllerView owner = this.owner;
        owner.togglePlayPause();
        owner.show2();
    }

    public PlayClickListener(MediaControllerView owner) {
        this.owner = owner;
    }
}
