/*
 * Reacts to the rating prompt: when its focal target is pressed, shows a toast and opens the app's
 * store listing through a VIEW intent. It tries the market scheme first, then the Play Store web
 * address, and shows a second toast if neither can be handled.
 */
package app.video.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.vx.video.player.vmplayer.R;
import com.vx.video.player.vmplayer.StartActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.Objects;

public final class RateIntentListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
    public final StartActivity activity;

    // opens the store page, falling back to the web page
    @Override
    public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int change) {
        StartActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Acts only when the focal target is pressed; every other state is ignored.
        if (MaterialTapTargetPrompt.STATE_FOCAL_PRESSED == change) {
            Toast.makeText(activity, activity.getString(R.string.rate), Toast.LENGTH_LONG).show();
            Intent intent = new Intent("android.intent.action.VIEW");
            // Set only when no activity handles the market URI, which is what triggers the web
            // fallback.
            boolean play = false;
            intent.setData(Uri.parse(new StringBuilder().append("market://details?id=").append(activity.getPackageName()).toString()));
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                play = true;
            }
            if (play) {
                // The same intent is reused with only its data replaced, so its action stays VIEW.
                intent.setData(Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString()));
                boolean app = false;
                try {
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    app = true;
                }
                if (app) {
                    // Literal 0 equals Toast.LENGTH_SHORT; this is reached only when neither the
                    // market nor the web intent found a handler.
                    Toast.makeText(activity, activity.getString(R.string.browser), 0).show();
                }
            }
        }
    }

    public RateIntentListener(StartActivity activity) {
        this.activity = activity;
    }

}
