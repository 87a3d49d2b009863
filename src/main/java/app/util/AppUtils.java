/*
 * Holds one static interstitial slot that runAction consumes. The slot is cleared and a new ad is
 * requested by handleAdCallback, so a shown ad is never reused. The other helpers are stateless
 * formatters, plus per-video keys in the VIDEOPLAYERS preferences: "watched"+id and "lptrack"+id.
 * throwIfFatal and reportError give callers a way to rethrow errors that should not be caught and
 * to log the rest.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.vx.video.player.vmplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.video.ui.AdDismissedCallback;
import app.video.ui.AdLoadCallback;
import app.video.ui.GestureAction;
import app.video.ui.NoOpCallback;

/**
 * Shared helpers: the interstitial gate in front of navigation, the formats of the lists, and the
 * watched flags and saved positions of videos (prefs "VIDEOPLAYERS").
 */
public final class AppUtils {
    /**
     * Null means no ad is ready; runAction then skips straight to the action.
     */
    public static InterstitialAd loadedAd;

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static void initAds(Activity activity) {
        MobileAds.initialize(activity, NoOpCallback.INSTANCE);
        // The ad unit id comes from resources. The result goes to AdLoadCallback, so a load that
        // fails or is still pending leaves loadedAd as it was.
        InterstitialAd.load(activity, activity.getString(R.string.main_interstitialone), createAdRequest(), new AdLoadCallback());
    }

    /**
     * Shows the loaded interstitial and runs the action once it is dismissed, or runs it at once
     * when none is loaded.
     */
    public static void runAction(Activity activity, GestureAction action) {
        // A local copy keeps the null check and the show on the same instance, even if the field
        // changes between them.
        InterstitialAd ad = loadedAd;
        if (ad == null) {
            action.run();
            return;
        }
        ad.setFullScreenContentCallback(new AdDismissedCallback(activity, action));
        ad.show(activity);
    }

    /**
     * A shown ad is used up: the next one is loaded.
     */
    public static void handleAdCallback(Activity activity) {
        // Clearing before the reload means that until the new ad arrives, runAction runs actions
        // immediately.
        loadedAd = null;
        initAds(activity);
    }

    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values below one unit print as raw bytes; for example 999 gives "999 B", and so do zero
        // and negatives.
        if (bytes < unit) {
            return bytes + " B";
        }
        // The exponent is the floor of log base unit; for example 1536 with si false gives 1. That
        // selects "Ki", and 1536/1024 prints "1.5 KiB". With si true, 1500 gives "1.5 kB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    public static String formatDuration(String millis) {
        // The argument is milliseconds as text; a non-number throws NumberFormatException.
        // Sub-second remainders are dropped.
        long seconds = Long.parseLong(millis) / 1000;
        long hours = seconds / 3600;
        // Hours appear only when non-zero; for example "3723000" gives "1:02:03" and "65000" gives
        // "01:05".
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
    }

    public static String formatDate(long millis) {
        // The pattern gives a two-digit day, an English short month and a four-digit year. The
        // date is in the device's default time zone.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(millis));
    }

    public static void setWatched(Context context, boolean watched, String id) {
        // The flag is keyed by id, so each video has its own entry; an unseen id reads back as
        // false.
        context.getSharedPreferences("VIDEOPLAYERS", Context.MODE_PRIVATE).edit().putBoolean("watched" + id, watched).apply();
    }

    public static boolean isWatched(Context context, String id) {
        return context.getSharedPreferences("VIDEOPLAYERS", Context.MODE_PRIVATE).getBoolean("watched" + id, false);
    }

    public static void saveSeekTime(Context context, long position, String id) {
        // The position is stored as given, under "lptrack"+id, in the same preference file as the
        // watched flags.
        context.getSharedPreferences("VIDEOPLAYERS", Context.MODE_PRIVATE).edit().putLong("lptrack" + id, position).apply();
    }

    public static void throwIfFatal(Throwable t) {
        // Errors such as OutOfMemoryError and linkage failures are rethrown; any other throwable
        // returns normally so the caller can handle it.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    public static void reportError(Throwable t) {
        t.printStackTrace();
    }
}
