/*
 * Opens a private preferences file for the app language and reads the stored language string from
 * it.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * preferences of the language
 */
public class LanguagePrefs {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;

    public LanguagePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("AppLangPref", Context.MODE_PRIVATE);
        // One editor is created up front and kept for later writes.
        editor = prefs.edit();
    }

    public String getLanguage() {
        // Reads the key "en" and returns an empty string when nothing is stored under it.
        return prefs.getString("en", "");
    }


}
