/*
 * Click handler for the details dialogs' OK button that dismisses the dialog it holds and ignores
 * the clicked view.
 */
package app.video.ui;

import android.app.Dialog;
import android.view.View;

public final class DetailsDismissListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    public DetailsDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final Dialog dialog;
}
