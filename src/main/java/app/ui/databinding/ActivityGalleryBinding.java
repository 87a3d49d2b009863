/*
 * Looks up the gallery's back and load buttons, its empty-state text and its pager, by id from the
 * inflated root. A missing id leaves that field null.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.vx.video.player.vmplayer.R;

/** Binding of activity_gallery. */
public class ActivityGalleryBinding extends ViewDataBinding {
    public final Button backButton;
    public final Button loadButton;
    public final TextView emptyText;
    public final ViewPager viewPager;

    public ActivityGalleryBinding(DataBindingComponent component, View root) {
        super(component, root);
        backButton = root.findViewById(R.id.backButton);
        loadButton = root.findViewById(R.id.loadButton);
        emptyText = root.findViewById(R.id.emptyText);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
