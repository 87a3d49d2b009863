/*
 * Click handler that opens the store details page for this app. It builds the link from the
 * running package name and sends an ACTION_VIEW intent for the system to resolve.
 */
package app.video.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vx.video.player.vmplayer.StartActivity;

public final class OpenPlayStoreListener implements View.OnClickListener {
    public final StartActivity activity;

    public OpenPlayStoreListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StartActivity activity = this.activity;
        StringBuilder uri = new StringBuilder();
        uri.append("https://play.google.com/store/apps/details?id=");
        // The package name makes the link follow whichever application id is installed.
        uri.append(activity.getPackageName());
        String link = uri.toString();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
        activity.startActivity(intent);
    }
}
