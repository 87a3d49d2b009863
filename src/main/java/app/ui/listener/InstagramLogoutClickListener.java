/*
 * Uses one button to toggle the stored login. When the IsInstaLogin flag is set, it asks for
 * confirmation in a dialog. The dialog's positive button clears the flag and the session values
 * and resets the screen. When the flag is unset, it opens the login screen for a result instead.
 * All of these values live in the DownloaderPrefs store.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.prefs.DownloaderPrefs;
import com.drasavik.activity.VMTVideoInstagramActivity;
import com.drasavik.activity.VMTVideoLoginActivity;
import com.vx.video.player.vmplayer.R;

public class InstagramLogoutClickListener implements View.OnClickListener {

    public final VMTVideoInstagramActivity activity;

    public InstagramLogoutClickListener(VMTVideoInstagramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing flag reads as false, so on a first run the click goes straight to the login
        // screen below.
        if (Boolean.valueOf(DownloaderPrefs.getInstance(activity.context).prefs.getBoolean("IsInstaLogin", false))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is cleared first, then Cookies, csrf, session_id and user_id are
                    // overwritten with empty strings, each by its own apply call.
                    DownloaderPrefs.getInstance(activity.context).saveFlag("IsInstaLogin", Boolean.FALSE);
                    DownloaderPrefs.getInstance(activity.context).prefs.edit().putString("Cookies", "").apply();
                    DownloaderPrefs.getInstance(activity.context).prefs.edit().putString("csrf", "").apply();
                    DownloaderPrefs.getInstance(activity.context).prefs.edit().putString("session_id", "").apply();
                    DownloaderPrefs.getInstance(activity.context).prefs.edit().putString("user_id", "").apply();
                    // The flag is read back to choose the screen state. True keeps the switch on.
                    // False turns it off, hides the logout and download buttons, restores the
                    // stories label and shows the reveal button.
                    if (Boolean.valueOf(DownloaderPrefs.getInstance(activity.context).prefs.getBoolean("IsInstaLogin", false))) {
                        activity.binding.loginSwitch.setChecked(true);
                    } else {
                        activity.binding.loginSwitch.setChecked(false);
                        activity.binding.logoutButton.setVisibility(View.GONE);
                        activity.binding.downloadButton.setVisibility(View.GONE);
                        activity.binding.viewStoriesText.setText(activity.context.getResources().getText(R.string.view_stories));
                        activity.binding.revealButton.setVisibility(View.VISIBLE);
                    }
                    dialog.cancel();
                }
            });
            // Cancel only closes the dialog and leaves the stored session as it was.
            builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setTitle(activity.getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
            dialog.show();
            // Returning here stops a click while logged in from also opening the login screen.
            return;
        }
        // Reached only when the flag is false; request code 100 tags the login result sent back to
        // the activity.
        Intent intent = new Intent(activity.context, VMTVideoLoginActivity.class);
        activity.startActivityForResult(intent, 100);
    }
}
