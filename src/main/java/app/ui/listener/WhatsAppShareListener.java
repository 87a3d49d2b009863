/*
 * Shares the file at the activity's current position through a send intent addressed to the
 * com.whatsapp package. A not-installed toast appears when no activity accepts the intent.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.prefs.ToastHelper;
import com.drasavik.activity.VMTVideoFullViewActivity;
import com.vx.video.player.vmplayer.R;

public class WhatsAppShareListener implements View.OnClickListener {

    public final VMTVideoFullViewActivity activity;

    public WhatsAppShareListener(VMTVideoFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String path = activity.imageFiles.get(activity.position).getPath();
        boolean isVideo = activity.imageFiles.get(activity.position).getName().contains(".mp4");

        Uri uri = Uri.parse(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(isVideo ? "video/*" : "image/*");
        // Lets the receiving app read the attached URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // startActivity throws when no matching activity exists, and the catch turns that into the
        // toast.
        try {
            activity.startActivity(intent);
        } catch (Exception e2) {
            ToastHelper.showToast(activity, activity.getResources().getString(R.string.whatsapp_not_installed));
        }
    }
}
