package app.prefs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.vx.video.player.vmplayer.R;

import java.io.File;

/**
 * Toasts, the one shared progress dialog, opening another app, and the app's one download folder.
 */
public final class ToastHelper {
    public static Dialog dialog;

    /** Makes sure the download folder exists. */
    public static void init() {
        // downloadFolder never reads its context, so null is accepted here.
        downloadFolder(null);
    }

    /** The folder every download and saved status goes into, and the gallery lists. */
    public static File downloadFolder(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoDownloader");
        // The result is ignored. It is false both when the folder already exists and when it
        // cannot be made, so the folder may still be missing.
        folder.mkdirs();
        return folder;
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showProgress(Context context) {
        // Only one progress dialog is kept. An earlier one is closed first so it is not left on
        // screen with nothing holding it.
        dismissProgress();
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Please wait...");
        // The user cannot dismiss it; only dismissProgress closes it.
        progress.setCancelable(false);
        progress.show();
        dialog = progress;
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was not showing, so a later call does nothing.
        dialog = null;
    }

    /** Opens the installed app with package target, else its store page, else says no browser. */
    public static void openUrl(Context context, String target) {
        // Null when that package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(target);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + target));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start, such as no app handling the store link, ends in this message.
            showToast(context, context.getString(R.string.browser));
        }
    }
}
