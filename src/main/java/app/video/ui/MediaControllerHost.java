package app.video.ui;

/**
 * Marker type implemented by MediaControllerView; it declares no members.
 */
public interface MediaControllerHost {

}
