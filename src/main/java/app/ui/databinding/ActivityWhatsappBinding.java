/*
 * Wraps activity_whatsapp and builds a nested binding for its included status list. That list's
 * views are reached through imageList.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/** Binding of activity_whatsapp; imageList is the included fragment_whatsapp_image. */
public class ActivityWhatsappBinding extends ViewDataBinding {
    public final FragmentWhatsappImageBinding imageList;

    public ActivityWhatsappBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Nesting scopes the status list's id lookups to the included view.
        imageList = new FragmentWhatsappImageBinding(component, root.findViewById(R.id.imageList));
    }
}
