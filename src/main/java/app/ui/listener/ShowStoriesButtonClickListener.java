/*
 * On click, makes the header's stories button visible; nothing here hides it again, so repeated
 * clicks leave it shown.
 */
package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoInstagramActivity;

public class ShowStoriesButtonClickListener implements View.OnClickListener {

    public final VMTVideoInstagramActivity activity;

    public ShowStoriesButtonClickListener(VMTVideoInstagramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.header.storiesButton.setVisibility(View.VISIBLE);
    }
}
