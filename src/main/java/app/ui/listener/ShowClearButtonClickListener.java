/*
 * On click, makes the header's clear button visible; nothing here hides it again, so repeated
 * clicks leave it shown.
 */
package app.ui.listener;

import android.view.View;

import com.drasavik.activity.VMTVideoLikeeActivity;

public class ShowClearButtonClickListener implements View.OnClickListener {

    public final VMTVideoLikeeActivity activity;

    public ShowClearButtonClickListener(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.header.clearButton.setVisibility(View.VISIBLE);
    }
}
