/*
 * Shows a single-choice dialog of language names and preselects the stored code. On a pick it
 * dismisses the dialog, stores the chosen code under the "en" key and has the activity apply it.
 * Names and codes are parallel arrays, so an index in one names the same language in the other.
 */
package app.ui.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drasavik.activity.VMTVideoMainActivity;
import com.vx.video.player.vmplayer.R;

import java.util.Arrays;

/**
 * The hub's action button: chooses the app's language, keeps it in LanguagePrefs and applies it.
 */
public class ActionClickListener implements View.OnClickListener {

    public final VMTVideoMainActivity activity;

    public ActionClickListener(VMTVideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] codes = activity.getResources().getStringArray(R.array.dl_language_codes);
        // indexOf gives -1 when the stored code is not in the list, and a checked index of -1
        // leaves no item selected.
        int current = Arrays.asList(codes).indexOf(activity.helper.getLanguage());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dl_language)
                .setSingleChoiceItems(R.array.dl_language_names, current, (dialog, which) -> {
                    dialog.dismiss();
                    // apply() writes asynchronously; setLanguage runs with the chosen code without
                    // waiting for the write.
                    activity.helper.editor.putString("en", codes[which]).apply();
                    activity.setLanguage(codes[which]);
                })
                .show();
    }
}
