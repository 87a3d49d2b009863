/*
 * Wraps the inflated items_file_view root without looking up any views.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * items_file_view: no screen reads its views.
 */
public class ItemsFileViewBinding extends ViewDataBinding {
    public ItemsFileViewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
