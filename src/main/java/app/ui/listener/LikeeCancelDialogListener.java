/*
 * A dialog button handler that closes the progress dialog and, when a download task exists, zeroes
 * the progress and cancels that task.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.drasavik.activity.VMTVideoLikeeActivity;

public class LikeeCancelDialogListener implements DialogInterface.OnClickListener {

    public final VMTVideoLikeeActivity activity;

    public LikeeCancelDialogListener(VMTVideoLikeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.dismiss();
        // With no task present, the click only dismisses the dialog.
        if (activity.downloadTask != null) {
            activity.progressDialog.setProgress(0);
            activity.downloadTask.cancel(true);
        }
    }
}
