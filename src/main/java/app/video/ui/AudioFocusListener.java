/*
 * Pauses the video when audio focus is lost, whether the loss is temporary or permanent, but only
 * if it is playing. It records the pause in the controller's pausedByFocusLoss flag. On focus gain
 * it resumes only when that flag is still set. Ducking is ignored.
 */
package app.video.ui;

import android.media.AudioManager;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MediaControllerView player;

    public AudioFocusListener(MediaControllerView mView) {
        this.player = mView;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        MediaControllerView mView = this.player;
        // A duck request leaves playback running at its current state.
        if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // do nothing
        } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (!mView.mediaPlayerControl.isPlaying()) {
                return;
            }
            ((VX_VideoPlayerActivity) mView.mediaPlayerControl).pausePlayer();
            mView.pausedByFocusLoss = true;
        } else if (i == AudioManager.AUDIOFOCUS_GAIN) {
            // The flag is cleared before resuming, so a second gain event does not restart
            // playback a second time.
            if (mView.pausedByFocusLoss) {
                mView.pausedByFocusLoss = false;
                if (!mView.mediaPlayerControl.isPlaying()) {
                    ((VX_VideoPlayerActivity) mView.mediaPlayerControl).startPlayer();
                }
            }
        } else if (i == AudioManager.AUDIOFOCUS_LOSS) {
            if (!mView.mediaPlayerControl.isPlaying()) {
                return;
            }
            ((VX_VideoPlayerActivity) mView.mediaPlayerControl).pausePlayer();
            mView.pausedByFocusLoss = true;
        }
    }
}
