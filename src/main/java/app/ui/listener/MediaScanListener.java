/*
 * A shared scan-completion callback that ignores its path and URI; the single INSTANCE can be
 * passed wherever a listener is required.
 */
package app.ui.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
