/*
 * Wraps the inflated activity_webview root without looking up any views.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * activity_webview: no screen reads its views.
 */
public class ActivityWebviewBinding extends ViewDataBinding {
    public ActivityWebviewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
