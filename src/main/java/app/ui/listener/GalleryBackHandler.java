/*
 * Sends the gallery's back button through the interstitial gate, handing this listener to a
 * GalleryBackTask that runs at once or after the ad closes.
 */
package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoGalleryActivity;

import app.util.AppUtils;

/**
 * The gallery's back button: leaves through the ad gate.
 */
public class GalleryBackHandler implements View.OnClickListener {

    public final VMTVideoGalleryActivity activity;

    public GalleryBackHandler(VMTVideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.runAction(activity, new GalleryBackTask(this));
    }
}
