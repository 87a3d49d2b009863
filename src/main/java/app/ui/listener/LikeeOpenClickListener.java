/*
 * On click, passes the fixed target "video.like" and the activity's context to
 * ToastHelper.openUrl.
 */
package app.ui.listener;

import android.view.View;

import app.prefs.ToastHelper;
import com.drasavik.activity.VMTVideoLikeeActivity;

public final class LikeeOpenClickListener implements View.OnClickListener {

    public final VMTVideoLikeeActivity activity;

    public LikeeOpenClickListener(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ToastHelper.openUrl(activity.context, "video.like");
    }
}
