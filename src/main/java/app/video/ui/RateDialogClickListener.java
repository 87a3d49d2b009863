/*
 * On click, closes the given dialog and then builds a tap target prompt asking the user to rate,
 * with primary and secondary texts, back-button dismissal and an easing animation. A
 * RateIntentListener attached to the prompt reacts to its state changes.
 */
package app.video.ui;

import android.app.Dialog;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.vx.video.player.vmplayer.R;
import com.vx.video.player.vmplayer.StartActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.Objects;

public final class RateDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final StartActivity activity;

    @Override
    public final void onClick(View view) {
        StartActivity a = this.activity;
        Dialog dialog = this.dialog;
        // Throws NullPointerException before the dialog is dismissed if no activity was given.
        Objects.requireNonNull(a);
        dialog.dismiss();
        // builds the rating tap target prompt; the library shows it only when a target is set
        new MaterialTapTargetPrompt.Builder(a, R.style.MaterialTapTargetPromptTheme)
                .setPrimaryText(a.getString(R.string.rateprimary))
                .setSecondaryText(a.getString(R.string.ratesecondary))
                .setBackButtonDismissEnabled(true)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setPromptStateChangeListener(new RateIntentListener(a))
                .show();
    }

    /**
     * Both references are stored once and read on every click.
     */
    public RateDialogClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
