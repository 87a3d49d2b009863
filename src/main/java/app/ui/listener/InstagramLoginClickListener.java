/*
 * Opens the login screen on click and expects a result back.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.drasavik.activity.VMTVideoInstagramActivity;
import com.drasavik.activity.VMTVideoLoginActivity;

public class InstagramLoginClickListener implements View.OnClickListener {

    public final VMTVideoInstagramActivity activity;

    public InstagramLoginClickListener(VMTVideoInstagramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, VMTVideoLoginActivity.class);
        // The login screen's result comes back to the activity's onActivityResult tagged with
        // request code 100.
        activity.startActivityForResult(intent, 100);
    }
}
