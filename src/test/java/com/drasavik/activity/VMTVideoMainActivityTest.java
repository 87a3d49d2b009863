/*
 * Robolectric tests of the main hub screen cover its tiles and the storage-permission gate in
 * front of them. They also cover share and store links, links that arrive as shared text or from a
 * notification, the clipboard watcher that posts such a notification, and the language picker.
 * Every check reads the application's queue of started activities through next. That helper skips
 * the permission-request intents recorded whenever a permission is requested, so each assertion
 * sees only the screen the hub itself opened.
 */
package com.drasavik.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.vx.video.player.vmplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VMTVideoMainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application-level shadow sees starts made by any activity, so next reads what the hub
     * started.
     */
    final ShadowApplication shadowApp = shadowOf(app);

    VMTVideoMainActivity start(Intent intent) {
        return Robolectric.buildActivity(VMTVideoMainActivity.class, intent).setup().get();
    }

    /** The next screen started, past the system's permission prompts. */
    Intent next() {
        Intent next = shadowApp.getNextStartedActivity();
        // Recursion drops each permission-request intent in turn; returns null once the queue is
        // empty.
        return next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()) ? next() : next;
    }

    void assertOpened(Class<?> screen, String link) {
        Intent next = next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A null link skips the CopyIntent check, for tiles that open a screen without a link.
        if (link != null) assertEquals(link, next.getStringExtra("CopyIntent"));
    }

    @Test
    public void tilesAskForStorageThenOpenTheirScreens() {
        VMTVideoMainActivity hub = start(null);
        // Opening the hub asks for storage with request code 0; a tile clicked without the
        // permission asks again with code 100 and starts nothing yet.
        assertEquals(0, shadowOf(hub).getLastRequestedPermission().requestCode);
        hub.binding.rvLikee.performClick();
        assertEquals(100, shadowOf(hub).getLastRequestedPermission().requestCode);
        assertNull(next());
        // A grant for code 100 opens VMTVideoLikeeActivity with an empty link, while a denial for
        // code 103 starts nothing.
        hub.onRequestPermissionsResult(100, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertOpened(VMTVideoLikeeActivity.class, "");
        hub.onRequestPermissionsResult(103, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertNull(next());

        // Once both permissions are held, each tile opens its screen directly, with no prompt in
        // between.
        shadowApp.grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Object[][] tiles = {{hub.binding.rvInsta, VMTVideoInstagramActivity.class}, {hub.binding.rvWhatsApp, VMTVideoWhatsappActivity.class},
                {hub.binding.rvTikTok, VMTVideoTikTokActivity.class}, {hub.binding.rvFB, VMTVideoFacebookActivity.class},
                {hub.binding.rvGallery, VMTVideoGalleryActivity.class}, {hub.binding.rvTwitter, VMTVideoTwitterActivity.class}};
        for (Object[] tile : tiles) {
            ((android.view.View) tile[0]).performClick();
            assertOpened((Class<?>) tile[1], null);
        }
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void shareRateAndMoreApps() {
        VMTVideoMainActivity hub = start(null);
        // Share goes through a chooser; its inner intent carries the share message followed by the
        // store link built from the package name.
        hub.binding.rvShareApp.performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(hub.getString(R.string.share_app_message) + "\nhttps://play.google.com/store/apps/details?id=" + hub.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        hub.binding.rvMoreApp.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=publisher", next().getDataString());
        hub.binding.rvRateApp.performClick();
        assertEquals("market://details?id=" + hub.getPackageName(), next().getDataString());
        // no store app: the web page
        shadowApp.checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + hub.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        hub.binding.rvRateApp.performClick();
        assertEquals(web.getDataString(), next().getDataString());
    }

    @Test
    public void sharedTextOpensTheScreenItsLinkNames() {
        shadowApp.grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // The link is cut out of the surrounding words, and its host picks the screen.
        start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "see http://likee.video/@a/video/7 now"));
        assertOpened(VMTVideoLikeeActivity.class, "http://likee.video/@a/video/7");
        // No ACTION_SEND is needed: EXTRA_TEXT alone is read, and a Notification extra is handled
        // the same way.
        start(new Intent().putExtra(Intent.EXTRA_TEXT, "https://www.tiktok.com/@a/video/1"));
        assertOpened(VMTVideoTikTokActivity.class, "https://www.tiktok.com/@a/video/1");
        start(new Intent().putExtra("Notification", "https://twitter.com/a/status/1"));
        assertOpened(VMTVideoTwitterActivity.class, "https://twitter.com/a/status/1");
        // Text without a link opens nothing.
        start(new Intent().putExtra(Intent.EXTRA_TEXT, "just words"));
        assertNull(next());
    }

    @Test
    public void copiedLinkPostsNotificationBackIntoTheHub() {
        // The controller is kept so the hub can be destroyed partway through the test.
        ActivityController<VMTVideoMainActivity> hub = Robolectric.buildActivity(VMTVideoMainActivity.class).setup();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Plain text posts nothing; a link posts notification id 1, whose full-screen intent
        // reopens the hub with the link in its Notification extra.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello"));
        assertEquals(0, shadowOf(notifications).size());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.facebook.com/v/1"));
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("Copied text", shadowOf(posted).getContentTitle());
        Intent back = shadowOf(posted.fullScreenIntent).getSavedIntent();
        assertEquals("https://www.facebook.com/v/1", back.getStringExtra("Notification"));
        assertEquals(VMTVideoMainActivity.class.getName(), back.getComponent().getClassName());
        // After the hub is destroyed, a newly copied link posts nothing, so the clipboard watcher
        // ends with the activity.
        hub.pause().stop().destroy();
        notifications.cancelAll();
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.facebook.com/v/2"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void actionButtonChoosesAndAppliesLanguage() {
        VMTVideoMainActivity hub = start(null);
        hub.binding.actionView.performClick();
        // The action view opens a list dialog of languages with English first.
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("English", languages.getAdapter().getItem(0));
        // Picking English stores the code under the key en in AppLangPref, then restarts the hub
        // and finishes the old instance.
        shadowOf(languages).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", app.getSharedPreferences("AppLangPref", 0).getString("en", ""));
        assertOpened(VMTVideoMainActivity.class, null);
        assertTrue(hub.isFinishing());
    }
}
