package app.video.ui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Turns a video file into the uri the player opens, and hands files to the system media scanner.
 */
public final class MediaScanner {
    /**
     * The context is not used. The result is a plain file: uri of the file's path.
     */
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public static void scan(Context context, File file) {
        // Null mime types let the scanner infer the type from the file. No completion listener is
        // set.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
