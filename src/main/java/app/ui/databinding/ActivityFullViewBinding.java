/*
 * Looks up, by id from the inflated root, the full view's pager and its four buttons. The
 * full-view listeners act on these.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.vx.video.player.vmplayer.R;

/** Binding of activity_full_view. */
public class ActivityFullViewBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    /**
     * These fields hold whatever view carries the id. The type is checked only by the cast, so a
     * mismatch throws ClassCastException here.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final Button shareButton;
    public final Button fourthButton;

    public ActivityFullViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewPager = root.findViewById(R.id.viewPager);
        firstButton = root.findViewById(R.id.firstButton);
        secondButton = root.findViewById(R.id.secondButton);
        shareButton = root.findViewById(R.id.shareButton);
        fourthButton = root.findViewById(R.id.fourthButton);
    }
}
