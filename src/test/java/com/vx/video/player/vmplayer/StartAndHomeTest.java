/*
 * Tests for the launch screen, its exit dialog, the rating prompt listener and the home screen.
 * Each test builds an activity, clicks a view, and checks the intent the application queued next.
 * Since that queue is shared and read in order, a test drains any earlier intent before it checks
 * one.
 */
package com.vx.video.player.vmplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.drasavik.activity.VMTVideoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.video.ui.RateIntentListener;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    Intent next() {
        // Takes and removes the oldest intent started anywhere in the application, or returns null
        // when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherShowsStartAndBannersAndOpensHomeThroughTheAdGate() {
        // The launcher intent comes from the manifest, so the first assertion checks that
        // StartActivity is the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.vx.video.player.vmplayer");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Start", ((TextView) start.findViewById(R.id.btnStart)).getText().toString());
        // Both ad slots are TextViews reading "Ad" in this build.
        assertEquals("Ad", ((TextView) start.findViewById(R.id.adView)).getText().toString());
        assertEquals("Ad", ((TextView) start.findViewById(R.id.adView1)).getText().toString());
        start.findViewById(R.id.btnStart).performClick();
        assertEquals(VX_First_Home_activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitDialog() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRateUs).performClick();
        // Rate us opens the Play Store web page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + start.getPackageName(), next().getDataString());
        // No closes the dialog and leaves the activity running. Only yes finishes it.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void ratePromptOpensTheStoreOnlyWhenItsFocalIsPressed() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Drains any intent queued during setup so the assertNull below checks only the prompt's
        // own effect.
        next();
        // Of the two states tried, only 3 starts the market intent and shows the rate toast. State
        // 5 queues nothing.
        new RateIntentListener(start).onPromptStateChanged(null, 5);
        assertNull(next());
        new RateIntentListener(start).onPromptStateChanged(null, 3);
        assertEquals("market://details?id=" + start.getPackageName(), next().getDataString());
        assertEquals(start.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensThePlayerAndTheDownloader() {
        VX_First_Home_activity home = Robolectric.buildActivity(VX_First_Home_activity.class).setup().get();
        home.findViewById(R.id.btnPlayer).performClick();
        assertEquals(VX_MainActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.btnDownloader).performClick();
        // The downloader is an activity from another package, reached from the same home screen.
        assertEquals(VMTVideoMainActivity.class.getName(), next().getComponent().getClassName());
    }
}
