/*
 * Runs the Likee, TikTok, Twitter and Facebook screens under Robolectric against a PageServer
 * rooted in a temporary folder that holds one 100000-byte random video1.mp4. Each test opens a
 * screen with a server link in the CopyIntent extra and clicks its buttons. It waits for
 * background work by polling while idling the main looper, then checks toasts, saved bytes and
 * media scans. assertSavedAndScanned deletes the saved file and resets the scan record, so several
 * saves in one test each start clean.
 */
package com.drasavik.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.vx.video.player.vmplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.prefs.ToastHelper;
import pageserver.PageServer;

/** The Likee, TikTok, Twitter and Facebook screens against the local page server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    /**
     * A new folder per test is the server's root, and its video1.mp4 is what every saved file is
     * compared with.
     */
    @Rule
    public TemporaryFolder pages = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    final byte[] video = new byte[100_000];
    PageServer server;

    @Before
    public void serve() throws Exception {
        // Seed 1 gives the same bytes on every run.
        new Random(1).nextBytes(video);
        Files.write(pages.newFile("video1.mp4").toPath(), video);
        // Links are built from server.address(), so they reach whatever port this server uses.
        server = new PageServer(pages.getRoot(), 0);
    }

    @After
    public void stop() {
        // Stopped after each test so the next test's server starts fresh.
        server.stop();
    }

    <T extends VMTVideoDownloadActivity> T open(Class<T> screen, String path) {
        // A null path sends a null extra, which leaves the screen's field empty.
        Intent intent = new Intent(app, screen).putExtra("CopyIntent", path == null ? null : server.address() + path);
        // setup() runs the lifecycle through resume, so the binding and listeners exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 polls of 10 ms, about four seconds, idling the main looper each time so posted
        // results reach the screen; the assert then fails if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void assertToast(VMTVideoDownloadActivity screen, int text) {
        // Idling first lets a toast posted by a click show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(text), ShadowToast.getTextOfLatestToast());
    }

    void assertLinkChecks(VMTVideoDownloadActivity screen, View button) {
        // Empty text and then a non-link each get their own toast.
        screen.urlField().setText("");
        button.performClick();
        assertToast(screen, R.string.enter_url);
        screen.urlField().setText("not a link");
        button.performClick();
        assertToast(screen, R.string.enter_valid_url);
    }

    void assertSavedAndScanned() throws Exception {
        // The save keeps the served name, video1.mp4, in the download folder.
        File saved = new File(ToastHelper.downloadFolder(app), "video1.mp4");
        // The scan is the last visible step of a save, so the bytes and the saved toast are
        // checked only after it.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        assertEquals(app.getString(R.string.dl_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
        // Deleting the file and resetting the scan record let the next save in the same test be
        // checked from scratch.
        saved.delete();
        ShadowMediaScannerConnection.reset();
    }

    @Test
    public void likeeFetchesThenDownloads() throws Exception {
        VMTVideoLikeeActivity likee = open(VMTVideoLikeeActivity.class, "/likee/video1");
        String link = likee.binding.urlEditText.getText().toString();
        assertLinkChecks(likee, likee.binding.fetchButton);
        // A link outside the Likee path is refused at once with the invalid-link toast, with no
        // wait.
        likee.binding.urlEditText.setText(server.address() + "/other/video1");
        likee.binding.fetchButton.performClick();
        assertToast(likee, R.string.enter_valid_url);
        // A Likee page that names no video ends in the no-video toast once the fetch returns.
        likee.binding.urlEditText.setText(server.address() + "/likee/none");
        likee.binding.fetchButton.performClick();
        waitFor(() -> likee.getString(R.string.dl_no_video).equals(ShadowToast.getTextOfLatestToast()));

        likee.binding.urlEditText.setText(link);
        likee.binding.fetchButton.performClick();
        waitFor(() -> likee.binding.downloadButton.getVisibility() == View.VISIBLE);
        // The found link is the served file under /files/, which Download then saves.
        assertEquals(server.address() + "/files/video1.mp4", likee.videoUrl);
        likee.binding.downloadButton.performClick();
        assertSavedAndScanned();

        likee.binding.urlEditText.performClick();
        likee.binding.header.clearButton.performClick();
        assertEquals("", likee.binding.urlEditText.getText().toString());
        likee.binding.galleryButton.performClick();
        // Gallery and open each start an activity, read here in order from the shadow application.
        assertEquals(VMTVideoGalleryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        likee.binding.openButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=video.like", shadowOf(app).getNextStartedActivity().getDataString());
        likee.binding.backButton.performClick();
        // Back finishes the screen.
        assertTrue(likee.isFinishing());
    }

    @Test
    public void likeeCancelStopsTheDownload() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        // The handler sends the headers and the first 1000 bytes, then blocks until the test
        // releases it, so the download can't finish before Cancel is pressed.
        server.server.createContext("/slow/", exchange -> { // the rest of the video only after the cancel
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video, 0, 1000);
            exchange.getResponseBody().flush();
            try {
                cancelled.await();
            } catch (InterruptedException e) {
                return;
            }
            exchange.getResponseBody().write(video, 1000, video.length - 1000);
            exchange.close();
        });
        VMTVideoLikeeActivity likee = open(VMTVideoLikeeActivity.class, "/likee/video1");
        // Setting videoUrl directly skips the fetch and points the save at the slow handler.
        likee.videoUrl = server.address() + "/slow/video1.mp4";
        likee.startDownload();
        // The progress dialog's negative button runs the listener from cancelListener.
        likee.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Released only now, so the response can end and the cancelled task can wind up.
        cancelled.countDown();
        waitFor(() -> likee.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        // A cancelled save still reaches FINISHED but is marked cancelled, closes the dialog and
        // leaves no video1.mp4.
        assertTrue(likee.downloadTask.isCancelled());
        assertTrue(!likee.progressDialog.isShowing());
        assertTrue(!new File(ToastHelper.downloadFolder(app), "video1.mp4").exists());
    }

    @Test
    public void tikTokPublicAndPrivateDownload() throws Exception {
        VMTVideoTikTokActivity tikTok = open(VMTVideoTikTokActivity.class, "/tiktok/@a/video/video1");
        // Each button runs the full save, and assertSavedAndScanned clears up between them.
        tikTok.binding.privateButton.performClick();
        assertTrue(tikTok.isPrivate);
        assertSavedAndScanned();
        tikTok.binding.publicButton.performClick();
        assertTrue(!tikTok.isPrivate);
        assertSavedAndScanned();
        // The link checks come last because they overwrite the field.
        assertLinkChecks(tikTok, tikTok.binding.publicButton);
        tikTok.binding.openButton.performClick();
        // With nothing installed to open, the open button shows the not-available toast.
        assertToast(tikTok, R.string.app_not_available);
    }

    @Test
    public void twitterAndFacebookDownloadTheLinkTheyAreGiven() throws Exception {
        // Both screens save the link they are given; the server answers each with video1.mp4.
        VMTVideoTwitterActivity twitter = open(VMTVideoTwitterActivity.class, "/twitter/a/status/video1");
        twitter.binding.downloadButton.performClick();
        assertSavedAndScanned();
        assertLinkChecks(twitter, twitter.binding.downloadButton);
        VMTVideoFacebookActivity facebook = open(VMTVideoFacebookActivity.class, "/facebook/watch/video1");
        facebook.binding.downloadButton.performClick();
        assertSavedAndScanned();
        assertLinkChecks(facebook, facebook.binding.downloadButton);
    }
}
