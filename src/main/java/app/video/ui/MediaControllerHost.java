package app.video.ui;

/**
 * What the gesture listener drives: seeking by horizontal swipes, brightness and volume by vertical ones.
 */
public interface MediaControllerHost {
    void setSeek(boolean forward);

    void setLight(float percent);

    void setVolume(float percent);
}
