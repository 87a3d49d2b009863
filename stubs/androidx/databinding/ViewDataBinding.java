// Stand-in for the androidx data-binding runtime's base binding (the runtime is not served).
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    public final View root;

    public ViewDataBinding(DataBindingComponent component, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
