/*
 * Wraps the inflated fragment_history root without looking up any views.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * fragment_history: no screen reads its views.
 */
public class FragmentHistoryBinding extends ViewDataBinding {
    public FragmentHistoryBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
