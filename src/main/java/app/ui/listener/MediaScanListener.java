package app.ui.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.drasavik.activity.VMTVideoLikeeActivity;

/**
 * Scan-completion callback shared through the single INSTANCE; it keeps no state of its own.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // Only reads the shared state value; the result is not used and nothing is updated.
        int i = VMTVideoLikeeActivity.State.value;
    }
}
