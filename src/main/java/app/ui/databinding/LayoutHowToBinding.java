/*
 * Looks up the clear and stories buttons of the how-to header, by id from the included layout's
 * root. The Likee and Instagram bindings create this binding on their header view.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/**
 * The how-to header the Likee and Instagram screens include.
 */
public class LayoutHowToBinding extends ViewDataBinding {
    public final Button clearButton;
    public final Button storiesButton;

    public LayoutHowToBinding(DataBindingComponent component, View root) {
        super(component, root);
        clearButton = root.findViewById(R.id.clearButton);
        storiesButton = root.findViewById(R.id.storiesButton);
    }
}
