/*
 * A scripted driver keeps its own back stack of ActivityController objects and plays the system's
 * part. It starts the activities the app asks for, pauses the one beneath, pops finished screens
 * and hands their results back. Each step performs one user or system action on the top screen or
 * the showing dialog. settle then waits for AsyncTask work and the main looper, and follow
 * processes new starts and finishes. show prints the visible texts, any new toast and changed
 * notifications, and draws the top window or dialog to a numbered PNG.
 */
package com.vx.video.player.vmplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's host for a run (README): starts the manifest's launcher activity as Android does, then
 * follows the steps of -Dsteps (separated by ";"), printing each screen and saving a screenshot to
 * target/screens. -Dmedia=DIR indexes DIR's files as MediaStore videos; -Dstorage=DIR copies DIR into
 * the device's shared storage; -Dgrant=P1,P2 grants permissions.
 * Not part of the default test run: mvn -q test -Dtest=AppRunner -Dsteps='click:btnStart;...'
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Head is the screen in front; start pushes and follow pops finished screens.
     */
    final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    /**
     * SurfaceViews already given surfaceCreated, so their callbacks fire once per view.
     */
    final Set<View> created = new HashSet<>();
    /**
     * The start intent of each controller, needed to match a result to the start-for-result it
     * answers.
     */
    final Map<ActivityController<?>, Intent> intents = new HashMap<>();
    /**
     * shot numbers the screenshots; toasts is the toast count at the last show, so only new toasts
     * are printed.
     */
    int shot, toasts;
    /**
     * Notifications seen at the last show; the notification step taps the last of them, which
     * works because run calls show once before any step.
     */
    List<Notification> lastNotes;

    @Test
    public void run() throws Exception {
        // Native graphics caches its NIO classes on first use: done here on the main thread, since
        // a first use on an image loader's thread cannot find them and aborts the process.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // Screenshots from an earlier run are removed so numbering starts again at 00.
        File[] old = new File("target/screens").listFiles();
        for (File f : old == null ? new File[0] : old) f.delete();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> { // a new player reports 0 ms and a 720p picture, as on a device
            // MediaInfo(0, 0) means a duration of 0 ms and no preparation delay.
            ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0));
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
        String storage = System.getProperty("storage", "");
        if (!storage.isEmpty()) copy(new File(storage), Environment.getExternalStorageDirectory());
        String media = System.getProperty("media", "");
        if (!media.isEmpty()) {
            // -Dduration sets each indexed video's length in ms, 60000 when unset.
            FakeMediaStore store = FakeMediaStore.install();
            for (File f : new File(media).listFiles()) {
                store.add(f, Integer.getInteger("duration", 60000), "1280x720");
            }
        }
        for (String p : System.getProperty("grant", "").split(",")) {
            // A bare name such as CAMERA is prefixed with android.permission.; a dotted name is
            // used as given. An unset property splits into one empty piece, which is skipped.
            if (!p.isEmpty()) shadowOf(app).grantPermissions(p.contains(".") ? p : "android.permission." + p);
        }
        // The launch intent names the manifest's launcher activity, which start builds by class
        // name.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("launch");
        // Steps are split on ';' and trimmed; empty pieces, as from a trailing ';' or an unset
        // property, are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            step(step.trim());
            show(step);
        }
    }

    static void copy(File from, File to) throws IOException {
        // Recursively copies a file or directory tree, replacing files already at the target.
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    Activity top() {
        // Throws when the stack is empty, so callers that run after the app may have closed check
        // isEmpty first.
        return (Activity) stack.peek().get();
    }

    void start(Intent intent) throws ClassNotFoundException {
        // The intent must name its component's class. The activity under it is paused before the
        // new one is set up and pushed.
        ActivityController<?> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(c.setup());
        intents.put(c, intent);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the app's background work and what it posts to the main looper finish. */
    void settle() throws InterruptedException {
        // AsyncTask's shared pool is a ThreadPoolExecutor, so its active thread count can be read.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Runs at least 10 rounds, then continues while pool threads are busy or the looper has
        // queued work. It stops after 500 rounds at most, about 10 s of real sleep and 25 s of
        // looper time.
        for (int i = 0; i < 500 && (i < 10 || tasks.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(20);
            idle(50);
        }
    }

    void step(String step) throws Exception {
        // Splits at the first ':'. For example, type:query=cats gives verb type and arg
        // query=cats, while back gives verb back and an empty arg.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        // A showing dialog receives click and back; the other steps still act on the activity's
        // window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean inDialog = dialog != null && dialog.isShowing();
        switch (verb) {
            case "click": find(arg, inDialog ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView()).performClick(); break;
            case "tap": touch(find(arg, top().getWindow().getDecorView()), 50); break;
            case "longpress": touch(find(arg, top().getWindow().getDecorView()), 1000); break;
            // Only the first '=' splits, so the typed text may itself contain '='.
            case "type": ((EditText) find(arg.split("=", 2)[0], top().getWindow().getDecorView())).setText(arg.split("=", 2)[1]); break;
            // Tries a shown action bar or action mode menu first, then falls back to the
            // activity's options menu for the same id.
            case "menu": if (!actionMenu(top().getWindow().getDecorView(), id(arg))) shadowOf(top()).clickMenuItem(id(arg)); break;
            case "back": if (inDialog) dialog.onBackPressed(); else top().onBackPressed(); break;
            case "wait": idle(Long.parseLong(arg)); break;
            case "permit": answerPermissions(arg.equals("yes")); break;
            case "result": answerResult(); break;
            case "page": pageFinished(arg.split(",")); break;
            case "notification": tap(lastNotes.get(lastNotes.size() - 1)); break;
            case "clip": ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", arg)); break;
            case "send": launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg)); break;
            case "view": launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(arg)), "video/mp4")); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        // Every step ends by letting background work finish and then following starts and
        // finishes.
        settle();
        follow();
    }

    /** The status bar's part: a tap sends the content intent, or else the full-screen one. */
    void tap(Notification n) throws Exception {
        (n.contentIntent != null ? n.contentIntent : n.fullScreenIntent).send();
    }

    void launch(Intent intent) throws ClassNotFoundException {
        // resolveActivity finds the app's handler for the intent, such as the activity taking
        // ACTION_SEND with text/plain; when nothing matches it returns null and this line throws.
        intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        start(intent);
    }

    /** Starts what the app started, and drops finished screens. */
    void follow() throws Exception {
        // Drains the whole queue: components in the app's own package are started in order, and
        // any other intent is only printed.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                System.out.println("  -> outside intent: " + next);
            }
        }
        // Newly shown SurfaceViews get their surface before finished screens are removed.
        if (!stack.isEmpty()) surfaces(top().getWindow().getDecorView());
        while (!stack.isEmpty() && top().isFinishing()) {
            // Each finished screen is destroyed; the one below gets its result if it started that
            // screen for a result, and is then resumed.
            ActivityController<?> done = stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) break;
            try { // a screen started for a result hands it back
                // receiveResult throws when no matching start-for-result is pending, which the
                // empty catch treats as an ordinary start.
                shadowOf(top()).receiveResult(intents.get(done), shadowOf((Activity) done.get()).getResultCode(), shadowOf((Activity) done.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
            }
            stack.peek().resume();
        }
        settle();
    }

    /** The window system's part: a shown SurfaceView gets its surface. */
    void surfaces(View v) {
        // created.add returns false for a view already handled, so surfaceCreated runs only once
        // per view across steps.
        if (v instanceof SurfaceView && v.isShown() && created.add(v)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    void answerPermissions(boolean grant) {
        Activity a = top();
        // Answers the last request. On yes the shadow also grants each permission, so later
        // permission checks agree; 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED.
        var request = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (grant) shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            results[i] = grant ? 0 : -1;
        }
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** A web service's part: its page sets these cookies and finishes loading in the screen's WebView. */
    void pageFinished(String[] cookies) {
        // Uses the first WebView in the tree and sets the cookies for its current URL, as in
        // page:sessionid=s1,csrftoken=t1.
        WebView web = (WebView) find(WebView.class, top().getWindow().getDecorView());
        for (String cookie : cookies) CookieManager.getInstance().setCookie(web.getUrl(), cookie);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    View find(Class<?> type, View v) {
        // Depth-first search that returns the first view of the type, or null.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(type, ((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    void answerResult() {
        var started = shadowOf(top()).getNextStartedActivityForResult();
        // Answers the next pending start-for-result with RESULT_OK and an empty intent; does
        // nothing when none is pending.
        if (started != null) shadowOf(top()).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    /** Presses a menu item of a shown action bar or action mode, overflow included. */
    boolean actionMenu(View v, int id) {
        // Only a shown ActionMenuView whose menu holds the id handles it; the return tells the
        // caller whether to fall back to the options menu.
        if (v instanceof ActionMenuView && v.isShown() && ((ActionMenuView) v).getMenu().findItem(id) != null) {
            return ((ActionMenuView) v).getMenu().performIdentifierAction(id, 0);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (actionMenu(((ViewGroup) v).getChildAt(i), id)) return true;
            }
        }
        return false;
    }

    int id(String name) {
        // Returns 0 when the name is not an id in the app's package.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    View find(String key, View root) {
        // An id name is tried first, then visible text, so click:Save also matches a shown
        // TextView reading Save.
        View v = id(key) != 0 ? root.findViewById(id(key)) : null;
        if (v == null) v = byText(key, root);
        if (v == null) throw new IllegalStateException("no view " + key + " on " + top().getLocalClassName());
        return v;
    }

    View byText(String text, View v) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())) && v.isShown()) {
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            return target.isClickable() ? target : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(text, ((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    void touch(View v, long holdMs) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre of the view in window coordinates; for example, at (0,100) with size 200x50 it
        // gives (100,125).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        top().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold time separates tap (50 ms) from longpress (1000 ms); the 400 ms after lifting
        // lets delayed click handling run.
        idle(holdMs);
        top().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
    }

    void show(String step) throws Exception {
        settle();
        System.out.println("== " + step + " -> " + (stack.isEmpty() ? "(app closed)" : top().getLocalClassName()));
        if (stack.isEmpty()) return;
        StringBuilder texts = new StringBuilder();
        texts(top().getWindow().getDecorView(), texts);
        System.out.println("  screen: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder d = new StringBuilder();
            texts(dialog.getWindow().getDecorView(), d);
            System.out.println("  dialog: " + d);
        }
        if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        var notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Notifications are printed only when the list differs from the one at the previous show.
        if (!notes.isEmpty() && !notes.equals(lastNotes)) {
            for (var n : notes) System.out.println("  notification: " + n.extras.get("android.title") + " / " + n.extras.get("android.text"));
        }
        lastNotes = notes;
        // The showing dialog is drawn instead of the activity when there is one; a window not yet
        // laid out, with width or height 0, gets no screenshot.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are named like 03-VMTVideoMainActivity.png, numbered in the order taken.
            File out = new File("target/screens/" + String.format("%02d", shot++) + "-" + top().getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream o = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("  screenshot: " + out);
        }
    }

    void texts(View v, StringBuilder out) {
        // Hidden subtrees are skipped; each non-empty TextView adds [text] in tree order.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append('[').append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
