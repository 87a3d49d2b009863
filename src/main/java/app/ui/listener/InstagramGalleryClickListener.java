/*
 * Handles a click by passing a new gallery action, built around this listener, to the shared
 * runner along with the Instagram activity.
 */
package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoInstagramActivity;

import app.util.AppUtils;

public class InstagramGalleryClickListener implements View.OnClickListener {

    public final VMTVideoInstagramActivity activity;

    public InstagramGalleryClickListener(VMTVideoInstagramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.runAction(activity, new InstagramGalleryAction(this));
    }
}
