/*
 * Shares the file at the activity's current position through the system chooser. The MIME type is
 * picked from the file name, and the receiving app is granted read access to the stream uri.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.drasavik.activity.VMTVideoFullViewActivity;

import java.io.File;

import app.video.ui.MediaScanner;

/**
 * Shares the shown file through the system chooser.
 */
public class FullViewShareClickListener implements View.OnClickListener {

    public final VMTVideoFullViewActivity activity;

    public FullViewShareClickListener(VMTVideoFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File file = activity.imageFiles.get(activity.position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(file.getName().contains(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, MediaScanner.getUriForFile(activity, file));
        // The grant applies to the uri carried by the intent, for the app the user picks.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
