/*
 * Stateless dialog-button handler that only cancels the dialog, so one shared static instance
 * serves every caller.
 */
package app.video.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener instance = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
