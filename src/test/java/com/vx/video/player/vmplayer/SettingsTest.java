/*
 * Tests for the settings screen. The first checks the version text and that the toolbar's up
 * button finishes the activity. The second checks reset: cancelling its dialog keeps app data, and
 * confirming it wipes the data folder except lib, then starts the main activity with only
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.vx.video.player.vmplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    VX_SettingsActivity open() {
        // setup() drives the activity through create, start, postCreate and resume, so its views
        // are ready.
        return Robolectric.buildActivity(VX_SettingsActivity.class).setup().get();
    }

    @Test
    public void showsTheVersionAndUpCloses() {
        VX_SettingsActivity settings = open();
        assertEquals("V 1.0", ((TextView) settings.findViewById(R.id.tvversiondescription)).getText().toString());
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // The navigation icon is an ImageButton child of the Toolbar, so clicking each ImageButton
        // child presses up.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void resetClearsTheDataFolderButLibAndRestarts() throws Exception {
        VX_SettingsActivity settings = open();
        // The cache dir's parent is the app's data folder, which is the folder reset clears.
        File data = new File(settings.getCacheDir().getParent());
        File lib = new File(data, "lib");
        lib.mkdirs();
        File kept = new File(lib, "k.so");
        kept.createNewFile();
        // A file two levels down checks that the wipe reaches into nested folders, not just the
        // top level.
        File prefs = new File(data, "files/x/y.txt");
        prefs.getParentFile().mkdirs();
        prefs.createNewFile();

        settings.findViewById(R.id.LLreset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work posted to the main looper, such as the dialog's dismissal, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.exists());

        settings.findViewById(R.id.LLreset).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Restart app to apply changes?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sleeps with Thread.sleep instead of idling the looper, waiting up to 100 × 20 ms = 2 s
        // for the activity to finish. This gives time to work that may not run on the main looper.
        // The extra 100 ms that follows lets the deletion settle after finishing.
        for (int i = 0; i < 100 && !settings.isFinishing(); i++) Thread.sleep(20);
        Thread.sleep(100);
        assertFalse(prefs.exists());
        assertTrue(kept.exists());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(VX_MainActivity.class.getName(), restart.getComponent().getClassName());
        // assertEquals on the whole flag set means no flag other than CLEAR_TOP may be added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
    }
}
