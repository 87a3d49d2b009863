/*
 * Holds the login screen's WebView, looked up by id from the inflated root.
 */
package app.ui.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/** Binding of activity_login. */
public class ActivityLoginBinding extends ViewDataBinding {
    public final WebView webView;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        webView = root.findViewById(R.id.webView);
    }
}
