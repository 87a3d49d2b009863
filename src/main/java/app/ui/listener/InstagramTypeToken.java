/*
 * Gives Gson the Item type by subclassing TypeToken; the constructor ignores its handler argument.
 */
package app.ui.listener;

import app.model.Item;
import com.google.gson.reflect.TypeToken;
import com.drasavik.activity.VMTVideoInstagramActivity;

// Captures the Item type for Gson.
public class InstagramTypeToken extends TypeToken<Item> {

    public InstagramTypeToken(VMTVideoInstagramActivity.MediaResponseHandler handler) {
    }
}
