package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoLikeeActivity;

import app.AppUtils;

/**
 * Shows an ad first and then opens the Likee gallery action.
 */
public class LikeeGalleryClickListener implements View.OnClickListener {

    public final VMTVideoLikeeActivity activity;

    public LikeeGalleryClickListener(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.showAdThen(activity, new LikeeGalleryAction(this));
    }
}
