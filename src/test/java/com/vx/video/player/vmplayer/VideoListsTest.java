/*
 * Runs the main activity under Robolectric against media-store rows that point at real files in a
 * temporary folder, then checks what the folder and video lists show and what touches, action-mode
 * items and drawer items start. setUp fills the store with three videos in two folders. open
 * grants storage, builds the activity and runs the main looper. list measures a RecyclerView so
 * its rows exist, and touch sends a down/up pair to one row. After each action the tests read the
 * activity's static folders and videos lists to check what was loaded or deleted.
 */
package com.vx.video.player.vmplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import app.util.AppUtils;
import app.video.ui.FolderListFragment;
import app.video.ui.VideoItem;
import app.video.ui.VideoListFragment;

/** Video folders, a folder's videos and the main screen's menu, driven by touches on the lists. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    /**
     * Each test gets fresh directories that are removed afterwards, so files deleted by one test
     * never affect another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    FakeMediaStore store;
    File internal, movies;

    @Before
    public void setUp() throws IOException {
        // AsyncTasks now run at once on the calling thread, so loading and deleting finish inside
        // the next idle call rather than on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Installed before any activity is built, so the activity's first query reads these rows.
        store = FakeMediaStore.install();
        internal = tmp.newFolder("0");
        movies = tmp.newFolder("movies");
        // The arguments after the file are a duration in milliseconds and a resolution: a.mp4 is
        // 1000 bytes lasting 61000 ms, b.mp4 is 2000 bytes lasting 3723000 ms, and c.mp4 is 3000
        // bytes lasting 5000 ms, which is later shown as "00:05".
        store.add(video(internal, "a.mp4", 1000), 61000, "640x360");
        store.add(video(internal, "b.mp4", 2000), 3723000, "1280x720");
        store.add(video(movies, "c.mp4", 3000), 5000, "1920x1080");
    }

    /**
     * Writes bytes zero bytes, so the file's length equals bytes. The last-modified time grows
     * with size, so c.mp4 at 1700000000000 + 3000000 ms is the newest; the 1000L keeps this
     * multiplication in long arithmetic.
     */
    File video(File dir, String name, int bytes) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        f.setLastModified(1700000000000L + bytes * 1000L);
        return f;
    }

    void idle(long ms) {
        // Moves the paused main looper's clock forward and runs every message that falls due,
        // including delayed ones such as long-press checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    VX_MainActivity open() {
        // Granted before the activity is built, so it loads at once instead of asking for storage
        // as in deniedStorageShowsTheRetrySnackbar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VX_MainActivity main = Robolectric.buildActivity(VX_MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Without an exact measure and layout the RecyclerView attaches no children, so getChildAt
        // in touch and row would return null. 480x800 is tall enough for the third row used below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A finger on the row: held for a long press, or lifted for a tap. */
    void touch(Activity activity, RecyclerView list, int row, boolean longPress) {
        // row is a child index; it equals the adapter position only while the list is unscrolled,
        // as it is here.
        View v = list.getChildAt(row);
        // Ten pixels in from the row's left edge and halfway down; getX and getY are relative to
        // the list, which is where the events are dispatched.
        float x = v.getX() + 10, y = v.getY() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1000 ms passes the long-press timeout, so the long press fires before the
        // up; 10 ms lifts well before it, so the gesture counts as a tap.
        idle(longPress ? 1000 : 10);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Lets click handling that is posted after the up run before the caller checks its effect.
        idle(500);
    }

    void writeSettings(int mode) {
        // Sets this app's WRITE_SETTINGS app-op, which decides whether tapping a video opens the
        // player or the system write-settings screen.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    String row(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void deniedStorageShowsTheRetrySnackbar() {
        // Built without a grant, so the activity requests storage with request code 12.
        VX_MainActivity main = Robolectric.buildActivity(VX_MainActivity.class).setup().get();
        assertEquals(12, shadowOf(main).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED, which makes the activity show the snackbar.
        main.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(main.snackbar.isShown());
        // Granted before the retry action is clicked, so the retry finds the permission and loads
        // both folders.
        shadowOf(main).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle(100);
        assertEquals(2, VX_MainActivity.folders.size());
    }

    @Test
    public void foldersAreGroupedSortedAndMarkedNew() throws IOException {
        VX_MainActivity main = open();
        RecyclerView folders = list(main, R.id.rv_folders);
        assertEquals("Internal Storage", row(folders, 0, R.id.tv_folder_name));
        assertEquals("2 Videos", row(folders, 0, R.id.tv_total_videos));
        assertEquals("Movies", row(folders, 1, R.id.tv_folder_name));
        assertEquals("1 Video", row(folders, 1, R.id.tv_total_videos));
        // Neither video in the first folder has been marked watched, so its new badge shows.
        assertEquals(View.VISIBLE, folders.getChildAt(0).findViewById(R.id.tv_folder_new).getVisibility());

        // Adds a third folder holding one 10-byte video. After the refresh the test expects it at
        // index 1, between Internal Storage and Movies.
        store.add(video(tmp.newFolder("clips"), "d.mp4", 10), 1000, "1x1");
        ((FolderListFragment) main.getFragmentManager().findFragmentByTag("home")).onRefresh();
        idle(100);
        folders = list(main, R.id.rv_folders);
        assertEquals("Clips", row(folders, 1, R.id.tv_folder_name));
    }

    @Test
    public void longPressShowsFolderDetailsAndDeletesFolders() {
        VX_MainActivity main = open();
        RecyclerView folders = list(main, R.id.rv_folders);
        // A long press on row 1, Movies, starts the home fragment's action mode, whose menu the
        // next lines use directly.
        touch(main, folders, 1, true);
        FolderListFragment fragment = (FolderListFragment) main.getFragmentManager().findFragmentByTag("home");
        fragment.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(R.id.menu_details));
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("movies", ((TextView) details.findViewById(R.id.folder_name)).getText().toString());
        assertEquals(movies.getPath(), ((TextView) details.findViewById(R.id.folder_path)).getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.total_videos)).getText().toString());
        // The folder holds only c.mp4: 3000 / 1024 = 2.93, shown to one decimal as 2.9 KiB.
        assertEquals("2.9 KiB", ((TextView) details.findViewById(R.id.HDvpSize)).getText().toString());
        details.findViewById(R.id.btn_ok).performClick();

        fragment.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(R.id.menu_delete));
        // Confirms the delete dialog; the next idle runs the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(100);
        // The folder is removed from disk as well as from the lists, leaving one folder and the
        // two videos a.mp4 and b.mp4.
        assertFalse(movies.exists());
        assertEquals(1, VX_MainActivity.folders.size());
        assertEquals(2, VX_MainActivity.videos.size());
    }

    @Test
    public void tapOpensTheFolderAndBackReturnsClearingItsNewBadge() {
        VX_MainActivity main = open();
        // A tap on Movies replaces the home fragment with one tagged "open_folder" that lists only
        // that folder's videos.
        touch(main, list(main, R.id.rv_folders), 1, false);
        idle(100);
        VideoListFragment videos = (VideoListFragment) main.getFragmentManager().findFragmentByTag("open_folder");
        RecyclerView rows = list(main, R.id.rv_videos);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("c", row(rows, 0, R.id.tv_title));
        assertEquals("00:05", row(rows, 0, R.id.tv_duration));
        assertEquals("1920x1080", row(rows, 0, R.id.tv_resolution));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_title_new).getVisibility());

        // The watched key is the video's id as a string. The back press below must return to a
        // folder list that reflects it.
        AppUtils.setWatched(app, true, "" + videos.videos.get(0).id);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertNotNull(main.getFragmentManager().findFragmentByTag("home"));
        // Index 1 is still Movies, and its only video is now watched.
        assertFalse(VX_MainActivity.folders.get(1).hasUnwatched);
    }

    @Test
    public void tapPlaysAfterWriteSettingsAreGrantedAndMarksWatched() {
        VX_MainActivity main = open();
        // With the app-op errored, tapping a video must send the user to the write-settings screen
        // rather than play.
        writeSettings(AppOpsManager.MODE_ERRORED);
        shadowOf(main).clickMenuItem(R.id.nav_all_videos);
        idle(100);
        RecyclerView rows = list(main, R.id.rv_videos);
        touch(main, rows, 2, false);
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        VideoListFragment videos = (VideoListFragment) main.getFragmentManager().findFragmentByTag("home");
        // Reports the settings screen as finished after the app-op was allowed, so the fragment
        // goes on to start the player for the tapped row.
        videos.onActivityResult(101, Activity.RESULT_OK, null);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VX_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets every listed video as its playlist plus the tapped row's index, and that
        // video is marked watched before playback.
        List<VideoItem> playlist = (List<VideoItem>) play.getBundleExtra("video_info").getSerializable("video_list");
        assertEquals(3, playlist.size());
        assertEquals(2, play.getBundleExtra("video_info").getInt("video_index"));
        assertTrue(AppUtils.isWatched(app, "" + playlist.get(2).id));
    }

    @Test
    public void selectedVideosArePlayedDeletedAndDetailed() {
        VX_MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.nav_all_videos);
        idle(100);
        RecyclerView rows = list(main, R.id.rv_videos);
        // The long press starts selection on row 2; the tap on row 1 then adds that row instead of
        // playing it.
        touch(main, rows, 2, true);
        touch(main, rows, 1, false);
        VideoListFragment videos = (VideoListFragment) main.getFragmentManager().findFragmentByTag("home");
        assertEquals("2 selected", videos.actionMode.getTitle().toString());
        videos.onActionItemClicked(videos.actionMode, videos.actionMode.getMenu().findItem(R.id.menu_details));
        assertEquals("2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.total_selected)).getText().toString());
        // Only 1000 + 2000 bytes gives 2.9 KiB (3000 / 1024 = 2.93), so the two selected rows are
        // a.mp4 and b.mp4.
        assertEquals("2.9 KiB", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.video_size)).getText().toString());

        videos.onActionItemClicked(videos.actionMode, videos.actionMode.getMenu().findItem(R.id.menu_play));
        assertEquals(1, shadowOf(main).getNextStartedActivity().getBundleExtra("video_info").getInt("video_index"));

        videos.onActionItemClicked(videos.actionMode, videos.actionMode.getMenu().findItem(R.id.menu_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(100);
        // Both selected videos are deleted, leaving one row in the adapter and one entry in the
        // static list.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, VX_MainActivity.videos.size());
    }

    @Test
    public void menuOpensHomeSettingsAndTheStore() {
        VX_MainActivity main = open();
        // Home starts the main activity again, settings starts the settings activity, and rating
        // opens a market URI built from the package name.
        shadowOf(main).clickMenuItem(R.id.nav_home);
        assertEquals(VX_MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.nav_setting);
        assertEquals(VX_SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.nav_rate_app);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
