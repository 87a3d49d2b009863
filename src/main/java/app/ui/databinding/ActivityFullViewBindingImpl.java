package app.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper makes for activity_full_view. */
public class ActivityFullViewBindingImpl extends ActivityFullViewBinding {
    /**
     * Adds nothing. All views are found by the superclass constructor.
     */
    public ActivityFullViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
