/*
 * Robolectric tests drive the Instagram, sign-in, gallery, full-view and WhatsApp-status screens
 * through their view bindings. Each test checks what an action leaves behind: preferences, files
 * on disk, started intents and toasts. setUp rebuilds the shared preferences holder, so every test
 * reads the same SharedPreferences the screens write. It also fixes the downloads folder, where
 * screens are expected to save and from which the gallery lists. Small helpers build an activity
 * through its whole lifecycle, drain the main looper, confirm the latest alert dialog and read the
 * class of the next started activity.
 */
package com.drasavik.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.vx.video.player.vmplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.prefs.DownloaderPrefs;
import app.prefs.ToastHelper;
import app.ui.databinding.ActivityFullViewBinding;
import app.ui.databinding.ActivityGalleryBinding;
import app.ui.databinding.ActivityInstagramBinding;

/** Instagram and its sign-in, the downloads gallery, the full view and the WhatsApp statuses. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference store held by the DownloaderPrefs instance; tests seed sign-in state into it
     * and read back what the screens wrote.
     */
    SharedPreferences prefs;
    /**
     * Folder reported by ToastHelper for saved media; downloads are expected here and the gallery
     * lists its files.
     */
    File downloads;

    @Before
    public void setUp() {
        // Resets the shared static instance before each test, so that one made during an earlier
        // test is not the one read on the next line.
        DownloaderPrefs.instance = null;
        prefs = DownloaderPrefs.getInstance(app).prefs;
        downloads = ToastHelper.downloadFolder(app);
    }

    /**
     * Creates dir if needed and writes a file whose content is its own name's bytes, so a copy can
     * later be compared byte for byte with its source; returns the written file.
     */
    static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), name.getBytes()).toFile();
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, so posted work such as toasts and
        // dialog callbacks has happened before the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        // Clicks the positive button of the most recently shown alert dialog and then drains the
        // looper so the confirmed action takes effect; fails with a NullPointerException if no
        // alert dialog was shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent becomes a plain explicit intent for the screen; setup runs create, start,
        // post-create, resume and visible, so the returned activity is fully shown and its views
        // are ready to click.
        return Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent).setup().get();
    }

    static String started(Activity activity) {
        // Takes the next activity start recorded for this activity and returns its target class
        // name; fails if nothing was started or the intent has no component.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    void assertSignedIn(ActivityInstagramBinding b, boolean in) {
        // The four views that must agree on the sign-in state: switch checked, logout and download
        // shown only when signed in, reveal button shown only when signed out.
        assertEquals(in, b.loginSwitch.isChecked());
        assertEquals(in ? View.VISIBLE : View.GONE, b.logoutButton.getVisibility());
        assertEquals(in ? View.VISIBLE : View.GONE, b.downloadButton.getVisibility());
        assertEquals(in ? View.GONE : View.VISIBLE, b.revealButton.getVisibility());
    }

    @Test
    public void instagramSignOutSignInStoriesAndGallery() {
        // Seeds a signed-in session so the screen opens in its signed-in state.
        prefs.edit().putBoolean("IsInstaLogin", true).putString("Cookies", "sessionid=s").putString("user_id", "7").commit();
        VMTVideoInstagramActivity insta = open(VMTVideoInstagramActivity.class, null);
        ActivityInstagramBinding b = insta.binding;
        assertSignedIn(b, true);
        // Sign-out passes through a confirmation dialog; afterwards the flag is false and the
        // cookies and user id are blanked to empty strings rather than removed.
        b.logoutButton.performClick();
        confirm();
        assertFalse(prefs.getBoolean("IsInstaLogin", true));
        assertEquals("", prefs.getString("Cookies", null));
        assertEquals("", prefs.getString("user_id", null));
        assertSignedIn(b, false);
        assertEquals(insta.getString(R.string.view_stories), b.viewStoriesText.getText().toString());
        // signed out, both the switch and the sign-in button open the sign-in screen for request 100
        b.loginSwitch.performClick();
        // The switch stays unchecked after the click, because the state only changes once a
        // sign-in result arrives.
        assertFalse(b.loginSwitch.isChecked());
        b.revealButton.performClick();
        // The flag is written before each RESULT_OK is delivered, so the screen finds the
        // signed-in state when it handles the result; after both rounds the views show signed in.
        for (int i = 0; i < 2; i++) {
            ShadowActivity.IntentForResult login = shadowOf(insta).getNextStartedActivityForResult();
            assertEquals(VMTVideoLoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(100, login.requestCode);
            prefs.edit().putBoolean("IsInstaLogin", true).commit();
            shadowOf(insta).receiveResult(login.intent, Activity.RESULT_OK, null);
        }
        assertSignedIn(b, true);
        // Tapping the stories text is expected to reveal the stories button in the header.
        b.viewStoriesText.performClick();
        assertEquals(View.VISIBLE, b.header.storiesButton.getVisibility());
        b.galleryButton.performClick();
        assertEquals(VMTVideoGalleryActivity.class.getName(), started(insta));
    }

    @Test
    public void signedInDownloadSendsTheSessionCookiesAndSaves() throws Exception {
        byte[] video = "reel".getBytes();
        // Holds the Cookie header of each page request; a thread-safe list because the server's
        // handler runs on its own thread, not the test thread.
        List<String> cookieHeaders = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        // Any path other than /reel.mp4 gets a page whose og:video meta tag points at /reel.mp4 on
        // the same server. Only page requests record their Cookie header, so the list shows what
        // the screen sends when fetching the post page.
        server.createContext("/", exchange -> {
            boolean file = exchange.getRequestURI().getPath().equals("/reel.mp4");
            if (!file) cookieHeaders.add(exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = file ? video : ("<meta property=\"og:video\" content=\"" + address + "/reel.mp4\">").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        prefs.edit().putBoolean("IsInstaLogin", true).putString("Cookies", "sessionid=s1; csrftoken=t1").commit();
        // The link arrives as the CopyIntent extra, as another screen would pass it.
        VMTVideoInstagramActivity insta = open(VMTVideoInstagramActivity.class,
                new Intent(app, VMTVideoInstagramActivity.class).putExtra("CopyIntent", address + "/p/reel"));
        insta.binding.downloadButton.performClick();
        File saved = new File(downloads, "reel.mp4");
        // Waits until the saved path has been handed to the media scanner, which the test takes as
        // the end of the background download.
        DownloadScreensTest.waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        server.stop(0);
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // Exactly one page request, and it carries the stored cookie string unchanged.
        assertEquals(Arrays.asList("sessionid=s1; csrftoken=t1"), cookieHeaders);
        // With an empty URL, a second press is expected to stop at a toast asking for one.
        insta.binding.urlEditText.setText("");
        insta.binding.downloadButton.performClick();
        idle();
        assertEquals(insta.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInKeepsTheSessionCookies() {
        VMTVideoLoginActivity login = open(VMTVideoLoginActivity.class, null);
        WebView web = login.binding.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        CookieManager cookies = CookieManager.getInstance();
        // Starts from an empty cookie jar, so the first page-finished call finds no session.
        cookies.removeAllCookies(null);
        // Without session cookies, a finished login page leaves the screen open.
        client.onPageFinished(web, VMTVideoLoginActivity.LOGIN_URL);
        assertFalse(login.isFinishing());
        // These three cookies are expected to be split out into the session_id, csrf and user_id
        // preferences, with the whole string kept under Cookies.
        for (String cookie : new String[]{"csrftoken=t1", "sessionid=s1", "ds_user_id=42"}) {
            cookies.setCookie(VMTVideoLoginActivity.LOGIN_URL, cookie);
        }
        client.onPageFinished(web, VMTVideoLoginActivity.LOGIN_URL);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(prefs.getBoolean("IsInstaLogin", false));
        assertEquals("s1", prefs.getString("session_id", null));
        assertEquals("t1", prefs.getString("csrf", null));
        assertEquals("42", prefs.getString("user_id", null));
        assertTrue(prefs.getString("Cookies", "").contains("sessionid=s1"));
    }

    @Test
    public void galleryListsReloadsOpensAndGoesBack() throws Exception {
        write(downloads, "a.jpg");
        VMTVideoGalleryActivity gallery = open(VMTVideoGalleryActivity.class, null);
        ActivityGalleryBinding b = gallery.binding;
        // One file was downloaded before opening, so the pager holds one page.
        assertEquals(1, b.viewPager.getAdapter().getCount());
        // A file written after opening only shows once the load button reloads the folder.
        write(downloads, "b.mp4");
        b.loadButton.performClick();
        idle();
        assertEquals(2, b.viewPager.getAdapter().getCount());
        b.viewPager.setCurrentItem(1);
        idle();
        // Each child view of the pager is clicked; child order need not follow page order, so the
        // positions are gathered into a set and compared with 0 and 1.
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < b.viewPager.getChildCount(); i++) {
            b.viewPager.getChildAt(i).performClick();
            Intent full = shadowOf(gallery).getNextStartedActivity();
            assertEquals(VMTVideoFullViewActivity.class.getName(), full.getComponent().getClassName());
            // Each start hands over the gallery's whole file list together with the clicked
            // position.
            assertEquals(gallery.files, full.getSerializableExtra("ImageDataFile"));
            positions.add(full.getIntExtra("Position", -1));
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), positions);
        b.backButton.performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void fullViewPagesSharesAndDeletes() throws Exception {
        File a = write(downloads, "a.jpg"), b = write(downloads, "b.mp4");
        Intent intent = new Intent(app, VMTVideoFullViewActivity.class)
                .putExtra("ImageDataFile", new ArrayList<>(Arrays.asList(a, b))).putExtra("Position", 0);
        // A first copy checks that the first button closes the screen; a second copy of the same
        // intent is used for the rest.
        VMTVideoFullViewActivity back = open(VMTVideoFullViewActivity.class, intent);
        back.binding.firstButton.performClick();
        assertTrue(back.isFinishing());
        VMTVideoFullViewActivity view = open(VMTVideoFullViewActivity.class, intent);
        ActivityFullViewBinding v = view.binding;
        // Paging updates the screen's position, which the later actions act on: share, send and
        // delete all target b, the second file.
        v.viewPager.setCurrentItem(1);
        assertEquals(1, view.position);
        v.shareButton.performClick();
        Intent whatsapp = shadowOf(view).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("video/*", whatsapp.getType());
        // With activity checking on, a start fails when nothing resolves the intent, so the same
        // share now ends in the not-installed toast.
        shadowOf(app).checkActivities(true);
        v.shareButton.performClick();
        idle();
        assertEquals(app.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);
        // The second button wraps a send intent for the current file in a chooser.
        v.secondButton.performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(b), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Deleting b leaves only a in the list and shows a toast while the screen stays open;
        // deleting the last file then closes the screen.
        v.fourthButton.performClick();
        confirm();
        assertFalse(b.exists());
        assertEquals(Arrays.asList(a), view.imageFiles);
        assertEquals(app.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast());
        assertFalse(view.isFinishing());
        v.fourthButton.performClick();
        confirm();
        assertFalse(a.exists());
        assertTrue(view.isFinishing());
    }

    @Test
    public void whatsappListsStatusesAndSavesOneToDownloads() throws Exception {
        // Statuses are read from this folder under external storage.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        File image = write(statuses, "s1.jpg");
        write(statuses, "s2.mp4");
        // A .nomedia file sits beside the two media files but must not be listed, so two rows are
        // expected.
        write(statuses, ".nomedia");
        VMTVideoWhatsappActivity whatsapp = open(VMTVideoWhatsappActivity.class, null);
        LinearLayout list = whatsapp.binding.imageList.statusList;
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, whatsapp.binding.imageList.emptyText.getVisibility());
        // Rows follow the order of the screen's statuses list, so the row for s1.jpg is found
        // through that list before its save button is pressed.
        list.getChildAt(whatsapp.statuses.indexOf(image)).findViewById(R.id.saveButton).performClick();
        File saved = new File(downloads, "s1.jpg");
        // The copy must match the source byte for byte and be handed to the media scanner.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        idle();
        assertEquals(app.getString(R.string.media_saved), ShadowToast.getTextOfLatestToast());
    }
}
