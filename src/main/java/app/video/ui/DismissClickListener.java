/*
 * Dialog button listener that dismisses its dialog whatever button was pressed; it holds no state,
 * so the shared instance can be reused across dialogs.
 */
package app.video.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
