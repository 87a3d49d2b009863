/*
 * Looks up, by id from the inflated root, the status list container and the text shown when it has
 * nothing to show.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vx.video.player.vmplayer.R;

/** Binding of fragment_whatsapp_image: the list of statuses. */
public class FragmentWhatsappImageBinding extends ViewDataBinding {
    /**
     * statusList is a LinearLayout, so rows are added to it as child views.
     */
    public final LinearLayout statusList;
    public final TextView emptyText;

    public FragmentWhatsappImageBinding(DataBindingComponent component, View root) {
        super(component, root);
        statusList = root.findViewById(R.id.statusList);
        emptyText = root.findViewById(R.id.emptyText);
    }
}
