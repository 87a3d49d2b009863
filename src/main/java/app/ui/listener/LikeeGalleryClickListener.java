/*
 * Handles a click by passing a new gallery action, built around this listener, to the shared
 * runner along with the Likee activity.
 */
package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoLikeeActivity;

import app.util.AppUtils;

public class LikeeGalleryClickListener implements View.OnClickListener {

    public final VMTVideoLikeeActivity activity;

    public LikeeGalleryClickListener(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.runAction(activity, new LikeeGalleryAction(this));
    }
}
