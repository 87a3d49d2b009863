/*
 * Tests for the video player activity, run against ShadowMediaPlayer on a paused main looper whose
 * clock idle advances, so playback positions follow simulated time. Before each test a create
 * listener gives every new player 0 ms of media and the chosen video size. register stores the
 * real duration for a source so the player learns it once the activity sets that source. open
 * builds the list bundle that a tap in the video list sends, and start launches the activity and
 * fires surfaceCreated. The tests cover moving to the next video, controller buttons, swipe
 * gestures, audio tracks, the resume prompt, focus and lifecycle, fitting to the screen, and plain
 * VIEW URIs.
 */
package com.vx.video.player.vmplayer;

import static android.content.pm.ActivityInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.util.AppUtils;
import app.video.ui.MediaControllerView;
import app.video.ui.MediaScanner;
import app.video.ui.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VX_VideoPlayerActivityTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The activity keeps last positions here under lptrack plus the video id, and a flag under
     * AlwaseStartTrack.
     */
    final SharedPreferences prefs = ctx.getSharedPreferences("VIDEOPLAYERS", Context.MODE_PRIVATE);
    /**
     * Set by start, and later used to drive pause, stop and destroy.
     */
    ActivityController<VX_VideoPlayerActivity> ac;
    /**
     * Read when each player is created, so a test must set these before open. The aspect ratio
     * decides the requested orientation.
     */
    int width = 1280, height = 720;
    /**
     * Must be set before open to take effect, because the listener reads it per player.
     */
    boolean strict; // calls out of the player's state fail

    /**
     * Runs before each test. Every MediaPlayer created afterwards passes through this listener.
     */
    @Before
    public void videoSize() {
        ShadowMediaPlayer.setCreateListener((mp, sh) -> { // a new player reports 0 ms, as on a device
            if (strict) sh.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            // Fields are set by reflection because the shadow has no setters for them.
            // setDataSource later swaps in the info registered for the chosen source.
            ReflectionHelpers.setField(sh, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0));
            ReflectionHelpers.setField(sh, "videoWidth", width);
            ReflectionHelpers.setField(sh, "videoHeight", height);
        });
    }

    Uri register(String path, int duration) {
        // Uses the same helper the activity uses, so the registered key matches the URI the player
        // is given.
        Uri uri = MediaScanner.getUriForFile(ctx, new File(path));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return uri;
    }

    /** The video list's tap: the list and the index in a "video_info" bundle. */
    VX_VideoPlayerActivity open(int duration, int index, String... titles) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (String t : titles) {
            VideoItem v = new VideoItem();
            // Ids start at 1, so the first title's saved position is lptrack1 and the third is
            // watched as "3".
            v.id = list.size() + 1;
            v.title = t;
            // The files need not exist, because only the registered media info is consulted.
            v.path = ctx.getFilesDir() + "/" + t + ".mp4";
            register(v.path, duration);
            list.add(v);
        }
        Bundle b = new Bundle();
        b.putSerializable("video_list", list);
        b.putInt("video_index", index);
        return start(new Intent(ctx, VX_VideoPlayerActivity.class).putExtra("video_info", b));
    }

    VX_VideoPlayerActivity start(Intent intent) {
        ac = Robolectric.buildActivity(VX_VideoPlayerActivity.class, intent).setup();
        VX_VideoPlayerActivity a = ac.get();
        // The fake holder never calls its callbacks itself, so each one gets surfaceCreated here
        // to let the activity attach and start playing.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(a.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        // idle(0) runs the tasks due now without moving the clock.
        idle(0);
        return a;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * DOWN, MOVE and UP 50 ms apart. With the same start and end point, this acts as a tap.
     */
    static void swipe(VX_VideoPlayerActivity a, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Playing positions run on while animations advance the clock. */
    static void near(int expected, int actual) {
        // Accepts positions from expected up to 399 ms past it, never below it.
        assertTrue(actual + " ~ " + expected, actual >= expected && actual < expected + 400);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void playsTheTappedVideoThenTheNextWrappingToTheFirst() {
        strict = true;
        VX_VideoPlayerActivity a = open(60000, 1, "a", "b", "c");
        MediaControllerView c = a.controller;
        assertTrue(a.isPlaying());
        // The 1280×720 default is wider than it is tall, which gives landscape.
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertEquals(View.GONE, c.trackButton.getVisibility());
        idle(2000);
        assertTrue(c.controllerVisible);
        assertEquals("b", c.titleText.getText().toString());
        assertEquals("01:00", c.totalTimeText.getText().toString());
        assertEquals("00:02", c.currentTimeText.getText().toString());
        // The seek bar runs 0–1000: 2000 × 1000 / 60000 = 33.
        assertEquals(33, c.seekBar.getProgress());
        idle(58000);
        // At 60 s, b ends. Its full 60000 ms is saved under lptrack2, c starts, and id 3 becomes
        // watched.
        assertEquals(60000, prefs.getLong("lptrack2", -1));
        assertEquals("c", a.title);
        assertTrue(AppUtils.isWatched(a, "3"));
        assertTrue(a.isPlaying());
        idle(60000);
        // Another 60 s ends c, and the list wraps to index 0 and keeps playing.
        assertEquals(0, a.currentIndex);
        assertTrue(a.isPlaying());
    }

    @Test
    public void controllerTapsButtonsSeekBarLockScaleRotationAndBack() {
        width = 480;
        height = 640;
        VX_VideoPlayerActivity a = open(60000, 0, "a", "b", "c");
        MediaControllerView c = a.controller;
        // 480×640 is taller than it is wide, so the request is portrait.
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // The controller hides itself by 7 s. After that, each tap toggles it.
        idle(7000);
        assertFalse(c.controllerVisible);
        swipe(a, 100, 200, 100, 200);
        idle(1000);
        assertTrue(c.controllerVisible);
        swipe(a, 100, 200, 100, 200);
        idle(1000);
        assertFalse(c.controllerVisible);

        c.pauseButton.performClick();
        assertFalse(a.isPlaying());
        c.pauseButton.performClick();
        assertTrue(a.isPlaying());
        // Left paused so the seek and stored positions below do not drift with the clock.
        c.pauseButton.performClick();

        c.seekBarListener.onStartTrackingTouch(c.seekBar);
        // 250 of 1000 on a 60000 ms video is 15000 ms.
        shadowOf(c.seekBar).getOnSeekBarChangeListener().onProgressChanged(c.seekBar, 250, true);
        idle(0);
        assertEquals(15000, a.getCurrentPosition());
        // Going back from index 0 wraps to c, saving a's 15000 ms under lptrack1 first.
        c.previousButton.performClick();
        idle(0);
        assertEquals(15000, prefs.getLong("lptrack1", -1));
        assertEquals("c", a.title);
        c.nextButton.performClick();
        idle(0);
        assertEquals("a", a.title);

        // Locking hides the controls and makes back do nothing until the lock is pressed again.
        c.lockButton.performClick();
        assertEquals(View.INVISIBLE, c.pauseButton.getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        c.lockButton.performClick();
        assertEquals(View.VISIBLE, c.seekBar.getVisibility());

        // Four presses cycle the modes in this order and end on Fit Screen. Stretch fills the
        // screen width.
        String[] modes = {"Crop", "Stretch", "100%", "Fit Screen"};
        for (String mode : modes) {
            c.fullscreenButton.performClick();
            assertEquals(mode, a.scaleMode);
            assertEquals(mode, c.infoText.getText().toString());
            if (mode.equals("Stretch")) assertEquals(a.getResources().getDisplayMetrics().widthPixels, a.surfaceView.getLayoutParams().width);
        }
        // The mode label hides itself within 1 s.
        idle(1000);
        assertEquals(View.GONE, c.infoText.getVisibility());

        c.rotationButton.performClick();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(R.drawable.ic_back, shadowOf(c.backButton.getDrawable()).getCreatedFromResId());
        c.backButton.performClick();
        assertTrue(a.isFinishing());
        // Back finishes the activity, and the player is released with its field cleared.
        assertNull(a.mediaPlayer);
    }

    @Test
    public void swipesSetBrightnessVolumeAndSeek() {
        VX_VideoPlayerActivity a = open(60000, 0, "a");
        MediaControllerView c = a.controller;
        // A vertical drag on the left quarter sets brightness, and one on the right quarter sets
        // volume.
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4f, h * 3 / 4f, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 4f, h / 4f, 0));
        // The percentage overlay shows while the finger is down and hides on up.
        assertEquals(View.VISIBLE, c.centerLayout.getVisibility());
        assertEquals("51%", c.volumeBrightnessText.getText().toString());
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w / 4f, h / 4f, 0));
        assertEquals(View.GONE, c.centerLayout.getVisibility());
        assertEquals(0.51f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        // A newly opened player starts with the brightness set here.
        assertEquals(0.51f, open(60000, 0, "b").getWindow().getAttributes().screenBrightness, 0.001f);

        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        swipe(a, w * 3 / 4f, h * 3 / 4f, w * 3 / 4f, h / 4f);
        // Robolectric's music stream maximum is 15, and 10 × 100 / 15 = 66 when truncated.
        assertEquals(10, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("66%", c.volumeBrightnessText.getText().toString());

        c.pauseButton.performClick();
        int pos = a.getCurrentPosition();
        // A rightward drag of half the width moves 500 ms forward, and the same drag leftward
        // moves back the same amount.
        swipe(a, w / 4f, h / 2f, w * 3 / 4f, h / 2f);
        idle(0);
        assertEquals(pos + 500, a.getCurrentPosition());
        swipe(a, w * 3 / 4f, h / 2f, w / 4f, h / 2f);
        idle(0);
        assertEquals(pos, a.getCurrentPosition());
    }

    /** A player with one video and two audio tracks. */
    @Implements(MediaPlayer.class)
    public static class TwoAudioTracks extends ShadowMediaPlayer {
        /**
         * Static so the test can read the pick after the dialog closes. It starts on track 1, the
         * first audio track.
         */
        static int selected = 1;

        @Implementation
        protected MediaPlayer.TrackInfo[] getTrackInfo() {
            MediaPlayer.TrackInfo[] tracks = new MediaPlayer.TrackInfo[3];
            // Index 0 gets type 1 (video), and indexes 1 and 2 get type 2 (audio). The constructor
            // is private, so it is called by reflection.
            for (int i = 0; i < 3; i++)
                tracks[i] = ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class, ClassParameter.from(int.class, i == 0 ? 1 : 2),
                        ClassParameter.from(MediaFormat.class, new MediaFormat()));
            return tracks;
        }

        @Implementation
        protected int getSelectedTrack(int type) {
            // Ignores the type and returns the same index for any query.
            return selected;
        }

        @Implementation
        protected void selectTrack(int index) {
            selected = index;
        }
    }

    @Test
    @Config(shadows = TwoAudioTracks.class)
    public void trackButtonPicksAnAudioTrack() {
        VX_VideoPlayerActivity a = open(60000, 0, "a");
        MediaControllerView c = a.controller;
        idle(3000);
        assertEquals(View.VISIBLE, c.trackButton.getVisibility());
        c.trackButton.performClick();
        // Opening the track picker pauses playback.
        assertFalse(a.isPlaying());
        ShadowAlertDialog d = shadowOf(dialog());
        // Items are numbered from 1. Picking item 1 selects track index 2, because index 0 is the
        // video track.
        assertEquals("Track 2", d.getItems()[1].toString());
        int pos = a.getCurrentPosition();
        d.clickOnItem(1);
        idle(0);
        assertEquals(2, TwoAudioTracks.selected);
        // Playback resumes after the pick, with the position at least 800 ms past where it was.
        near(pos + 800, a.getCurrentPosition());
        assertTrue(a.isPlaying());
        c.trackButton.performClick();
        // Cancelling the picker also resumes playback.
        dialog().cancel();
        idle(0);
        assertTrue(a.isPlaying());
    }

    @Test
    public void longVideoOffersToResumeUntilUseByDefault() {
        // Saved positions of 10 and ~11.7 minutes in 30-minute videos make the player ask before
        // resuming. Playback waits for the answer.
        AppUtils.saveSeekTime(ctx, 600000, "1");
        AppUtils.saveSeekTime(ctx, 700000, "2");
        VX_VideoPlayerActivity a = open(1800000, 0, "a", "b");
        AlertDialog d = dialog();
        assertEquals("a", shadowOf(d).getTitle().toString());
        assertFalse(a.isPlaying());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Positive resumes at the saved position.
        near(600000, a.getCurrentPosition());
        assertTrue(a.isPlaying());

        a.controller.nextButton.performClick();
        idle(0);
        d = dialog();
        assertEquals("b", shadowOf(d).getTitle().toString());
        ((ViewGroup) shadowOf(d).getView()).getChildAt(0).performClick();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        near(0, a.getCurrentPosition());
        assertTrue(a.isPlaying());
        assertTrue(prefs.getBoolean("AlwaseStartTrack", false));
        a.controller.previousButton.performClick();
        idle(0);
        // With the option stored, going to the previous video shows no new dialog and playback
        // starts at once.
        assertSame(d, dialog());
        assertTrue(a.isPlaying());
    }

    @Test
    public void focusLossScreenOffBackAndPhonePermission() {
        VX_VideoPlayerActivity a = open(60000, 0, "a");
        // The listener from the activity's last focus request. The same object is expected to be
        // abandoned on destroy.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(a.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(a.isPlaying());
        a.controller.pauseButton.performClick();
        // After a user pause, losing and regaining focus does not restart playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(a.isPlaying());

        a.controller.pauseButton.performClick();
        // With the screen off, onPause stops playback.
        shadowOf((PowerManager) a.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        ac.pause();
        assertFalse(a.isPlaying());

        // -1 is PERMISSION_DENIED. The explanation dialog's positive button asks again with
        // request code 101.
        a.onRequestPermissionsResult(101, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{-1});
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);

        idle(1000);
        int pos = a.getCurrentPosition();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Back stores the current position under lptrack1 before finishing.
        assertEquals(pos, prefs.getLong("lptrack1", -1));
        ac.pause().stop().destroy();
        assertSame(focus, shadowOf((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }

    /** A device where the app may not change system settings. */
    @Implements(Settings.System.class)
    public static class NoWriteSettings extends ShadowSettings.ShadowSystem {
        /**
         * Every write to Settings.System throws, so the test checks that the activity still starts
         * and plays.
         */
        @Implementation
        protected static boolean putStringForUser(ContentResolver resolver, String name, String value, int user) {
            throw new SecurityException("no WRITE_SETTINGS");
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land", shadows = NoWriteSettings.class)
    public void fitsA4by3VideoToAWideScreenWithoutWriteSettings() {
        width = 640;
        height = 480;
        VX_VideoPlayerActivity a = open(60000, 0, "a");
        assertTrue(a.isPlaying());
        for (int i = 0; i < 4; i++) a.controller.fullscreenButton.performClick();
        assertEquals("Fit Screen", a.scaleMode);
        // A 640×480 video fit to a height of 400 gets width 400 × 640 / 480 = 533.3, which
        // truncates to 533.
        assertEquals(400, a.surfaceView.getLayoutParams().height);
        assertEquals(533, a.surfaceView.getLayoutParams().width);
    }

    @Test
    public void plainUriPlaysOnceAndAnUnplayableFileCloses() {
        // A single VIEW URI has no list to move through, so at its 5 s end playback stops and the
        // activity stays open.
        VX_VideoPlayerActivity a = start(new Intent(Intent.ACTION_VIEW, register("/sdcard/clip.mp4", 5000)));
        assertTrue(a.isPlaying());
        idle(6000);
        assertFalse(a.isPlaying());
        assertFalse(a.isFinishing());

        // No media info is registered for this file, so the player cannot open it. The activity
        // shows a toast and finishes.
        a = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/broken.mp4"))));
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        MediaPlayer player = a.mediaPlayer;
        ac.pause().stop().destroy();
        // Destroy releases the player, which leaves its shadow in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
