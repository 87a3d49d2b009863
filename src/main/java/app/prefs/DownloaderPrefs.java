/*
 * Wraps a private SharedPreferences file and keeps one shared instance that getInstance creates on
 * first use; saveFlag writes a boolean under a given key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloaderPrefs {

	public SharedPreferences prefs;
	public static DownloaderPrefs instance;

	public DownloaderPrefs(Context context) {
		prefs = context.getSharedPreferences("AllInOneDownloader", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first call's context builds the instance; later calls ignore their argument and
	 * return that same object.
	 */
	public static DownloaderPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new DownloaderPrefs(context);
		}
		return instance;
	}

	public void saveFlag(String preferenceKey, Boolean bool) {
		// apply writes asynchronously, so this returns before the value reaches disk.
		prefs.edit().putBoolean(preferenceKey, bool).apply();
	}
}
