/*
 * Starts the activity's download on click and does no checks of its own before calling
 * startDownload.
 */
package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoLikeeActivity;

public final class LikeeDownloadClickListener implements View.OnClickListener {

    public final VMTVideoLikeeActivity activity;

    public LikeeDownloadClickListener(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startDownload();
    }
}
