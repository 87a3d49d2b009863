/*
 * Makes the full view's back button act as the system back key by calling the activity's
 * onBackPressed.
 */
package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoFullViewActivity;

/**
 * The full view's back button.
 */
public class FullViewBackClickListener implements View.OnClickListener {

    public final VMTVideoFullViewActivity activity;

    public FullViewBackClickListener(VMTVideoFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
