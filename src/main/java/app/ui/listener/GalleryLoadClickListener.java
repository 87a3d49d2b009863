/*
 * Handles a click by passing a new gallery load action, built around this listener, to the shared
 * runner along with the gallery activity.
 */
package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoGalleryActivity;

import app.util.AppUtils;

public class GalleryLoadClickListener implements View.OnClickListener {

    public final VMTVideoGalleryActivity activity;

    public GalleryLoadClickListener(VMTVideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.runAction(activity, new GalleryLoadAction(this));
    }
}
