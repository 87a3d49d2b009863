/*
 * Click handler that dismisses the dialog it was built with, whatever view fired the click.
 */
package app.video.ui;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View v) {
    this.dialog.dismiss();
  }

  public CloseDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public final Dialog dialog;
}
