/*
 * Wraps the inflated item_user_list root without looking up any views.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * item_user_list: no screen reads its views.
 */
public class ItemUserListBinding extends ViewDataBinding {
    public ItemUserListBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
