package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoFullViewActivity;

/**
 * The full view's back button.
 */
public class FirstClickListener implements View.OnClickListener {

    public final VMTVideoFullViewActivity activity;

    public FirstClickListener(VMTVideoFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
