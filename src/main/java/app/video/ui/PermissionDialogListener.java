/*
 * On any dialog button press, checks whether the player activity holds READ_PHONE_STATE and asks
 * for it only if it does not; which button was pressed does not matter.
 */
package app.video.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

 public final class PermissionDialogListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    VX_VideoPlayerActivity activity = this.activity;
    String permission = "android.permission.READ_PHONE_STATE";
    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
      // Request code 101 is the code the activity's permission-result callback receives for this
      // request.
      ActivityCompat.requestPermissions(activity, new String[]{permission}, 101);
    }

  }

  public PermissionDialogListener(VX_VideoPlayerActivity activity) {
    this.activity = activity;
  }

  public final VX_VideoPlayerActivity activity;
}
