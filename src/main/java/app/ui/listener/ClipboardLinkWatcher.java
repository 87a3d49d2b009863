/*
 * Forwards the text of each new primary clip to the activity as a notification, and logs any
 * failure instead of throwing.
 */
package app.ui.listener;

import com.drasavik.activity.VMTVideoMainActivity;

import java.util.Objects;

public class ClipboardLinkWatcher extends app.prefs.ClipboardWatcher {
    public final VMTVideoMainActivity activity;

    public ClipboardLinkWatcher(VMTVideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClipChanged() {
        try {
            CharSequence text = activity.clipboardManager.getPrimaryClip().getItemAt(0).getText();
            // A clip item with no text yields null here, so this throws and the catch skips the
            // notification.
            Objects.requireNonNull(text);
            activity.showNotification(text.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
