/*
 * Click handler for a dialog button: it dismisses the dialog and then finishes the start activity,
 * so the dialog closes before its activity ends.
 */
package app.video.ui;

import android.app.Dialog;
import android.view.View;

import com.vx.video.player.vmplayer.StartActivity;

public final class ExitDialogListener implements View.OnClickListener {
   public final StartActivity activity;
   public final Dialog dialog;

   @Override
   public final void onClick(View it) {
      this.dialog.dismiss();
      this.activity.finish();
   }

   public ExitDialogListener(StartActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
}
