/*
 * Abstract clipboard listener; subclasses supply onPrimaryClipChanged, which runs whenever the
 * primary clip changes.
 */
package app.prefs;

import android.content.ClipboardManager;

public abstract class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {
}
