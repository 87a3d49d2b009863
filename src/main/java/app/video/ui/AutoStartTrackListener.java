/*
 * Saves a switch's checked state as the boolean "AlwaseStartTrack" in the private "VIDEOPLAYERS"
 * preferences each time the state changes. Both branches write to the same key and differ only in
 * the value written.
 */
package app.video.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.vx.video.player.vmplayer.VX_VideoPlayerActivity;

public final class AutoStartTrackListener implements CompoundButton.OnCheckedChangeListener {
   public final VX_VideoPlayerActivity activity;

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
      SharedPreferences.Editor editor;
      if (z) {
         editor = this.activity.getSharedPreferences("VIDEOPLAYERS", Context.MODE_PRIVATE).edit();
         editor.putBoolean("AlwaseStartTrack", true);
      } else {
         editor = this.activity.getSharedPreferences("VIDEOPLAYERS", Context.MODE_PRIVATE).edit();
         editor.putBoolean("AlwaseStartTrack", false);
      }

      // apply writes to disk in the background, so the UI thread does not wait for the preference
      // to be saved.
      editor.apply();
   }

   public AutoStartTrackListener(VX_VideoPlayerActivity activity) {
      this.activity = activity;
   }
}
